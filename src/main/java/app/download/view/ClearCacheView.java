package app.download.view;

import app.mvp.BaseView;

/**
 * filename：ClearCacheView
 * <p>
 * Description：清除缓存接口
 */
public interface ClearCacheView extends BaseView {
    /**
     * Called on clearCache success; ClearCacheTask calls hideCacheProgress after local deletes.
     */
    void showCacheCleared();

    void hideCacheProgress();
}
