/*
 * Checks the study screen and the original-report viewer. The first test opens a study from a
 * home-list tap and verifies each of the four tabs (images, hospital report, remote report, cloud
 * report). The other tests use openStudy() or build OriginReportActivity directly to check the jpg
 * and pdf originals, a failed download, and the study QR code dialog and save. Views are read
 * straight from public fields of the fragments and activities once the relevant asynchronous
 * answer has been awaited.
 */
package home;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import app.annotation.ServerConfig;
import app.home.HomeFragment;
import app.home.ImageFragment;
import app.home.RemoteReportFragment;
import app.home.ReportFragment;
import app.home.ReportFragment2;
import cn.galnefen.jdproject.activity.OriginReportActivity;
import cn.galnefen.jdproject.activity.StudyInfoActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Study screen: the tabs, images, hospital report (jpg and pdf original), remote and cloud report. */
public class StudyScreenTest extends HomeTestBase {

    /**
     * Casts the found view to TextView, so it throws if the id names another kind of view or no
     * view under root.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void studyTabsShowImagesAndReports() {
        HomeFragment home = home();
        // The wait lets the home screen's remote-hospital answer arrive before the tap, so the
        // tapped intent is built with it; the assertions then expect four tabs with the remote
        // report at index 2.
        waitFor(() -> home.remoteHospitalOk);
        home.studyListView.performItemClick(null, 0, 0);
        Intent tapped = shadowOf(home.getActivity()).getNextStartedActivity();
        // the study's answer comes in before the screen's first layout, when its tabs don't exist yet
        ActivityController<StudyInfoActivity> opening = Robolectric.buildActivity(StudyInfoActivity.class, tapped).create();
        settle();
        // The activity is created and settled first, and the rest of the lifecycle is run by hand
        // afterwards, so the study data is already present when the tabs are laid out.
        StudyInfoActivity study = opening.start().postCreate(null).resume().visible().get();
        assertEquals(4, study.tabLayout.getTabCount());
        assertEquals("远程诊断报告", study.tabLayout.getTabAt(2).getText().toString());

        ImageFragment images = (ImageFragment) study.fragments.get(0);
        waitFor(() -> images.seriesAdapter != null);
        assertEquals("王小明", images.patientNameText.getText().toString());
        // Sex and age are shown together in one view as sex/age, with the age unit in its own
        // view.
        assertEquals("M/45", images.patientAgeSexText.getText().toString());
        assertEquals("Y", images.patientAgeUnitText.getText().toString());
        assertEquals("CHEST", images.bodyPartText.getText().toString());
        assertEquals("第一示例医院", images.institutionNameText.getText().toString());
        // The study has two series, a QR code bitmap is built, and the SR entry is visible.
        assertEquals(2, images.seriesAdapter.getCount());
        assertNotNull(images.qrCodeBitmap);
        assertEquals(View.VISIBLE, images.toSrView.getVisibility());

        ReportFragment2 hospital = (ReportFragment2) study.fragments.get(1);
        assertEquals("赵医生", hospital.mTvReportDoctor.getText().toString());
        // The hospital report writes sex and age in a different form from the images tab's.
        assertEquals("男/45", hospital.mTvAge.getText().toString());
        assertEquals(View.VISIBLE, hospital.mTvReadReport.getVisibility());

        RemoteReportFragment remote = (RemoteReportFragment) study.fragments.get(2);
        waitFor(() -> remote.mTvReportDoctor.getText().length() > 0);
        assertEquals("李专家", remote.mTvReportDoctor.getText().toString());
        assertTrue(remote.mTvAuditDoctor.getText().length() > 0);

        ReportFragment cloud = (ReportFragment) study.fragments.get(3);
        // The cloud tab loads after the others; with no cloud report for this study it shows its
        // empty view and hides the info layout, and both conditions are awaited together.
        waitFor(() -> cloud.reportEmptyView.getVisibility() == View.VISIBLE && cloud.reportInfoLayout.getVisibility() == View.GONE);

        // Selecting the fourth tab moves the pager to the same index, 3.
        study.tabLayout.getTabAt(3).select();
        assertEquals(3, study.viewPager.getCurrentItem());
    }

    @Test
    public void hospitalReportOpensTheOriginalJpg() {
        StudyInfoActivity study = openStudy();
        ReportFragment2 hospital = (ReportFragment2) study.fragments.get(1);
        // The link is clicked only after the original's URL has arrived; fileType 0 marks an image
        // original, so the viewer fills its ImageView and keeps the PDF view hidden.
        waitFor(() -> hospital.originReportUrl != null);
        hospital.mTvReadReport.performClick();
        Intent intent = shadowOf(study).getNextStartedActivity();
        assertEquals(OriginReportActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(0, intent.getIntExtra("fileType", -1));
        OriginReportActivity origin = Robolectric.buildActivity(OriginReportActivity.class, intent).setup().get();
        waitFor(() -> origin.imageView.getDrawable() != null);
        assertEquals(View.GONE, origin.pdfView.getVisibility());
    }

    @Test
    public void originalPdfReportIsDownloadedAndShown() throws Exception {
        signIn();
        Intent intent = new Intent(context(), OriginReportActivity.class);
        // The URL asks the test server's object endpoint for a pdf key, and fileType 1 selects the
        // PDF path.
        intent.putExtra("url", server.baseUrl + "/object/H001?objectKey=2026/11/20/S1001/report/R9.pdf");
        intent.putExtra("fileName", "R9.pdf");
        intent.putExtra("fileType", 1);
        OriginReportActivity origin = Robolectric.buildActivity(OriginReportActivity.class, intent).setup().get();
        // The loading dialog closes when the download ends. The file then sits under the report
        // directory with the given file name and begins with the PDF signature; ISO-8859-1 maps
        // each byte to one char, so binary content decodes without errors.
        waitFor(() -> !origin.loadingDialog.isShowing());
        File pdf = new File(ServerConfig.reportDir + "R9.pdf");
        assertTrue(new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.ISO_8859_1).startsWith("%PDF"));
        assertEquals(View.VISIBLE, origin.pdfView.getVisibility());
    }

    @Test
    public void failedDownloadTellsTheUser() {
        signIn();
        Intent intent = new Intent(context(), OriginReportActivity.class);
        // Nothing listens on port 1 of localhost, so the download fails; the viewer must show the
        // failure toast and close its loading dialog.
        intent.putExtra("url", "http://127.0.0.1:1/nothing.bin");
        intent.putExtra("fileName", "nothing.bin");
        intent.putExtra("fileType", 0);
        OriginReportActivity origin = Robolectric.buildActivity(OriginReportActivity.class, intent).setup().get();
        waitFor(() -> "下载失败,请重试!".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertTrue(!origin.loadingDialog.isShowing());
    }

    @Test
    public void studyQrCodeOpensAndIsSavedToTheGallery() {
        // Storage permissions are granted before the screen opens so the long-click save can write
        // to the gallery; the base class has already reported storage as mounted.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        StudyInfoActivity study = openStudy();
        ImageFragment images = (ImageFragment) study.fragments.get(0);
        // A click shows the QR dialog; a long click saves the bitmap to the gallery and confirms
        // with a toast.
        images.qrCodeImage.performClick();
        assertTrue(images.qrCodeDialog.isShowing());
        images.qrCodeImage.performLongClick();
        assertEquals("二维码已保存到相册", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
