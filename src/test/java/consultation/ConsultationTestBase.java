/*
 * Holds helpers shared by the consultation tests, all of which talk to the server at
 * server.baseUrl. apply signs in and posts a multipart consultation application. get sends a GET
 * carrying the user's token. drag feeds synthetic touch events to a view. Both network helpers
 * unwrap the response's data object and turn any failure into an IllegalStateException, so the
 * test fails at the call.
 */
package consultation;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import stubserver.StubServer;
import testsupport.AppTest;

/** What the consultation tests share: a consultation created at the server by the signed-in user. */
public abstract class ConsultationTestBase extends AppTest {
    /**
     * Every application sends this study time. PatientInfoTest passes the same value, so the
     * screen matches the stored consultation.
     */
    static final String STUDY_TIME = "2026-11-20 09:30:00";
    /**
     * These are request-doctor entries in the shape apply sends as requestDoctors. Tests join them
     * into a JSON array, for example "[" + SELF + "," + LI + "]".
     */
    static final String SELF = "{\"doctorId\":\"101\",\"hospitalId\":\"1\",\"hospitalCode\":\"H001\",\"name\":\"张医生\",\"hospitalName\":\"第一示例医院\"}";
    static final String LI = "{\"doctorId\":\"201\",\"hospitalId\":\"2\",\"hospitalCode\":\"H002\",\"name\":\"李专家\",\"hospitalName\":\"第二示例医院\"}";

    /** Applies for a consultation on study S1001 as the app's form does; returns the server's detail. */
    static JsonObject apply(String doctorsJson, String method, String startTime) {
        // apply takes the token straight from signIn's answer, while get reads it from the stored
        // preferences.
        String token = JsonParser.parseString(signIn()).getAsJsonObject().get("token").getAsString();
        try {
            // The boundary is made unique per call from nanoTime, which keeps it clear of the
            // field values.
            String b = "----cons" + System.nanoTime();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            String[][] fields = {{"hospitalCode", "H001"}, {"studyKey", "S1001"}, {"studyTime", STUDY_TIME},
                    {"requestDoctors", doctorsJson}, {"startTime", startTime}, {"endTime", "2099-01-01 10:00:00"},
                    {"remarks", "请会诊"}, {"method", method}};
            // Each part is written as the dashes and boundary, a Content-Disposition line naming
            // the field, a blank line, the value, and CRLF, the line ending multipart/form-data
            // uses.
            for (String[] f : fields) {
                body.write(("--" + b + "\r\nContent-Disposition: form-data; name=\"" + f[0] + "\"\r\n\r\n" + f[1] + "\r\n")
                        .getBytes(StandardCharsets.UTF_8));
            }
            // The boundary followed by two trailing dashes closes the last part.
            body.write(("--" + b + "--\r\n").getBytes(StandardCharsets.UTF_8));
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl + "/remoteconsultation/applyConsultations.service").openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            // The token is sent in a header named token.
            c.setRequestProperty("token", token);
            c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + b);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toByteArray());
            }
            // Reading the input stream completes the request; HttpURLConnection throws here for an
            // error status, and the catch turns that into an IllegalStateException.
            try (InputStream in = c.getInputStream()) {
                return JsonParser.parseString(new String(StubServer.readAll(in), StandardCharsets.UTF_8))
                        .getAsJsonObject().getAsJsonObject("data");
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Drags a finger vertically by dy pixels over the view and lifts it. */
    static void drag(android.view.View v, float dy) {
        // Every event uses t as its down time, and the event times step 10 ms apart, with the UP
        // event at t + 120.
        long t = android.os.SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        // The move is split into ten steps of dy / 10 each. For example, dy = -400 moves the
        // finger up 40 px per step, ending 400 px above the centre; dy = 400 moves it down the
        // same way.
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 10, android.view.MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 120, android.view.MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** The data of a GET at the server, asked with the signed-in user's token. */
    static JsonObject get(String pathAndQuery) {
        // The token is read from the user_info JSON in the jd_sp preferences, so a sign-in must
        // have happened before get is called.
        String token = JsonParser.parseString(context().getSharedPreferences("jd_sp", 0).getString("user_info", ""))
                .getAsJsonObject().get("token").getAsString();
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl + pathAndQuery).openConnection();
            c.setRequestProperty("token", token);
            try (InputStream in = c.getInputStream()) {
                return JsonParser.parseString(new String(StubServer.readAll(in), StandardCharsets.UTF_8))
                        .getAsJsonObject().getAsJsonObject("data");
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
