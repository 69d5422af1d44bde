/*
 * Holds one bitmap and, when run, hands it to the MPR activity's third view. Matching runnables do
 * the same for view1 and view2.
 */
package app.listener;

import android.graphics.Bitmap;

import cn.galnefen.jdproject.activity.MprActivity;

public class MprView3BitmapUpdater implements Runnable {
    public final MprActivity activity;
    public final Bitmap bitmap;

    public MprView3BitmapUpdater(MprActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        this.activity.view3.setBitmap(this.bitmap);
    }
}
