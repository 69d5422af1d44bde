/*
 * Gives the meeting tests a signed-in session and one video consultation made through the app's
 * consultation form. It also offers helpers to query the server, read a consultation's recordings,
 * look up running mixes and open the detail screen. videoConsultation must run first: it sets
 * token, which server and recordings send as a header, and the id it returns feeds recordings,
 * mixRunning and detailScreen. pickTime drives the form's date dialogs, and send reads every reply
 * as a JSON object.
 */
package meeting;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Calendar;

import cn.galnefen.cloudimage.R;
import cn.galnefen.jdproject.activity.consultation.AddConsultationInfoActivity;
import cn.galnefen.jdproject.activity.consultation.ConsultationDetailActivity;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import testsupport.AppTest;

import static org.robolectric.Shadows.shadowOf;

/** A signed-in initiator with a video consultation (expert 201 李专家) running now, made on the app's consultation form. */
public abstract class MeetingTestBase extends AppTest {

    /**
     * Set by videoConsultation from the sign-in reply; it stays null until then.
     */
    public String token;

    public JsonObject server(String pathAndQuery) throws Exception {
        // pathAndQuery is appended as is, so callers supply the leading slash and any URL-encoding
        // of query values.
        return send(new Request.Builder().url(server.baseUrl + pathAndQuery).header("token", token).build());
    }

    public JsonObject send(Request request) throws Exception {
        // try-with-resources closes the response so its connection is released. The body must be a
        // JSON object, or getAsJsonObject throws.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    /** Makes a video consultation of study S1001 with expert 201 on the consultation form, from now till tomorrow; returns its id. */
    public int videoConsultation() throws Exception {
        token = JsonParser.parseString(signIn()).getAsJsonObject().get("token").getAsString();
        Intent intent = new Intent(context(), AddConsultationInfoActivity.class).putExtra("hospitalCode", "H001")
                .putExtra("studyKey", "S1001").putExtra("studyTime", "2026-11-20 09:30:00").putExtra("name", "王小明")
                .putExtra("sex", "1").putExtra("age", "045Y").putExtra("checkType", "CT");
        // setup runs create, start, resume and visible, so the form loads its expert list as it
        // would on screen.
        AddConsultationInfoActivity form = Robolectric.buildActivity(AddConsultationInfoActivity.class, intent).setup().get();
        // the hospital allows video consultations: the switch is offered
        waitFor(() -> form.experts.size() == 2 && form.videoSwitchVisible);
        form.videoSwitch.setChecked(true);
        RecyclerView experts = form.findViewById(R.id.add_consultation_recycle_view);
        // The list must be measured and laid out before it has view holders; without this,
        // findViewHolderForAdapterPosition(0) returns null.
        experts.measure(0, 0);
        experts.layout(0, 0, 1000, 1000);
        // Clicking the first row chooses that expert for the consultation.
        experts.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Day offset 0 keeps today for the start, and 1 sets the end one day later.
        pickTime(form.startTimeView, 0);
        pickTime(form.endTimeView, 1);
        form.findViewById(R.id.add_consultation_submit).performClick();
        // Submitting finishes the form once the server has answered, and only then is streamId
        // read as the new consultation's id.
        waitFor(form::isFinishing);
        return Integer.parseInt(form.streamId);
    }

    /** Opens the time picker of the field, moves its date on by some days and confirms. */
    static void pickTime(View field, int days) {
        ((View) field.getParent()).performClick();
        // Clicking the field's parent opens the picker as an AlertDialog, so the latest dialog is
        // that picker.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's custom view holds the DatePicker as its first child.
        DatePicker date = (DatePicker) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(0);
        Calendar day = Calendar.getInstance();
        // Calendar normalises the added days, so a day past the month's end rolls over: 31
        // December plus 1 becomes 1 January of the next year before updateDate sees it.
        day.set(date.getYear(), date.getMonth(), date.getDayOfMonth());
        day.add(Calendar.DAY_OF_MONTH, days);
        date.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work the confirm button posted, so the field shows the picked time before the
        // next step.
        idle();
    }

    /**
     * Each entry of listConsultationToVideo is one kept recording, and the tests count them.
     */
    public JsonArray recordings(int consultationId) throws Exception {
        return server("/remoteconsultation/queryConsultationsDetailById.service?remoteConsultationId=" + consultationId)
                .getAsJsonObject("data").getAsJsonArray("listConsultationToVideo");
    }

    /** Whether the server stand-in has a mixed stream (recording) running for this room. */
    public static boolean mixRunning(int room) {
        try {
            // Reads the server's private static mixes map through reflection.
            java.lang.reflect.Field mixes = Class.forName("stubserver.Routes").getDeclaredField("mixes");
            mixes.setAccessible(true);
            // The map's keys are longs, so the room is widened first; a boxed Integer would never
            // match a Long key.
            return ((java.util.Map<?, ?>) mixes.get(null)).containsKey((long) room);
        } catch (ReflectiveOperationException e) {
            // Rethrown unchecked so the method can be called inside waitFor lambdas.
            throw new IllegalStateException(e);
        }
    }

    /** The consultation detail screen as the list opens it, loaded. */
    public ConsultationDetailActivity detailScreen(int consultationId, String status) {
        Intent intent = new Intent(context(), ConsultationDetailActivity.class)
                .putExtra("id", String.valueOf(consultationId)).putExtra("hospitalCode", "H001").putExtra("status", status);
        ConsultationDetailActivity detail = Robolectric.buildActivity(ConsultationDetailActivity.class, intent).setup().get();
        // Waits for both the loaded detail reply and the meeting button's click listener, because
        // callers click that button next.
        waitFor(() -> detail.detailResponse != null && detail.findViewById(R.id.to_meeting_room).hasOnClickListeners());
        return detail;
    }
}
