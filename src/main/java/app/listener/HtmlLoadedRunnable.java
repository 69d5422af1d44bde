/*
 * Switches the image screen to HTML mode once content is ready. It clears the loading state,
 * re-enables the action button, hides the image view if it is showing, and loads the HTML into the
 * web view. Because it touches views, it must run on the UI thread.
 */
package app.listener;

import android.view.View;

import cn.galnefen.jdproject.activity.ImageActivity;

/** 隐藏图像并以网页形式显示内容 */
public class HtmlLoadedRunnable implements Runnable {
    public final ImageActivity activity;
    public final String html;

    public HtmlLoadedRunnable(ImageActivity activity, String html) {
        this.activity = activity;
        this.html = html;
    }

    @Override
    public void run() {
        ImageActivity.setLoading(activity, false);
        activity.setProgressVisible(false);
        activity.actionButton.setEnabled(true);
        // dcmImageView may be null, so it is checked before use.
        if (activity.dcmImageView != null && activity.dcmImageView.getVisibility() == View.VISIBLE) {
            activity.dcmImageView.setVisibility(View.GONE);
        }
        // HTML is loaded only while the web view is GONE, so a second run while it is visible does
        // not reload it, and the new html is ignored.
        if (activity.reportWebView.getVisibility() == View.GONE) {
            activity.reportWebView.setVisibility(View.VISIBLE);
            activity.reportWebView.loadData(html, "text/html; charset=UTF-8", null);
        }
    }
}
