/*
 * Gives each download state a fixed integer code, readable through the state field or getState: 0
 * means not downloaded, 2 finished and -1 failed.
 */
package app.download;

/**
 * 图像下载状态，存于 image 表的 state 列
 */
public enum DownloadState {
    UNDOWNLOAD(0),
    DOWNLOAD_FINISH(2),
    DOWLOAD_FAILE(-1);

    public final int state;

    DownloadState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
