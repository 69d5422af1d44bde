/*
 * Fetches a report file and then shows it. If the target path under ServerConfig.reportDir already
 * exists, that file is reused; otherwise the activity's download URL is streamed into it. The
 * outcome goes back to the UI thread, which hides loading and shows the file as an image when
 * fileType is 0 or as a PDF otherwise. On failure it shows a retry message instead.
 */
package app.listener;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import app.annotation.FileUtil;
import app.annotation.ServerConfig;
import app.json2.TextHelper;

import cn.galnefen.jdproject.activity.OriginReportActivity;

import com.github.barteksc.pdfviewer.PDFView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class OriginReportDownloader implements Runnable {
    public final OriginReportActivity ctx;

    public OriginReportDownloader(OriginReportActivity ctx) {
        this.ctx = ctx;
    }

    @Override
    public void run() {
        String urlStr = ctx.downloadUrl;
        String dir = ServerConfig.reportDir;
        // The directory and file name are joined by plain concatenation, so reportDir must end
        // with a path separator.
        String fileName = ctx.fileName;
        // 1: file already present, 0: downloaded now, -1: failed
        int result;
        InputStream is = null;
        try {
            FileUtil fileUtil = new FileUtil();
            Log.d("TAG", "下载地址:" + urlStr);
            Log.d("TAG", "downlaodFile:空空:" + dir + "==" + fileName);
            // Existence is checked at the full path, so a file saved earlier under the same name
            // is shown without any network access.
            if (FileUtil.fileExists(dir + fileName)) {
                result = 1;
            } else {
                URL url = new URL(urlStr);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                is = conn.getInputStream();
                File saveResult = fileUtil.saveStreamToFile(dir, fileName, is);
                // A null from saveStreamToFile counts as failure. An IOException from opening or
                // reading also ends at -1.
                result = saveResult != null ? 0 : -1;
            }
        } catch (IOException e) {
            e.printStackTrace();
            result = -1;
        } finally {
            try {
                // The stream is closed whether the save finished or threw. It stays null when the
                // file already existed, so nothing is closed then.
                if (is != null) is.close();
                Log.d("TAG", "downlaodFile:空空");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        TextHelper.logDebug("downloadFiles: ", result, "TAG");
        if (result == 1 || result == 0) {
            // Views are updated through runOnUiThread, so this runnable can itself run on a worker
            // thread.
            this.ctx.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ctx.hideLoading();
                    Log.d("TAG", "可以的" + ServerConfig.reportDir + ctx.fileName);
                    if (ctx.fileType == 0) {
                        // decodeFile returns null when the file can't be decoded as an image,
                        // which leaves the image view empty.
                        Bitmap bitmap = BitmapFactory.decodeFile(ServerConfig.reportDir + ctx.fileName);
                        ctx.imageView.setImageBitmap(bitmap);
                    } else {
                        PDFView view = ctx.pdfView;
                        File file = new File(ServerConfig.reportDir + ctx.fileName);
                        // Configure the PDF view for the downloaded file and start loading it
                        view.setSwipeVertical(true);
                        view.fromFile(file).load();
                    }
                }
            });
        } else {
            this.ctx.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ctx.hideLoading();
                    // The message says the download failed and asks the user to retry.
                    ctx.showToastOrLoginExpired("下载失败,请重试!");
                }
            });
        }
    }
}
