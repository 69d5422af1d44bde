package app.download.view;

/**
 * filename：DownloadServiceRef
 * <p>
 * Description：下载 Service 连接操作类
 */
public interface DownloadServiceRef {
}
