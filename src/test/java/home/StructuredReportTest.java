/*
 * Follows the structured-report path through three activities. The images tab's SR entry starts
 * SRListActivity, and a tap on its first row starts SRActivity, which loads an HTML object from
 * the test server into its WebView. Each hop is checked by capturing the started intent and
 * building the next activity from it.
 */
package home;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.home.ImageFragment;
import cn.galnefen.jdproject.activity.SRActivity;
import cn.galnefen.jdproject.activity.SRListActivity;
import cn.galnefen.jdproject.activity.StudyInfoActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Structured reports: the SR entry of the images tab, the SR list, one SR page. */
public class StructuredReportTest extends HomeTestBase {

    @Test
    public void srListOpensTheSrPage() {
        StudyInfoActivity study = openStudy();
        ImageFragment images = (ImageFragment) study.fragments.get(0);
        images.toSrView.performClick();
        Intent listIntent = shadowOf(study).getNextStartedActivity();
        assertEquals(SRListActivity.class.getName(), listIntent.getComponent().getClassName());

        SRListActivity list = Robolectric.buildActivity(SRListActivity.class, listIntent).setup().get();
        ListView rows = list.listView;
        // The rows are read right after setup without a wait; the first row's view is inflated
        // straight through the adapter so its text can be searched.
        assertTrue(rows.getAdapter().getCount() > 0);
        assertTrue(screenText(rows.getAdapter().getView(0, null, rows)).contains("SR1"));
        rows.performItemClick(null, 0, 0);
        Intent srIntent = shadowOf(list).getNextStartedActivity();
        assertEquals(SRActivity.class.getName(), srIntent.getComponent().getClassName());

        SRActivity sr = Robolectric.buildActivity(SRActivity.class, srIntent).setup().get();
        // The page URL is set asynchronously; it must point at the hospital's object endpoint on
        // the test server and name an HTML file.
        waitFor(() -> shadowOf(sr.webView).getLastLoadedUrl() != null);
        String url = shadowOf(sr.webView).getLastLoadedUrl();
        assertTrue(url, url.startsWith(server.baseUrl + "/object/H001") && url.endsWith(".html"));
        assertTrue(screenText(sr.getWindow().getDecorView()).contains("SR1"));
    }
}
