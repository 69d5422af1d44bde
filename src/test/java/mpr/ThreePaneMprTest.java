package mpr;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.annotation.ServerConfig;
import cn.galnefen.cloudimage.R;
import cn.galnefen.jdproject.activity.ImageWebViewActivity;
import cn.galnefen.jdproject.activity.MprActivity;
import cn.galnefen.jdproject.customview.MprCustomeImageView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The three-pane MPR screen, opened from the web viewer's MPR link on a downloaded series. */
public class ThreePaneMprTest extends MprTestBase {

    /** Web viewer → "MPR" (prepares the volume, then opens MprActivity) → the three panes load. */
    public static MprActivity openFromWebViewer() {
        signIn();
        downloadSeries();
        Intent web = new Intent(context(), ImageWebViewActivity.class).putExtra("url", server.baseUrl + "/viewImageWeb/indexMobile.html")
                .putExtra("hospitalCode", "H001").putExtra("seriesKey", "SE1").putExtra("studyKey", "S1001")
                .putExtra("studyTime", "2026-11-20 09:30:00").putExtra("ableMPR", true);
        ImageWebViewActivity viewer = Robolectric.buildActivity(ImageWebViewActivity.class, web).setup().get();
        waitFor(() -> viewer.imageList != null);
        WebView webView = viewer.findViewById(R.id.image_web);
        String link = server.baseUrl + "/webview/isAndroidApp/toMPR";
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, link);
        waitFor(() -> viewer.mprHandle == 0);
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, link);
        Intent next = shadowOf(viewer).getNextStartedActivity();
        assertEquals(MprActivity.class.getName(), next.getComponent().getClassName());
        MprActivity mpr = Robolectric.buildActivity(MprActivity.class, next).setup().visible().get();
        waitFor(() -> mpr.dcmData != null && mpr.view1.bitmap != null && mpr.view2.bitmap != null && mpr.view3.bitmap != null);
        return mpr;
    }

    @Test
    public void switchingDirectionRebuildsThePanes() {
        MprActivity mpr = openFromWebViewer();
        // the manifest's screenOrientation, which Robolectric does not apply by itself
        mpr.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mpr.findViewById(R.id.switch_drection).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, mpr.getRequestedOrientation());
        Configuration landscape = new Configuration(mpr.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        MprCustomeImageView oldView = mpr.view1;
        mpr.onConfigurationChanged(landscape);
        waitFor(() -> mpr.view1 != oldView && mpr.view1.bitmap != null && mpr.view2.bitmap != null && mpr.view3.bitmap != null);
        assertEquals("8/16", text(mpr, R.id.count3));
        assertEquals("32/64", text(mpr, R.id.count1));
        assertEquals("ww:400", text(mpr, R.id.ww3));
    }

    public static String text(MprActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void threePanesMoveCrossPointAndRotateLine() {
        MprActivity mpr = openFromWebViewer();
        // a pane without its slider still has its second orientation letter at the bottom
        assertTrue(mpr.findViewById(R.id.bottom_tv2).getTop() > mpr.findViewById(R.id.top_tv2).getBottom());
        // axial pane on the middle file, coronal / sagittal panes on the middle row / column
        assertEquals("8/16", text(mpr, R.id.count3));
        assertEquals("32/64", text(mpr, R.id.count1));
        assertEquals("32/64", text(mpr, R.id.count2));
        assertEquals("ww:400", text(mpr, R.id.ww1));
        // coronal reformat: 64 columns x 16 slices (2 mm slices, 2 mm pixels), the sphere in it
        assertEquals(64, mpr.controller1.sliceWidth);
        assertEquals(SLICES, mpr.controller1.sliceHeight);
        assertEquals(1724, max16(mpr.controller1.volumeBytes));

        // drag the crossing point in the axial pane: row and column move, the other panes follow
        mpr.findViewById(R.id.tangent_line_translate_tv).performClick();
        float x = mpr.view3.verticalLine.getStartX(), y = mpr.view3.horizontalLine.getStartY();
        drag(mpr.view3, x, y, x + 30, y + 20);
        waitFor(() -> !"32/64".equals(text(mpr, R.id.count1)) && !"32/64".equals(text(mpr, R.id.count2)));
        assertTrue(mpr.sliceIndex1 > 31 && mpr.sliceIndex2 > 31);

        // rotate the axial pane's line by 45 degrees: the other panes show oblique planes
        mpr.findViewById(R.id.tangent_line_rotate_tv).performClick();
        float px = mpr.view3.getWidth() / 2f, py = mpr.view3.getHeight() / 2f;
        waitFor(() -> mpr.view3.horizontalLine.getStartY() == py);
        drag(mpr.view3, px + 40, py, px + 40, py + 40, 1);
        assertEquals("角度：45", text(mpr, R.id.t_l_slice3));
        waitFor(() -> mpr.renderer1.imageWidth > 0 && mpr.renderer2.imageWidth > 0);
        assertEquals(90, mpr.renderer1.imageWidth);
        assertEquals(SLICES, mpr.renderer1.imageHeight);
    }

    @Test
    public void resetAfterSteppingReturnsEachPaneToItsMiddle() {
        MprActivity mpr = openFromWebViewer();
        // pane 1 and the axial pane one step past their middles
        mpr.findViewById(R.id.next1).performClick();
        mpr.findViewById(R.id.next3).performClick();
        waitFor(() -> "33/64".equals(text(mpr, R.id.count1)) && mpr.sliceIndex3 == 8);
        mpr.findViewById(R.id.tangent_line_translate_tv).performClick();
        waitFor(() -> "32/64".equals(text(mpr, R.id.count1)) && !mpr.view3.enable);
        // pane 1's slider is attached again
        mpr.findViewById(R.id.next1).performClick();
        assertEquals("33/64", text(mpr, R.id.count1));
    }

    /** MprActivity as the viewer's MPR mode opens it on the files of the given names. */
    public static MprActivity openOn(String folder, String fileList) {
        Intent intent = new Intent(context(), MprActivity.class).putExtra("filePath", folder).putExtra("fileList", fileList);
        return Robolectric.buildActivity(MprActivity.class, intent).setup().visible().get();
    }

    @Test
    public void shortSeriesLoadsAndModesWaitForTheFirstFile() {
        signIn();
        MprActivity two = openOn(downloadSeries(), "SE1_1;SE1_2;");
        waitFor(() -> two.view3.bitmap != null && two.view1.bitmap != null);
        assertEquals("1/2", text(two, R.id.count3));

        // a series still downloading: a mode is picked before any file has loaded
        MprActivity pending = openOn(ServerConfig.imageDir + "H001/SE2/", "SE2_1;SE2_2;SE2_3;");
        pending.findViewById(R.id.next1).performClick();
        pending.findViewById(R.id.tangent_line_translate_tv).performClick();
        assertTrue(pending.findViewById(R.id.tangent_line_translate_tv).isSelected());

        MprActivity one = openOn(downloadSeries(), "SE1_5;");
        waitFor(() -> one.view3.bitmap != null);
        one.findViewById(R.id.tangent_line_translate_tv).performClick();
        waitFor(() -> !one.view3.enable);
        assertEquals("1/1", text(one, R.id.count3));
    }

    @Test
    public void windowPerPaneOrInSync() {
        MprActivity mpr = openFromWebViewer();
        // a one-finger drag changes the window of the touched pane only (100 px = 10)
        drag(mpr.view1, 150, 100, 50, 50);
        assertEquals("ww:410", text(mpr, R.id.ww1));
        assertEquals("wl:45", text(mpr, R.id.wl1));
        assertEquals("ww:400", text(mpr, R.id.ww2));

        mpr.findViewById(R.id.sync_window).performClick();
        drag(mpr.view2, 50, 100, 150, 100);
        assertEquals("ww:390", text(mpr, R.id.ww1));
        assertEquals("ww:390", text(mpr, R.id.ww2));
        assertEquals("ww:390", text(mpr, R.id.ww3));
        assertEquals("wl:40", text(mpr, R.id.wl3));

        // reset: every pane back to the file's window
        drag(mpr.view3, 150, 100, 50, 100);
        mpr.findViewById(R.id.reset_wiondow).performClick();
        waitFor(() -> "ww:400".equals(text(mpr, R.id.ww1)) && "ww:400".equals(text(mpr, R.id.ww3)));
        assertEquals("wl:40", text(mpr, R.id.wl2));
    }
}
