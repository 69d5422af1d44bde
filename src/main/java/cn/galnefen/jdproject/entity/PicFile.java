/*
 * Holds an upload picture's file path together with the Uri it was shown from; both are set at
 * construction and read through getters.
 */
package cn.galnefen.jdproject.entity;

import android.net.Uri;

/**
 * A picture picked for upload: its file path and the Uri it was shown from.
 */
public class PicFile {
    public String path;
    public Uri uri;

    public PicFile(String path, Uri uri) {
        this.path = path;
        this.uri = uri;
    }

    public String getPath() {
        return path;
    }

    public Uri getUri() {
        return uri;
    }
}
