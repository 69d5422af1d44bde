/*
 * Covers the 3D model path: opening it from a series in the viewer, downloading its obj and mtl
 * files with progress, and the ObjActivity renderer's geometry and controls. openModelFromViewer
 * walks from the study screen to the series, then the viewer, then its 3D control. It returns the
 * DownloadActivity only created, so a text watcher can be attached before the later lifecycle
 * steps run the progress updates the download posted. The main test parses the obj file itself to
 * get the expected bounds and face counts and compares them with the renderer. The other tests
 * check that the control is hidden without a created model or 3D right, and that a cached obj
 * skips the download.
 */
package model3d;

import android.content.Intent;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.annotation.ServerConfig;
import app.home.ImageFragment;
import cn.galnefen.cloudimage.R;
import cn.galnefen.jdproject.activity.ImageActivity;
import cn.galnefen.jdproject.activity.StudyInfoActivity;
import cn.galnefen.objlib.DownloadActivity;
import cn.galnefen.objlib.MyGLRenderer;
import cn.galnefen.objlib.ObjActivity;
import home.HomeTestBase;
import testsupport.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** From a series in the viewer, download its 3D model with progress, then view it (rotate, zoom, reset). */
public class Model3dViewerTest extends AppTest {

    /**
     * Builds the download intent the way the viewer does, pointing the obj and mtl URLs at the
     * server's file3d path, with ww and wl passed as floats.
     */
    Intent modelIntent(String studyKey, String seriesKey) {
        return new Intent(context(), DownloadActivity.class)
                .putExtra("objUrl", server.baseUrl + "/file3d/" + studyKey + "/" + seriesKey + ".obj")
                .putExtra("mtlUrl", server.baseUrl + "/file3d/" + studyKey + "/" + seriesKey + ".mtl")
                .putExtra("seriesKey", seriesKey).putExtra("studyKey", studyKey)
                .putExtra("ww", 400f).putExtra("wl", 40f);
    }

