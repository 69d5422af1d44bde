package app.annotation;

import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import app.callback.ImageViewer;
import app.decode.ImageDecoderFactory;
import app.download.DownloadState;
import app.json.GsonFactory;
import app.json2.TextHelper;
import app.listener.HtmlLoadedRunnable;
import app.listener.ImageDisplayRunnable;
import app.listener.ImageLoadedRunnable;
import app.listener.ImageSeekBarInitializer;

import cn.galnefen.jdproject.activity.ImageActivity;
import cn.galnefen.jdproject.application.IApplication;
import cn.galnefen.jdproject.entity.DcmData;
import cn.galnefen.jdproject.response.ImageDataBean;

import com.hxsmart.zbh.singlelib.MainActivity;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageDataLoader {
    public byte[] imageData;
    public ImageDataBean imageInfo;
    public DcmData dcmData;
    public byte[] headerData;
    public byte[] pixelData;
    public short[] paletteRed;
    public short[] paletteGreen;
    public short[] paletteBlue;
    public int[] countOfData = new int[]{0};

    public List<byte[]> imageDataList = new ArrayList<>();

    public final ImageDecoderFactory decoderTask = new ImageDecoderFactory();

    public final ExecutorService decodeService = Executors.newSingleThreadExecutor();

    public String objectKey;
    public DcmBitmapDecoder manualDicomDecoder = new DcmBitmapDecoder();

    public ImageViewer activity;

    public void loadImage(final byte[] imageData,final ImageDataBean imageInfo, String objectKey, final boolean isDownload) {
        synchronized (this) {
            this.imageData = imageData;
            this.objectKey = objectKey;
            this.imageInfo = imageInfo;
            final String key = objectKey;
            if (this.activity == null){
                return;
            }
            decodeService.execute(new Runnable() {
                @Override
                public void run() {
                    String imgSavePath = ServerConfig.imageDir + imageInfo.getHospitalCode() + "/" + imageInfo.getSeriesKey()+"/";
                    String targetPath = imgSavePath + imageInfo.getInstanceKey() + ".dcm";
                    if (!isInsideImageDir(imgSavePath) || !isInsideImageDir(targetPath)) {
                        if (activity != null) ((ImageActivity) activity).handleDecompressionFailure();
                        return;
                    }
                    FileUtil.ensureSdDirectory(imgSavePath);
                    String imagePath = null;
                    synchronized (ImageDataLoader.this) {
                        ImageDataLoader.this.imageData = imageData;
                        ImageDataLoader.this.imageInfo = imageInfo;
                        ImageDataLoader.this.objectKey = key;
                        if (isDownload) {
                            imagePath = storeDownloadedImage(imgSavePath);
                        }else {
                            imagePath = checkLocalImage(imgSavePath);
                        }
                    }

                    if (imagePath != null && !TextUtils.isEmpty(imagePath) && activity != null){
                        initializeImageBuffers();
                        int nRet = MainActivity.ParseDcm(imagePath, headerData, pixelData, paletteRed, paletteGreen, paletteBlue, countOfData);
                        TextHelper.logDebug("decodeImageData: result", nRet, "ImageDataHandleUtil");
                        boolean render = false;
                        boolean showFirstFrame = false;
                        if (nRet == 0) {
                            if (headerData == null) {
                                if(activity != null) ((ImageActivity) activity).handleDecompressionFailure();
                                return;
                            }
                            String head = null;
                            try {
                                head = (new String(headerData, "GB2312")).trim().replace("{\n,", "{").replace("\\u0000", "");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            if (head == null || TextUtils.isEmpty(head)) {
                                dcmData = null;
                            } else {
                                dcmData = GsonFactory.GSON.fromJson(head, DcmData.class);
                            }
                            if (dcmData == null) {
                                if(activity != null) ((ImageActivity) activity).handleDecompressionFailure();
                                return;
                            }

                            if (4 == dcmData.getInterpretation()) {
                                decoderTask.size = countOfData[0];
                                decoderTask.data = pixelData;
                                decoderTask.redPlane = paletteRed;
                                decoderTask.greenPlane = paletteGreen;
                                decoderTask.bluePlane = paletteBlue;
                                ImageDataLoader.this.imageData = (byte[]) decoderTask.createTask(1).execute();
                                render = true;
                            } else if ("XA".equalsIgnoreCase(dcmData.getModality())  && dcmData.getFrames() > 1){
                                decoderTask.dcmData = dcmData;
                                decoderTask.data = pixelData;
                                decoderTask.size = countOfData[0];
                                imageDataList = (List<byte[]>) decoderTask.createTask(2).execute();
                                ImageDataLoader.this.imageData = imageDataList.get(0);

                                AppConfig.imageIndex = 0;
                                AppConfig.lastImageIndex = dcmData.getFrames() - 1;
                                if (activity != null) {
                                    ImageActivity imageActivity = (ImageActivity) activity;
                                    imageActivity.runOnUiThread(new ImageSeekBarInitializer(imageActivity));
                                }
                                showFirstFrame = true;
                            } else {
                                if (pixelData == null) {
                                    if(activity != null) ((ImageActivity) activity).handleDecompressionFailure();
                                    return;
                                }

                                Log.d("ImageDataHandleUtil", "decodeImageData: modality=" + dcmData.getModality() + "   frames=" + dcmData.getFrames() + "   Interpretation=" + dcmData.getInterpretation());
                                Log.d("ImageDataHandleUtil", "=====decodeImageData: tempData========");
                                Log.d("ImageDataHandleUtil", "=====decodeImageData: tempData===" + pixelData.length);
                                TextHelper.logDebugBuilder(new StringBuilder().append("=====decodeImageData: dataLength==="), countOfData.length, "ImageDataHandleUtil");

                                decoderTask.data = pixelData;
                                decoderTask.size = countOfData[0];
                                ImageDataLoader.this.imageData = (byte[]) decoderTask.createTask(0).execute();
                                render = true;
                            }

                            if (dcmData != null && !dcmData.isHavaWindowCenter() && !dcmData.isHaveWindowWidth()) {//看看判断是否包含有WindowCenter这个标签
                                byte[] tempData = ImageDataLoader.this.imageData;
                                if (tempData != null) {
                                    DcmData.IntegerCommonData smallestImagePixel = dcmData.getSmallestImagePixel();
                                    DcmData.IntegerCommonData largestImagePixel = dcmData.getLargestImagePixel();

                                    if (smallestImagePixel != null && smallestImagePixel.getValue() != null && smallestImagePixel.getValue().get(0) != null && largestImagePixel != null && largestImagePixel.getValue() != null && largestImagePixel.getValue().get(0) != null) {
                                        Integer minPixelValue = smallestImagePixel.getValue().get(0);
                                        Integer maxPixelValue = largestImagePixel.getValue().get(0);
                                        DcmData.FloatCommonData windowCenter = new DcmData.FloatCommonData();
                                        List<Float> wcVals = new ArrayList<>();
                                        float averageValue = (maxPixelValue + minPixelValue) / 2;
                                        wcVals.add(new Float(averageValue));
                                        windowCenter.setVr("");
                                        windowCenter.setValue(wcVals);
                                        dcmData.setWindowCenterData(windowCenter);

                                        DcmData.FloatCommonData dicomWindowWidth = new DcmData.FloatCommonData();
                                        List<Float> wwVals = new ArrayList<>();
                                        wwVals.add(new Float(maxPixelValue - minPixelValue));
                                        dicomWindowWidth.setVr("");
                                        dicomWindowWidth.setValue(wwVals);
                                        dcmData.setWindowWidthData(dicomWindowWidth);
                                    }else if (dcmData.getBitsAllocated() != null && dcmData.getBitsAllocated() == 16) {//    int类型
                                        int[] imageIntArray = new int[tempData.length / 2];
                                        for (int i = 0; i < tempData.length; i = i + 2) {
                                            int value = (tempData[i + 1] << 8) | (tempData[i] & 0xFF);
                                            imageIntArray[i / 2] = value;
                                        }

                                        int maxPixelValue = 0;
                                        int minPixelValue = 65536;
                                        for (int i = 0; i < imageIntArray.length; i++) {
                                            if (imageIntArray[i] > maxPixelValue) {
                                                maxPixelValue = imageIntArray[i];
                                            }
                                            if (imageIntArray[i] < minPixelValue && imageIntArray[i] != 0) {
                                                minPixelValue = imageIntArray[i];
                                            }
                                        }

                                        DcmData.FloatCommonData windowCenter = new DcmData.FloatCommonData();
                                        List<Float> wcVals = new ArrayList<>();
                                        float averageValue = (maxPixelValue + minPixelValue) / 2f;
                                        wcVals.add(new Float(averageValue));
                                        windowCenter.setVr("");
                                        windowCenter.setValue(wcVals);
                                        dcmData.setWindowCenterData(windowCenter);

                                        DcmData.FloatCommonData windowWidth = new DcmData.FloatCommonData();
                                        List<Float> wwVals = new ArrayList<>();
                                        wwVals.add(new Float(maxPixelValue - minPixelValue));
                                        windowWidth.setVr("");
                                        windowWidth.setValue(wwVals);
                                        dcmData.setWindowWidthData(windowWidth);
                                    }
                                }
                            }
                            // the file's own window (also the default one computed above) for reset
                            AppConfig.fileWindowWidth = dcmData.getWindowWidth();
                            AppConfig.fileWindowCenter = dcmData.getWindowCenter();
                            if (render) renderImage();
                            if (showFirstFrame) showFrame(0);
                        } else if (5 == nRet) {
                            decoderTask.text = imagePath;
                            decoderTask.lengths = countOfData;
                            String htmlString = (String) decoderTask.createTask(3).execute();
                            if (htmlString != null) {
                                if (activity != null) {
                                    ImageActivity imageActivity = (ImageActivity) activity;
                                    imageActivity.dcmData = dcmData;
                                    imageActivity.runOnUiThread(new HtmlLoadedRunnable(imageActivity, htmlString));
                                }
                            } else {
                                if(activity != null) ((ImageActivity) activity).handleDecompressionFailure();
                            }
                        } else {
                            if (activity != null) {
                                ((ImageActivity) activity).handleDecompressionFailure();
                                return;
                            }
                        }

                        pixelData = null;
                        paletteRed = null;
                        paletteGreen = null;
                        paletteBlue = null;
                        headerData = null;
                        countOfData = null;
                    } else {
                        if (activity != null) ((ImageActivity) activity).handleDecompressionFailure();
                    }
                }
            });
        }
    }
    private static boolean isInsideImageDir(String path) {
        try {
            String base = new File(String.valueOf(ServerConfig.imageDir)).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.equals(base) || target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }
    private void initializeImageBuffers(){
        headerData = new byte[1024 * 1000];
        Arrays.fill(headerData, (byte) 0);
        pixelData = new byte[76 * 1024 * 1024];
        paletteRed = new short[256];
        paletteGreen = new short[256];
        paletteBlue = new short[256];
        countOfData = new int[]{0};
    }
    private String storeDownloadedImage(String imgSavePath) {
        int fileLength = 0;
        int downloadLen = 0;
        String imagePath = null;
        FileUtil.ensureSdDirectory(imgSavePath);
        FileUtil.saveBytes(imageData, imgSavePath + imageInfo.getInstanceKey() + ".dcm");
        if (FileUtil.fileExists(imgSavePath + imageInfo.getInstanceKey() + ".dcm")) {
            imagePath = imgSavePath + imageInfo.getInstanceKey() + ".dcm";
            Cursor imgCursor = DbManager.getInstance(IApplication.appInstance).query("image",
                    null, "studyKey=? and seriesKey=? and instanceKey=?",
                    new String[]{imageInfo.getStudyKey(), imageInfo.getSeriesKey(), imageInfo.getInstanceKey()});
            if (imgCursor != null && imgCursor.moveToFirst()) {
                ContentValues imgCV = new ContentValues();

                imgCV.put("fileSavePath", imagePath);
                DownloadState downloadState = null;
                imgCV.put("state", downloadState.DOWNLOAD_FINISH.getState());

                DbManager.getInstance(IApplication.appInstance).database.update("image", imgCV, "studyKey=? and seriesKey=? and instanceKey=?",
                        new String[]{imageInfo.getStudyKey(), imageInfo.getSeriesKey(), imageInfo.getInstanceKey()});

            } else {

                ContentValues imgCV = new ContentValues();
                imgCV.put("studyKey", imageInfo.getStudyKey());

                imgCV.put("seriesKey", imageInfo.getSeriesKey());

                imgCV.put("instanceKey", imageInfo.getInstanceKey());

                imgCV.put("fileSavePath", imagePath);
                DownloadState downloadState = null;

                imgCV.put("state", downloadState.DOWNLOAD_FINISH.getState());

                imgCV.put("downloadLength", downloadLen);
                imgCV.put("fileLength", fileLength);

                imgCV.put("modality", imageInfo.getModality());
                imgCV.put("hospitalCode", imageInfo.getHospitalCode());

                imgCV.put("objectKey", objectKey);
                DbManager.getInstance(IApplication.appInstance).insert("image", imgCV);
            }
            imgCursor.close();

            Cursor seriesCursor = DbManager.getInstance(IApplication.appInstance).query("series",
                    null, "studyKey=? and seriesKey=?",
                    new String[]{imageInfo.getStudyKey(), imageInfo.getSeriesKey()});
            if (seriesCursor != null && seriesCursor.moveToFirst()) {
                int seriesCount;
                Cursor seriesGroupCursor = DbManager.getInstance(IApplication.appInstance).query("image",
                        null, "studyKey=? and seriesKey=? and state = ?",
                        new String[]{imageInfo.getStudyKey(), imageInfo.getSeriesKey(), "2"});

                ContentValues seriesCV = new ContentValues();

                if (seriesGroupCursor != null && seriesGroupCursor.moveToFirst()) {
                    seriesCount = seriesGroupCursor.getCount();
                    seriesCV.put("seriesDownloadCount", seriesCount);
                    Log.d("ImageDataHandleUtil", "run: 下载成功！+seriesCount=" + seriesCount);

                    DbManager.getInstance(IApplication.appInstance).database.update("series", seriesCV, "studyKey=? and seriesKey=?",
                            new String[]{imageInfo.getStudyKey(), imageInfo.getSeriesKey()});
                }
                seriesGroupCursor.close();
            }
            seriesCursor.close();
        }
        return imagePath;
    }
    private String checkLocalImage(String imgSavePath) {
        String imagePath = null;
        imagePath = imgSavePath + imageInfo.getInstanceKey() + ".dcm";
        if (!new File(imagePath).exists()) return null;
        return imagePath;
    }
    public void showFrame(int frameIndex) {
        if (activity == null) {
            return;
        }
        synchronized (this) {
            AppConfig.setDisplayMode(dcmData.getBitsStored(), dcmData.getInterpretation());
            imageData = imageDataList.get(frameIndex);
            manualDicomDecoder.setData(dcmData, imageData);
            Bitmap bp = manualDicomDecoder.decode();
            DcmData finalDcmData = dcmData;
            if (activity != null) {
                ImageActivity imageActivity = (ImageActivity) activity;
                imageActivity.dcmData = finalDcmData;
                imageActivity.runOnUiThread(new ImageDisplayRunnable(imageActivity, bp, finalDcmData));
            }
        }
    }
    public void renderImage() {
        if (activity == null || dcmData == null) {
            return;
        }

        String currentKey = imageInfo.getInstanceKey();
        AnnotationStore.currentKey = currentKey;
        synchronized (this) {
            AppConfig.setDisplayMode(dcmData.getBitsStored(), dcmData.getInterpretation());
            manualDicomDecoder.setData(dcmData, imageData);
            Bitmap bp = manualDicomDecoder.decode();
            DcmData finalDcmData = dcmData;
            byte[] finalImageData = imageData;
            if (activity != null) {
                ImageActivity imageActivity = (ImageActivity) activity;
                imageActivity.dcmData = finalDcmData;
                imageActivity.runOnUiThread(new ImageLoadedRunnable(imageActivity, bp, finalDcmData, finalImageData));
            }
        }
    }

    public void adjustWindow(float dx, float dy){
        if (AppConfig.currentWindowWidth <= 2000){
            applyWindowDelta(dx/10, dy/10);
        } else {
            applyWindowDelta(dx, dy);
        }
    }

    public final void applyWindowDelta(float dx, float dy) {
        if ((dcmData.getWindowWidth() + dx) < 0) {
            dcmData.setWindowWidth(0f);
            dx = 0;
        }
        dcmData.setWindowWidth(dcmData.getWindowWidth() + dx);
        dcmData.setWindowCenter(dcmData.getWindowCenter() + dy);
        AppConfig.currentWindowWidth = dcmData.getWindowWidth();
        AppConfig.currentWindowCenter = dcmData.getWindowCenter();
        renderImage();
    }

    public void updateWindow(float ww, float wc) {
        if (AppConfig.currentWindowCenter == wc && AppConfig.currentWindowWidth == ww) return;
        dcmData.setWindowWidth(ww);
        dcmData.setWindowCenter(wc);
        AppConfig.currentWindowWidth = dcmData.getWindowWidth();
        AppConfig.currentWindowCenter = dcmData.getWindowCenter();
        renderImage();
    }
}
