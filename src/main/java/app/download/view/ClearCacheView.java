package app.download.view;

import app.mvp.BaseView;

/**
 * filename：ClearCacheView
 * <p>
 * Description：清除缓存接口
 */
public interface ClearCacheView extends BaseView {
    /**
     * Called on logout success; ClearCacheTask calls onCacheCleared after local deletes.
     */
    void onLoggedOut();

    void onCacheCleared();
}
