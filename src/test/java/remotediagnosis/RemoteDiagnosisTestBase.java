/*
 * Shared setup for remote-diagnosis tests. signInWithStorage signs in and grants storage
 * permissions, and applyFor creates an application through the app's API client and returns its
 * id. info reads an application back, and editorIntent turns it into the intent the report editor
 * expects. Every API call blocks on the first response, so each helper returns only after the
 * server has answered.
 */
package remotediagnosis;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import java.util.ArrayList;

import app.annotation.ApiClient;
import cn.galnefen.jdproject.activity.WriteAndViewDiagnosisReportActivity;
import cn.galnefen.jdproject.response.RemoteDiagnosisInfoResponse;
import okhttp3.MultipartBody;
import testsupport.AppTest;

import static org.robolectric.Shadows.shadowOf;

/** Remote-diagnosis tests: a signed-in doctor with storage granted; applications made through the app's own client. */
public abstract class RemoteDiagnosisTestBase extends AppTest {

    public static void signInWithStorage() {
        signIn();
        // The permissions are granted on the application shadow before any activity starts, so
        // screens find them already held.
        shadowOf((Application) context()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Applies for a remote diagnosis of a study of H001 (to H002) and returns the application id. */
    public static int applyFor(String studyKey, String studyTime) {
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("hospitalCode", "H001").addFormDataPart("studyKey", studyKey)
                .addFormDataPart("studyTime", studyTime).addFormDataPart("remoteHospitalCode", "H002")
                .addFormDataPart("remarks", "头痛三天").build();
        // The reply's data is the new id as a string and is parsed here, so a non-numeric reply
        // throws NumberFormatException.
        return Integer.parseInt(ApiClient.api.applyRemoteDiagnosis(new ArrayList<>(body.parts())).blockingFirst().getData());
    }

    public static RemoteDiagnosisInfoResponse info(int id) {
        return ApiClient.api.queryDiagnosisInfo(String.valueOf(id), null).blockingFirst().getData();
    }

    /** The editor's intent as the remote image tab builds it. */
    public static Intent editorIntent(int id, int checkReport) {
        // The intent is built from the server's current info, so this must follow applyFor. The
        // study, the remote record, the remarks and isMasculine all come from that reply.
        RemoteDiagnosisInfoResponse info = info(id);
        return new Intent(context(), WriteAndViewDiagnosisReportActivity.class)
                .putExtra("hospitalCode", "H001").putExtra("study", info.getStudy()).putExtra("remote", info.getRemote())
                .putExtra("diagnosisId", id).putExtra("remarks", info.getDiagnosis().getRemarks())
                .putExtra("isMasculine", info.getRemote().getIsMasculine()).putExtra("isCheckReport", checkReport);
    }

    public static String report(int id, String finding, String conclusion) {
        // Values are inserted without escaping, so finding and conclusion must hold no quotes or
        // backslashes. Id 7 with "a" and "b" gives
        // {"diagnosisId":7,"finding":"a","conclusion":"b","isMasculine":"1"}.
        return "{\"diagnosisId\":" + id + ",\"finding\":\"" + finding + "\",\"conclusion\":\"" + conclusion + "\",\"isMasculine\":\"1\"}";
    }
}
