/*
 * Dialog button handler that saves a personal template from the report screen. It packs the typed
 * name and the report's findings and hint text into a map, serializes that to JSON under the key
 * body, hands it to the screen's presenter and then closes the dialog.
 */
package app.listener;

import android.content.DialogInterface;
import android.widget.EditText;

import app.consult.presenter.DiagnosisDetailPresenter;
import app.json.GsonFactory;
import cn.galnefen.jdproject.activity.WriteAndViewDiagnosisReportActivity;

import java.util.HashMap;
import java.util.Map;

/** 把当前影像所见和诊断提示保存为个人模板，名称取自输入框 */
public class TemplateNameListener implements DialogInterface.OnClickListener {
    public final WriteAndViewDiagnosisReportActivity activity;
    public final EditText nameEdit;

    public TemplateNameListener(WriteAndViewDiagnosisReportActivity activity, EditText nameEdit) {
        this.activity = activity;
        this.nameEdit = nameEdit;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Map<String, String> body = new HashMap<>();
        body.put("parentId", "0");
        body.put("name", nameEdit.getText().toString());
        // The activity's fields are read when the button is pressed, so the saved text is whatever
        // the report shows at that moment. An empty name is sent as it is.
        body.put("imageShow", activity.findingEdit.getText().toString());
        body.put("diagnosis", activity.hintEdit.getText().toString());
        Map<String, String> params = new HashMap<>();
        // The presenter receives one parameter whose value is the whole template as a single JSON
        // string.
        params.put("body", GsonFactory.GSON.toJson(body));
        ((DiagnosisDetailPresenter) activity.presenter).addTemplate(params);
        dialog.dismiss();
    }
}
