/*
 * Receives the .obj model download and writes its body to modelDir plus seriesKey plus .obj. Only
 * after that does it start the .mtl download on the same downloader with MtlDownloadCallback,
 * storing the new call in activity.downloadCall. An unsuccessful status, a null body or a JSON
 * body ends the callback without writing a file or showing a message.
 */
package app.download2;

import cn.galnefen.objlib.DownloadActivity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ModelDownloadCallback implements Callback {

    public final DownloadActivity activity;

    public ModelDownloadCallback(DownloadActivity activity) {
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

        // A body whose content subtype is json is not written as a model.
        if (data.contentType() != null && data.contentType().subtype().equals("json")) {
            return;
        }

        InputStream is = null;
        byte[] buffer = new byte[2048];
        FileOutputStream os = null;
        try {
            is = data.byteStream();
            if (is != null) {
                File file = new File(DownloadActivity.modelDir + activity.seriesKey + ".obj");
                // createNewFile does nothing if the file exists, and FileOutputStream then
                // truncates it, so a repeated download overwrites the old model.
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
                // Because the request is chained here, the .mtl request starts only after the .obj
                // has been fully written.
                activity.downloadCall = activity.downloader.newCall(activity.mtlUrl, 0L);
                activity.downloadCall.enqueue(new MtlDownloadCallback(activity));
            }
        } catch (IOException e) {
            // a partial .obj would later be opened as the downloaded model
            new File(DownloadActivity.modelDir + activity.seriesKey + ".obj").delete();
            // The failure path shows the status message unless the call was canceled.
            onFailure(call, e);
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
        // A canceled call ends silently; other failures show the message on the UI thread.
        if (!call.isCanceled()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.statusText.setText("3D模型文件下载失败");
                }
            });
        }
    }
}
