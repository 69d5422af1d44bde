/*
 * Receives the .mtl material download that ModelDownloadCallback starts and writes it to modelDir
 * plus seriesKey plus .mtl. It then opens ObjActivity on the UI thread and closes the download
 * screen. As in the .obj step, an unsuccessful status, null body or JSON body returns without a
 * file or a message.
 */
package app.download2;

import android.content.Intent;

import cn.galnefen.objlib.DownloadActivity;
import cn.galnefen.objlib.ObjActivity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class MtlDownloadCallback implements Callback {

    public final DownloadActivity activity;

    public MtlDownloadCallback(DownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (!response.isSuccessful()) {
            return;
        }
        ResponseBody data = response.body();
        if (data == null) {
            return;
        }

        if (data.contentType() != null && data.contentType().subtype().equals("json")) {
            return;
        }

        InputStream is = null;
        byte[] buffer = new byte[2048];
        FileOutputStream os = null;
        try {
            is = data.byteStream();
            if (is != null) {
                File file = new File(DownloadActivity.modelDir + activity.seriesKey + ".mtl");
                // An existing file is truncated by FileOutputStream and overwritten.
                file.createNewFile();
                os = new FileOutputStream(file);
                while (true) {
                    int count = is.read(buffer);
                    if (count == -1) {
                        break;
                    }
                    os.write(buffer, 0, count);
                }
                os.flush();
                // View updates and the activity start run on the UI thread, because OkHttp invokes
                // enqueued callbacks on a background thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.statusText.setText("mtl文件下载完成");
                        Intent intent = new Intent(activity, ObjActivity.class);
                        // ww and wl carry windowWidth and windowLevel. path is the directory
                        // holding both files named seriesKey plus .obj and .mtl.
                        intent.putExtra("ww", activity.windowWidth);
                        intent.putExtra("wl", activity.windowLevel);
                        intent.putExtra("seriesKey", activity.seriesKey);
                        intent.putExtra("path", DownloadActivity.modelDir);
                        activity.startActivity(intent);
                        // Zero animation resources disable the transition, and finish removes the
                        // download screen so Back does not return to it.
                        activity.overridePendingTransition(0, 0);
                        activity.finish();
                    }
                });
            }
        } catch (IOException e) {
            // An IO error while writing shows the failure message without the isCanceled check
            // that onFailure applies.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.statusText.setText("mtl文件下载失败");
                }
            });
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                // ignore
            }
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // A canceled call ends silently; any other failure shows the message on the UI thread.
        if (!call.isCanceled()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.statusText.setText("mtl文件下载失败");
                }
            });
        }
    }
}
