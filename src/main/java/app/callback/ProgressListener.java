/*
 * Single callback that hands the receiver a progress value as an int.
 */
package app.callback;

public interface ProgressListener {
    void onProgress(int progress);
}
