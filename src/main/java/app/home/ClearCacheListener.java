/*
 * Dialog button handler that starts cache clearing for the settings fragment's presenter on a new
 * thread, then sets the cache label to zero at once, without waiting for the task to finish.
 */
package app.home;

import android.content.DialogInterface;

import app.consult.presenter.ClearCachePresenter;
import app.consult.presenter.ClearCacheTask;

public class ClearCacheListener implements DialogInterface.OnClickListener {
    public final SettingFragment fragment;

    public ClearCacheListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ClearCachePresenter cachePresenter = (ClearCachePresenter) fragment.presenter;
        new Thread(new ClearCacheTask(cachePresenter)).start();
        fragment.tv_cache_number.setText("0.00M");
    }
}
