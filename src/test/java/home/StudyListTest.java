/*
 * Drives HomeFragment through the helpers of HomeTestBase (home, waitFor, drag, idle, screenText)
 * and checks what its list and dialogs show. Each test first waits for the refresh layout to
 * settle, then acts through the views or calls a fragment method directly. It covers four flows:
 * pull-to-refresh and load-more paging, a load-more that fails and must roll its page number back,
 * switching hospital from the title's dialog and opening a study, and the version check's optional
 * or forced update dialog. The failure test swaps the shared ApiClient.api for one bound to a dead
 * port and restores it afterwards.
 */
package home;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import java.net.ServerSocket;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import cn.galnefen.commonlib.mvp.respose.BaseResponse;
import cn.galnefen.jdproject.activity.StudyInfoActivity;

import app.annotation.ApiClient;
import app.annotation.HttpClientHolder;
import app.json.GsonFactory;
import app.home.HomeFragment;
import app.network.api.ApiService;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

/** Study list of the current hospital (refresh, load more), switching hospital, the version check. */
public class StudyListTest extends HomeTestBase {

    @Test
    public void studyListRefreshAndLoadMore() {
        HomeFragment home = home();
        // The first load must finish before the title and rows are read, otherwise the list may
        // still be empty.
        waitFor(() -> home.refreshLayout.getState() == RefreshState.None);
        assertEquals("第一示例医院", home.titleText.getText().toString());
        String shown = screenText(home.rootView);
        // The first hospital shows two patients; the third name belongs to the second hospital and
        // only appears after the switch in switchHospitalReloadsTheList.
        assertTrue(shown, shown.contains("王小明") && shown.contains("李华") && !shown.contains("赵强"));
        assertTrue(shown, shown.contains("未报告"));

        // A positive distance pulls down, which starts a refresh; the state is Refreshing right
        // after the drag, before any answer arrives.
        drag(home.refreshLayout, 400);
        assertEquals(RefreshState.Refreshing, home.refreshLayout.getState());
        waitFor(() -> home.refreshLayout.getState() == RefreshState.None);
        // A refresh starts again from page 1 and replaces the list, so it still holds the same two
        // studies.
        assertEquals(1, home.page);
        assertEquals(2, home.studyList.size());

        // The last row must be visible before the upward drag is taken as a load-more request
        // rather than a plain scroll.
        home.studyListView.setSelection(home.studyList.size() - 1);
        idle();
        drag(home.refreshLayout, -400);
        assertEquals(RefreshState.Loading, home.refreshLayout.getState());
        waitFor(() -> home.refreshLayout.getState() == RefreshState.None);
        // The page number advances to 2, while the list stays at two entries.
        assertEquals(2, home.page);
        assertEquals(2, home.studyList.size());
    }

    @Test
    public void aFailedLoadMoreGivesItsPageBack() throws Exception {
        HomeFragment home = home();
        waitFor(() -> home.refreshLayout.getState() == RefreshState.None);
        // Kept so the finally block can put the working client back for later tests.
        ApiService api = ApiClient.api;
        // the next request finds no server behind it: a port that was free a moment ago
        int freePort;
        // Port 0 lets the system pick a free port; try-with-resources closes the socket at once,
        // so nothing listens there and the request fails to connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            freePort = socket.getLocalPort();
        }
        // Built from the shared httpClient, the Gson converter and the RxJava2 adapter, so
        // ApiService calls keep their return types and only the base URL differs.
        ApiClient.api = new Retrofit.Builder().baseUrl("http://localhost:" + freePort + "/").client(HttpClientHolder.httpClient)
                .addConverterFactory(GsonConverterFactory.create(GsonFactory.GSON))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build().create(ApiService.class);
        try {
            home.studyListView.setSelection(home.studyList.size() - 1);
            idle();
            drag(home.refreshLayout, -400);
            assertEquals(RefreshState.Loading, home.refreshLayout.getState());
            waitFor(() -> home.refreshLayout.getState() == RefreshState.None);
        } finally {
            // Restored even when an assertion fails, so other tests never inherit the dead port.
            ApiClient.api = api;
        }
        // After the failed load-more the page falls back from 2 to 1 and the list keeps its two
        // studies.
        assertEquals(1, home.page);
        assertEquals(2, home.studyList.size());
    }

    @Test
    public void switchHospitalReloadsTheList() {
        HomeFragment home = home();
        // the first hospital's remote-hospital answer is in before the switch (the last answer wins)
        waitFor(() -> home.remoteHospitalOk);
        home.titleText.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView hospitals = dialog.getListView();
        assertEquals("第二示例医院", hospitals.getAdapter().getItem(1));
        // Position 1 with id 1 picks the second entry, the hospital checked just above; the view
        // argument may be null here.
        hospitals.performItemClick(null, 1, 1);
        // Both conditions are needed: the new list has one study, and the reload has finished
        // before the screen text is read.
        waitFor(() -> home.studyList.size() == 1 && home.refreshLayout.getState() == RefreshState.None);
        assertEquals("第二示例医院", home.titleText.getText().toString());
        String shown = screenText(home.rootView);
        assertTrue(shown, shown.contains("赵强") && !shown.contains("王小明"));
        // The flag turns false once the second hospital's own answer arrives, so the earlier true
        // value did not stick.
        waitFor(() -> !home.remoteHospitalOk);

        // Tapping row 0 opens StudyInfoActivity with that study's key as the extra.
        home.studyListView.performItemClick(null, 0, 0);
        Intent study = shadowOf(home.getActivity()).getNextStartedActivity();
        assertEquals(StudyInfoActivity.class.getName(), study.getComponent().getClassName());
        assertEquals("S2001", study.getStringExtra("study_key"));
    }

    /**
     * Builds a successful response whose data is just the version string, as showAppVersion
     * receives it.
     */
    static BaseResponse<Object> version(String v) {
        BaseResponse<Object> r = new BaseResponse<>();
        r.success = true;
        r.data = v;
        return r;
    }

    @Test
    public void versionCheckOffersOptionalOrForcedUpdate() {
        HomeFragment home = home();
        // the server answers the installed version 1.0.0: no dialog
        assertNull(home.dialog);
        // "1.0" counts as equal to the installed 1.0.0, so a missing third part is compared as
        // zero and no dialog appears.
        home.showAppVersion(version("1.0"));
        assertNull(home.dialog);

        // A third-part bump gives an optional update: the negative button is visible and dismisses
        // the dialog.
        home.showAppVersion(version("1.0.1"));
        assertTrue(home.dialog.isShowing());
        assertEquals(android.view.View.VISIBLE, home.dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        home.dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(home.dialog.isShowing());

        // A second-part bump gives a forced update: the negative button is hidden, leaving only
        // the positive one.
        home.showAppVersion(version("1.1.0"));
        assertEquals(android.view.View.GONE, home.dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        // The positive button starts an ACTION_VIEW intent on a package link that carries the
        // offered version, here 1.1.0.
        home.dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent update = shadowOf(home.getActivity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, update.getAction());
        assertEquals("https://updates.example/app/client1.1.0.apk", update.getData().toString());
    }
}
