package meeting;

import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import cn.galnefen.cloudimage.R;
import cn.galnefen.jdproject.activity.consultation.ConsultationDetailActivity;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import testsupport.AppTest;

/** A signed-in initiator with a video consultation (expert 201 李专家) running now, made at the server stand-in. */
public abstract class MeetingTestBase extends AppTest {

    public String token;

    public JsonObject server(String pathAndQuery) throws Exception {
        return send(new Request.Builder().url(server.baseUrl + pathAndQuery).header("token", token).build());
    }

    public JsonObject send(Request request) throws Exception {
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    /** Applies for a video consultation of study S1001 with expert 201 as the app does; returns its id. */
    public int videoConsultation() throws Exception {
        token = JsonParser.parseString(signIn()).getAsJsonObject().get("token").getAsString();
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:00", Locale.CHINA);
        long now = System.currentTimeMillis();
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("hospitalCode", "H001").addFormDataPart("studyKey", "S1001")
                .addFormDataPart("studyTime", "2026-11-20 09:30:00")
                .addFormDataPart("requestDoctors", "[{\"doctorId\":201,\"hospitalId\":2,\"hospitalCode\":\"H002\",\"name\":\"李专家\",\"hospitalName\":\"第二示例医院\"}]")
                .addFormDataPart("startTime", f.format(new Date(now - 5 * 60000)))
                .addFormDataPart("endTime", f.format(new Date(now + 60 * 60000)))
                .addFormDataPart("remarks", "视频会诊").addFormDataPart("method", "2").build();
        JsonObject answer = send(new Request.Builder().url(server.baseUrl + "/remoteconsultation/applyConsultations.service")
                .header("token", token).post(body).build());
        return answer.getAsJsonObject("data").get("id").getAsInt();
    }

    public JsonArray recordings(int consultationId) throws Exception {
        return server("/remoteconsultation/queryConsultationsDetailById.service?remoteConsultationId=" + consultationId)
                .getAsJsonObject("data").getAsJsonArray("listConsultationToVideo");
    }

    /** Whether the server stand-in has a mixed stream (recording) running for this room. */
    public static boolean mixRunning(int room) {
        try {
            java.lang.reflect.Field mixes = Class.forName("stubserver.Routes").getDeclaredField("mixes");
            mixes.setAccessible(true);
            return ((java.util.Map<?, ?>) mixes.get(null)).containsKey((long) room);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The consultation detail screen as the list opens it, loaded. */
    public ConsultationDetailActivity detailScreen(int consultationId, String status) {
        Intent intent = new Intent(context(), ConsultationDetailActivity.class)
                .putExtra("id", String.valueOf(consultationId)).putExtra("hospitalCode", "H001").putExtra("status", status);
        ConsultationDetailActivity detail = Robolectric.buildActivity(ConsultationDetailActivity.class, intent).setup().get();
        waitFor(() -> detail.detailResponse != null && detail.findViewById(R.id.to_meeting_room).hasOnClickListeners());
        return detail;
    }
}
