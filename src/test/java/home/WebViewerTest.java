/*
 * Tests ImageWebViewActivity, which shows the web image viewer page and reacts to URLs the page
 * navigates to. open() builds the activity for study S1001 and series SE1, then waits until its
 * image list has been fetched. The tests then call the WebView client's shouldOverrideUrlLoading
 * directly with isAndroidApp URLs, as the page's links would, and check what each one changes.
 */
package home;

import android.content.Intent;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import cn.galnefen.jdproject.activity.ImageWebViewActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Web viewer: its page and the links the page sends back to the app. */
public class WebViewerTest extends HomeTestBase {

    static ImageWebViewActivity open(boolean ableMpr) {
        signIn();
        String url = server.baseUrl + "/viewImageWeb/indexMobile.html?hospitalCode=H001&studyKey=S1001&seriesKey=SE1&isApp=1";
        Intent intent = new Intent(context(), ImageWebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("hospitalCode", "H001");
        intent.putExtra("seriesKey", "SE1");
        intent.putExtra("studyKey", "S1001");
        intent.putExtra("studyTime", "2026-11-20 09:30:00");
        // ableMPR decides whether an MPR request is taken further at all; with false it is refused
        // outright with the unsupported-type toast.
        intent.putExtra("ableMPR", ableMpr);
        ImageWebViewActivity web = Robolectric.buildActivity(ImageWebViewActivity.class, intent).setup().get();
        waitFor(() -> web.imageList != null);
        return web;
    }

    @Test
    public void webViewerPageAndItsLinks() {
        ImageWebViewActivity web = open(true);
        assertTrue(shadowOf(web.webView).getLastLoadedUrl().contains("/viewImageWeb/indexMobile.html"));
        // Series SE1 lists 16 images; a checkoutSeries link switches seriesKey at once, and the
        // list is fetched again, down to 8 images for SE2.
        assertEquals(16, web.imageList.size());
        WebViewClient client = shadowOf(web.webView).getWebViewClient();

        client.shouldOverrideUrlLoading(web.webView, "http://x/isAndroidApp/checkoutSeries=SE2");
        assertEquals("SE2", web.seriesKey);
        waitFor(() -> web.imageList.size() == 8);

        // With MPR allowed, the request is refused until every image file has downloaded, which
        // has not happened yet here; the back link finishes the activity.
        client.shouldOverrideUrlLoading(web.webView, "http://x/isAndroidApp/toMPR");
        assertEquals("请影像文件全部下载完再试!", ShadowToast.getTextOfLatestToast());

        client.shouldOverrideUrlLoading(web.webView, "http://x/isAndroidApp/back");
        assertTrue(web.isFinishing());
    }

    @Test
    public void mprIsRefusedForSeriesThatCannotHaveIt() {
        ImageWebViewActivity web = open(false);
        shadowOf(web.webView).getWebViewClient().shouldOverrideUrlLoading(web.webView, "http://x/isAndroidApp/toMPR");
        assertEquals("此类型影像不支持", ShadowToast.getTextOfLatestToast());
    }
}
