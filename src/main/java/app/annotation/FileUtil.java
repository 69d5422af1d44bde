/*
 * Static and instance helpers for files on device storage: writing a byte array or an input stream
 * to a path, creating directories when external storage is mounted, checking existence, deleting
 * recursively, and rendering text as a QR code bitmap. saveStreamToFile relies on getSdDirectory
 * and then createSdFile, so the directory exists before the file is created in it. Write failures
 * show up as printed stack traces and a null result instead of thrown exceptions.
 */
package app.annotation;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {

    /**
     * The path is returned when the data was written and the stream closed; null if opening,
     * writing or closing failed (a partly written file is deleted).
     */
    public static String saveBytes(byte[] data, String fileName) {
        File file = null;
        OutputStream output = null;
        try {
            file = new File(fileName);
            // The boolean result is ignored. If the file already exists, the FileOutputStream
            // opened next truncates it.
            file.createNewFile();
            output = new FileOutputStream(file);
            output.write(data);
            output.flush();
        } catch (IOException e) {
            e.printStackTrace();
            // The file is deleted only when the stream was opened, meaning the failure came from
            // write or flush.
            if (output != null) {
                file.delete();
            }
            file = null;
        } finally {
            if (output != null) {
                try {
                    output.close();
                    // A return inside finally overrides the trailing return. file is null here
                    // when the catch ran, so a failed write also yields null.
                    return file != null ? file.getPath() : null;
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }
            }
        }
        // Reached only when the stream was never opened.
        return null;
    }

    /**
     * 在SD卡上创建目录
     *
     * @param dirName
     */
    public static void ensureSdDirectory(String dirName) {
        // 判断SD卡是否已挂载
        if (Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState())) {
            File dir = new File(dirName);
            // 如果不存在则创建
            if (!dir.exists()) {
                // mkdirs also creates any missing parent directories, and its result is not
                // checked.
                dir.mkdirs();
            }
        }
    }

    public static boolean fileExists(String fileName) {
        File f = new File(fileName);
        return f.exists();
    }

    /**
     * 在SD卡上创建目录
     *
     * @param dirName
     * @return File
     */
    public File getSdDirectory(String dirName) {
        // 判断SD卡是否已挂载
        if (Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState())) {
            File file = new File(dirName);
            // 如果不存在则创建
            if (!file.exists()) {
                file.mkdirs();
                return file;
            }
        }
        // 目录已存在或SD卡未挂载时返回空路径
        return new File("");
    }

    /**
     * 在SD卡上创建文件
     *
     * @param fileName
     * @return File
     * @throws IOException
     */
    public File createSdFile(String fileName) throws IOException {
        File file = new File(fileName);
        Log.d("TAG", "createSDFile----: " + fileName);
        file.createNewFile();
        return file;
    }

    public File saveStreamToFile(String dir, String fileName, InputStream input) {
        OutputStream output = null;
        File resultFile = null;
        try {
            /**
             * 通过dir和FileName 创建SD卡文件
             */
            getSdDirectory(dir);
            // dir and fileName are joined with no separator, so dir must end with one: "/a/b/"
            // plus "x.dcm" gives "/a/b/x.dcm".
            resultFile = createSdFile(dir + fileName);
            output = new FileOutputStream(resultFile);
            byte[] buffer = new byte[2048];
            int read;
            // read returns how many bytes it filled, which can be fewer than 2048, so only that
            // count is written; -1 marks end of stream.
            while ((-1 != (read = input.read(buffer)))) {
                output.write(buffer, 0, read);
            }
            output.flush();
            output.close();
            // The input is closed only on this success path, so after a failure the caller still
            // owns it.
            input.close();
        } catch (IOException e) {
            e.printStackTrace();
            if (output != null) {
                // resultFile is never null here, since output is opened only after resultFile is
                // assigned.
                resultFile.delete();
            }
            resultFile = null;
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return resultFile;
    }

    /** 删除文件或目录下的全部内容；deleteThisPath 为 true 时连目录本身一起删除 */
    public static void deleteFile(String filePath, boolean deleteThisPath) {
        File file = new File(filePath);
        // Each child is removed with true, so nested directories are emptied depth-first before
        // they are deleted themselves.
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File child : files) {
                    deleteFile(child.getAbsolutePath(), true);
                }
            }
        }
        // With deleteThisPath false a directory is emptied but kept, while a plain file is still
        // deleted.
        if (deleteThisPath || !file.isDirectory()) {
            file.delete();
        }
    }

    /** A size x size QR code bitmap of the text (black on white), or null when it can't be encoded. */
    public static android.graphics.Bitmap createQrCode(String text, int size) {
        try {
            com.google.zxing.common.BitMatrix matrix = new com.google.zxing.qrcode.QRCodeWriter()
                    .encode(text, com.google.zxing.BarcodeFormat.QR_CODE, size, size);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    // Row-major layout: pixel (x, y) sits at y*size+x, so with size 200, x 3 and y
                    // 2 the index is 403. Set modules become opaque black and the rest opaque
                    // white.
                    pixels[y * size + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
                }
            }
            return android.graphics.Bitmap.createBitmap(pixels, size, size, android.graphics.Bitmap.Config.ARGB_8888);
        } catch (Exception e) {
            Log.d("FileUtil", "createQrCode: " + e.getMessage());
            return null;
        }
    }
}
