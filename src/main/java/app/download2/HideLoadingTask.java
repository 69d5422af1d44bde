/*
 * Runnable that sets the ObjActivity loading layout to GONE, so the layout neither shows nor takes
 * space; ShowLoadingTask is its counterpart.
 */
package app.download2;

import android.view.View;

import cn.galnefen.objlib.ObjActivity;

public class HideLoadingTask implements Runnable {

    public final ObjActivity activity;

    public HideLoadingTask(ObjActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadingLayout.setVisibility(View.GONE);
    }

}
