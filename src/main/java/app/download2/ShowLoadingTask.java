/*
 * Runnable that makes the ObjActivity loading layout visible; HideLoadingTask reverses it by
 * setting GONE.
 */
package app.download2;

import android.view.View;

import cn.galnefen.objlib.ObjActivity;

public class ShowLoadingTask implements Runnable {

    public final ObjActivity activity;

    public ShowLoadingTask(ObjActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadingLayout.setVisibility(View.VISIBLE);
    }
}
