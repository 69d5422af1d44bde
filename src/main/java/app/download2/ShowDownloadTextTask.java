/*
 * Runnable, posted to the UI thread by ProgressResponseBody before any bytes are read, that sets
 * the status text to the starting download message.
 */
package app.download2;

import cn.galnefen.objlib.DownloadActivity;

public class ShowDownloadTextTask implements Runnable {

    public final DownloadActivity activity;

    public ShowDownloadTextTask(DownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.statusText.setText("正在下载3D模型文件(0/100)");
    }
}
