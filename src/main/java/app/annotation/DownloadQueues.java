/*
 * Keeps static, process-wide download bookkeeping in plain ArrayLists and a HashMap with no
 * locking, and checks the active network to pick the download scope.
 */
package app.annotation;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 序列下载队列，元素为 "studyKey:seriesKey"
 */
public class DownloadQueues {
    /** 等待下载的序列 */
    public static List<String> queuedKeys = new ArrayList<>();
    /** 正在下载的序列 */
    public static List<String> runningKeys = new ArrayList<>();
    public static List<String> taskKeys = new ArrayList<>();
    /** studyKey -> 是否允许下载 */
    public static Map<String, Boolean> studyDownloadStates = new HashMap<>();

    /**
     * 当前网络：1 WIFI（下载整个检查），0 移动网络（只下载所选序列），-1 无网络
     */
    public static int networkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // A missing ConnectivityManager, no active network, or a network not yet connected all
        // count as no network.
        if (info == null || !info.isConnected()) {
            return -1;
        }
        // Any connected type other than WIFI, mobile for one, gives 0.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 0;
    }
}
