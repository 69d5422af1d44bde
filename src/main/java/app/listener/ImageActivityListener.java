/*
 * Keeps a reference to the image screen and implements ImageLoadListener; no method bodies are
 * written here.
 */
package app.listener;

import app.callback.ImageLoadListener;

import cn.galnefen.jdproject.activity.ImageActivity;

public class ImageActivityListener implements ImageLoadListener {
    public final ImageActivity activity;

    public ImageActivityListener(ImageActivity activity) {
        this.activity = activity;
    }
    
}
