/*
 * Holds a DownloadManager and an optional reference to the download service; a null reference
 * means unbound, which the download observers check before calling into it.
 */
package app.consult.presenter;

import app.download.model.DownloadManager;
import app.download.view.DownloadServiceRef;

/**
 * filename：DownloadHolder
 * <p>
 * Description：连接下载Service操作类
 */
public class DownloadHolder {

    public final DownloadManager model;
    public DownloadServiceRef service;

    public DownloadHolder() {
        model = new DownloadManager();
    }

    public final boolean isServiceBound() {
        return service != null;
    }

}
