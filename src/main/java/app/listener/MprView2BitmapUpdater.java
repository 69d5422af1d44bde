/*
 * Holds one bitmap and, when run, hands it to the MPR activity's second view. Matching runnables
 * do the same for view1 and view3.
 */
package app.listener;

import android.graphics.Bitmap;

import cn.galnefen.jdproject.activity.MprActivity;

public class MprView2BitmapUpdater implements Runnable {
    public final MprActivity activity;
    public final Bitmap bitmap;

    public MprView2BitmapUpdater(MprActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        this.activity.view2.setBitmap(this.bitmap);
    }
}
