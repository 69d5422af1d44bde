/*
 * Covers the template screens. SelectTemplateActivity lists the public templates of an examine
 * type and the personal ones, and a row opens DetailTemplateActivity through the intent captured
 * from the list. The detail screen either sends its text back to an open report editor by
 * broadcast, or edits and deletes a personal template on the server. child lays a list out so its
 * rows exist and picks one by its text; find looks a personal template up by name through the API.
 */
package remotediagnosis;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.annotation.ApiClient;
import app.json.GsonFactory;
import cn.galnefen.jdproject.activity.DetailTemplateActivity;
import cn.galnefen.jdproject.activity.SelectTemplateActivity;
import cn.galnefen.jdproject.activity.WriteAndViewDiagnosisReportActivity;
import cn.galnefen.jdproject.response.TemplateResponse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Public and personal templates: pick, use, edit, delete. */
public class DiagnosisTemplatesTest extends RemoteDiagnosisTestBase {

    static View child(RecyclerView list, String text) {
        // Exact specs fix the list at 1000 x 2000, so it binds only the rows that fit; rows below
        // that height are not found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (screenText(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        // The error includes the list's whole text to show what was there instead.
        throw new AssertionError("no row " + text + " in " + screenText(list));
    }

    static DetailTemplateActivity openDetail(Intent intent) {
        DetailTemplateActivity d = Robolectric.buildActivity(DetailTemplateActivity.class, intent).setup().get();
        // The detail is fetched asynchronously, and templateDetail stays null until it arrives.
        waitFor(() -> d.templateDetail != null);
        return d;
    }

    @Test
    public void usePublicTemplate() {
        signInWithStorage();
        // The report editor is opened first so it is alive to receive the broadcast and fill its
        // fields.
        WriteAndViewDiagnosisReportActivity report = DiagnosisReportTest.open(applyFor("S1001", "2026-11-20 09:30:00"), 0);
        SelectTemplateActivity a = Robolectric.buildActivity(SelectTemplateActivity.class,
                new Intent(context(), SelectTemplateActivity.class).putExtra("examineType", "CT")).setup().get();
        waitFor(() -> !a.sectionItems.isEmpty());
        child(a.rightRecyclerView, "正常头颅").performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals("1111", next.getStringExtra("id"));
        // The default true makes the check fail if the extra is missing.
        assertFalse(next.getBooleanExtra("fromPersonal", true));

        DetailTemplateActivity d = openDetail(next);
        assertEquals("颅脑实质密度均匀，脑室系统未见扩大。", d.imageShowEdit.getText().toString());
        // Public templates cannot be deleted here, so the button is hidden.
        assertEquals(View.GONE, d.deleteButton.getVisibility());
        d.writeButton.performClick();
        // The detail finishes at once and broadcasts write_imageShow, which carries the conclusion
        // under "diagnosis".
        assertTrue(d.isFinishing());
        List<Intent> sent = shadowOf((Application) context()).getBroadcastIntents();
        Intent used = sent.get(sent.size() - 1);
        assertEquals("write_imageShow", used.getAction());
        assertEquals("颅脑CT平扫未见异常。", used.getStringExtra("diagnosis"));
        // idle delivers the broadcast on the main looper. The list then finishes, and the editor
        // takes the finding and the conclusion.
        idle();
        assertTrue(a.isFinishing());
        assertEquals("颅脑实质密度均匀，脑室系统未见扩大。", report.findingEdit.getText().toString());
        assertEquals("颅脑CT平扫未见异常。", report.hintEdit.getText().toString());
    }

    @Test
    public void editAndDeletePersonalTemplate() {
        signInWithStorage();
        Map<String, String> body = new HashMap<>();
        body.put("parentId", "0");
        body.put("name", "我的模板");
        body.put("imageShow", "所见");
        body.put("diagnosis", "提示");
        Map<String, String> query = new HashMap<>();
        // The template goes as one JSON string under the query key "body".
        query.put("body", GsonFactory.GSON.toJson(body));
        ApiClient.api.saveTemplate(query).blockingFirst();
        // The template is created through the API so the list has a personal one to show, and find
        // supplies its id for the checks below.
        TemplateResponse mine = find("我的模板");

        SelectTemplateActivity list = Robolectric.buildActivity(SelectTemplateActivity.class,
                new Intent(context(), SelectTemplateActivity.class).putExtra("examineType", "MR")).setup().get();
        waitFor(() -> list.personalTemplates.size() > 0);
        child(list.personalTemplateList, "我的模板").performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        // The default false makes the check fail if the extra is missing.
        assertTrue(next.getBooleanExtra("fromPersonal", false));

        DetailTemplateActivity d = openDetail(next);
        // The edit button toggles: the first click switches to editing and renames it 保存, and the
        // second click saves the text.
        d.editButton.performClick();
        assertEquals("保存", d.editButton.getText().toString());
        d.imageShowEdit.setText("新的所见");
        d.editButton.performClick();
        waitFor(() -> "保存模板成功".equals(ShadowToast.getTextOfLatestToast()));
        // Reading the template back confirms that the new text reached the server.
        assertEquals("新的所见", ApiClient.api.queryTemplateDetail(mine.getId() + "").blockingFirst().getData().getImageShow());

        d.deleteButton.performClick();
        assertEquals("删除", d.deleteButton.getText().toString());
        waitFor(d::isFinishing);
        // After deleting, the detail finishes with result code 1000, and the template is gone from
        // the server.
        assertEquals(1000, shadowOf(d).getResultCode());
        assertNull(find("我的模板"));
    }

    static TemplateResponse find(String name) {
        // Scans the current personal templates in order and returns the first with the name, or
        // null when none has it. The delete check relies on that null.
        for (TemplateResponse t : ApiClient.api.queryPersonalTemplates().blockingFirst().getData()) {
            if (name.equals(t.getName())) {
                return t;
            }
        }
        return null;
    }
}