    @Before
    public void storageMounted() {
        // The download and the model cache need external storage reported as mounted before each
        // test.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /**
     * Study S1001 (its models created) → its first series in the viewer → the viewer's 3D control; returns the
     * download screen, created: its download has begun and nothing it posts to the screen has run yet.
     */
    static ActivityController<DownloadActivity> openModelFromViewer() {
        context().getSharedPreferences("jd_sp", 0).edit().putBoolean("isAllowMobileNet", true).commit();
        StudyInfoActivity study = HomeTestBase.openStudy();
        ImageFragment images = (ImageFragment) study.fragments.get(0);
        // Clicking the first series row makes the study screen start ImageActivity; that intent is
        // taken below.
        images.seriesAdapter.getView(0, null, images.seriesListView).findViewById(R.id.ll_layout).performClick();
        ImageActivity viewer = Robolectric.buildActivity(ImageActivity.class, shadowOf(study).getNextStartedActivity()).setup().get();
        View control = viewer.findViewById(R.id.tool_3d);
        assertEquals(View.VISIBLE, control.getVisibility());
        // the storage permission request the screen makes when it opens
        while (shadowOf(viewer).getNextStartedActivity() != null) {
        }
        // The loop above emptied the started-activity queue, so the intent waited for below can
        // only be the one this click starts.
        control.performClick();
        // peek leaves the intent queued, and getNextStartedActivity then removes it.
        waitFor(() -> shadowOf(viewer).peekNextStartedActivity() != null);
        Intent intent = shadowOf(viewer).getNextStartedActivity();
        assertEquals(server.baseUrl + "/file3d/S1001/SE1.obj", intent.getStringExtra("objUrl"));
        assertEquals("S1001", intent.getStringExtra("studyKey"));
        // Only create runs here; the caller runs the other lifecycle steps.
        return Robolectric.buildActivity(DownloadActivity.class, intent).create();
    }

    @Test
    public void downloadThenRotateZoomReset() throws Exception {
        ActivityController<DownloadActivity> controller = openModelFromViewer();
        DownloadActivity download = controller.get();
        final List<String> texts = new ArrayList<>();
        // The watcher is attached before start, so every status text is caught, not just the last
        // one.
        download.statusText.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int a, int b, int c) { }
            public void onTextChanged(CharSequence s, int a, int b, int c) { }
            public void afterTextChanged(Editable s) { texts.add(s.toString()); }
        });
        // The remaining lifecycle steps run the updates the download posted to the screen.
        controller.start().postCreate(null).resume().visible();
        waitFor(() -> shadowOf(download).peekNextStartedActivity() != null);
        // The collected texts are the failure message, so a failing run shows every status the
        // screen passed through.
        assertTrue(texts.toString(), texts.contains("正在下载3D模型文件(100/100)"));
        assertEquals("mtl文件下载完成", download.statusText.getText().toString());
        assertTrue(download.isFinishing());

        Intent next = shadowOf(download).getNextStartedActivity();
        assertEquals(ObjActivity.class.getName(), next.getComponent().getClassName());
        // The path extra ends with a separator, and the files are named by series key plus .obj or
        // .mtl.
        File obj = new File(next.getStringExtra("path") + "SE1.obj");
        assertTrue(obj.exists() && new File(next.getStringExtra("path") + "SE1.mtl").exists());

        ObjActivity viewer = Robolectric.buildActivity(ObjActivity.class, next).setup().get();
        MyGLRenderer renderer = viewer.glSurfaceView.renderer;
        // the GL thread's first call, made here as the device's GL host would
        renderer.onSurfaceCreated(null, null);
        // The loading layout is hidden once the surface callback has loaded the model.
        assertEquals(View.GONE, viewer.loadingLayout.getVisibility());
        // The minima start at Float.MAX_VALUE and the maxima at -Float.MAX_VALUE, so the first
        // vertex sets both.
        float[] min = {Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE}, max = {-Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE};
        int faces = 0;
        for (String line : new String(Files.readAllBytes(obj.toPath()), StandardCharsets.UTF_8).split("\n")) {
            String[] p = line.trim().split("\\s+");
            if (p[0].equals("v")) {
                for (int i = 0; i < 3; i++) {
                    min[i] = Math.min(min[i], Float.parseFloat(p[i + 1]));
                    max[i] = Math.max(max[i], Float.parseFloat(p[i + 1]));
                }
            } else if (p[0].equals("f")) {
                // A face with n vertex indices fans into n-2 triangles, and p also holds the
                // leading "f", so p.length-3 equals n-2: "f 1 2 3 4" has p.length 5 and gives 2
                // triangles.
                faces += p.length - 3;
            }
        }
        assertEquals(faces, renderer.fCount);
        // Each triangle has three vertices and three normals.
        assertEquals(faces * 3, renderer.triangle.vertexCount);
        assertEquals(faces * 3, renderer.triangle.normalCount);
        for (int i = 0; i < 3; i++) {
            // The renderer's center is the midpoint of the bounding box on each axis: x from -1 to
            // 3 gives 1.
            assertEquals((min[i] + max[i]) / 2, renderer.center[i], 1e-4);
        }
        assertNotNull(renderer.triangle.mtlInfo);
        assertEquals(0.8f, renderer.triangle.mtlInfo.diffuse[0], 1e-6);

        viewer.findViewById(R.id.reotate_left).performClick();
        viewer.findViewById(R.id.reotate_left).performClick();
        viewer.findViewById(R.id.reotate_up).performClick();
        viewer.findViewById(R.id.scale_big).performClick();
        viewer.findViewById(R.id.scale_big).performClick();
        // Two left clicks give 2 and one up click gives -1; two zoom clicks give 102%, so each
        // zoom click adds 1% and the scale becomes 1.02.
        assertEquals("左右：2", text(viewer, R.id.text1));
        assertEquals("上下：-1", text(viewer, R.id.text2));
        assertEquals("缩放：102%", text(viewer, R.id.text3));
        assertEquals(2f, renderer.yAngle, 0f);
        assertEquals(1.02f, renderer.scale, 1e-5);

        // Reset returns both angles to 0 and the zoom to 100%.
        viewer.findViewById(R.id.reset).performClick();
        assertEquals("左右：0", text(viewer, R.id.text1));
        assertEquals("上下：0", text(viewer, R.id.text2));
        assertEquals("缩放：100%", text(viewer, R.id.text3));
        assertEquals(0f, renderer.xAngle, 0f);
        assertEquals(1f, renderer.scale, 0f);
    }

    @Test
    public void noModelControlWithoutCreatedModelOrThreeD() {
        String user = signIn();
        Intent intent = new Intent(context(), ImageActivity.class).putExtra("hospital_key", "H001").putExtra("study_key", "S1002")
                .putExtra("series_key", "SE3").putExtra("study_time", "2026-12-01 14:10:00").putExtra("modality", "MR");
        // With is_3d_created "0" the control stays hidden even though the user has 3D right.
        ImageActivity notCreated = Robolectric.buildActivity(ImageActivity.class, intent.putExtra("is_3d_created", "0")).setup().get();
        assertEquals(View.GONE, notCreated.findViewById(R.id.tool_3d).getVisibility());
        // The stored user info is rewritten with is3d "0", so the second screen hides the control
        // even though its model is created.
        context().getSharedPreferences("jd_sp", 0).edit().putString("user_info", user.replace("\"is3d\":\"1\"", "\"is3d\":\"0\"")).commit();
        ImageActivity no3d = Robolectric.buildActivity(ImageActivity.class, intent.putExtra("is_3d_created", "1")).setup().get();
        assertEquals(View.GONE, no3d.findViewById(R.id.tool_3d).getVisibility());
    }

    @Test
    public void cachedModelOpensWithoutDownload() throws Exception {
        // mkdirs must return true, so the cache directory is new for this test.
        File dir = new File(ServerConfig.dir3d + "S1002/");
        assertTrue(dir.mkdirs());
        Files.write(new File(dir, "SE3.obj").toPath(), "v 0 0 0\n".getBytes(StandardCharsets.UTF_8));
        // Nothing listens on port 1, so a download attempt would fail. A null downloadCall below
        // shows that no download was started.
        Intent intent = modelIntent("S1002", "SE3").putExtra("objUrl", "http://127.0.0.1:1/none.obj");
        DownloadActivity download = Robolectric.buildActivity(DownloadActivity.class, intent).setup().get();
        Intent next = shadowOf(download).getNextStartedActivity();
        assertEquals(ObjActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("SE3", next.getStringExtra("seriesKey"));
        assertTrue(download.isFinishing());
        assertEquals(null, download.downloadCall);
    }

    static String text(ObjActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
