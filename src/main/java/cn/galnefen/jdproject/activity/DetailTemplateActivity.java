/*
 * Shows one template's image-finding and diagnosis text, loaded by the "id" intent extra, and lets
 * the user edit, save or delete it when the template is personal, or send its text to a writing
 * screen. onCreate reads the extras, binds the views, locks both text fields and starts the detail
 * query; showDetail, onDeleteSuccess and onSaveSuccess receive the responses and update the
 * screen. The editing flag is shared state: it decides whether the delete and edit buttons act as
 * delete/edit or as cancel/save. Every request runs on the io scheduler and is observed on the
 * main thread.
 */
package cn.galnefen.jdproject.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.mvp.BasePresenter;
import app.download.model.LoadTemplateObserver;
import app.download.model.StringObserver;
import app.download.model.RequestScope;
import app.consult.presenter.SaveTemplateCallback;
import app.consult.presenter.DeleteTemplateCallback;
import app.consult.presenter.DetailTemplatePresenter;
import app.consult.presenter.LoadTemplateCallback;
import app.download.view.DetailTemplateView;
import app.annotation.ApiClient;
import app.json.GsonFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import cn.galnefen.cloudimage.R;
import cn.galnefen.commonlib.base.BaseActivity;
import cn.galnefen.commonlib.mvp.respose.BaseResponse;
import cn.galnefen.jdproject.response.DetailTemplateResponse;

import java.util.HashMap;

public class DetailTemplateActivity extends BaseActivity implements View.OnClickListener, DetailTemplateView {

    public TextView titleView;
    public TextView deleteButton;
    public TextView editButton;
    public TextView writeButton;
    public ImageView closeButton;
    public EditText imageShowEdit;
    public EditText diagnosisEdit;

    /**
     * Id from the intent, used for the detail query and the delete request; the save body takes
     * its ids from templateDetail instead.
     */
    public String templateId;
    /**
     * Stays null until showDetail runs, and a save click does nothing while it is null.
     */
    public DetailTemplateResponse templateDetail;
    public String templateName;
    public Boolean fromPersonal; // true 说明是个人的模板
    /**
     * Kept in step with setEditMode and read by onClick to pick each button's action.
     */
    public Boolean editing = false;

    @Override
    public BasePresenter createPresenter() {
        return new DetailTemplatePresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_detail_template;
    }

    @Override
    public void onSubscribe(Disposable disposable) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        templateId = getIntent().getStringExtra("id");
        templateName = getIntent().getStringExtra("templateName");
        fromPersonal = getIntent().getBooleanExtra("fromPersonal", false);

        // 获取views
        this.titleView = findViewById(R.id.template_title);
        this.closeButton = findViewById(R.id.template_close);
        this.imageShowEdit = findViewById(R.id.edit_see);
        this.diagnosisEdit = findViewById(R.id.edit_diagnose);
        this.deleteButton = findViewById(R.id.delete_template);
        this.editButton = findViewById(R.id.edit_template);
        this.writeButton = findViewById(R.id.write_page);

        // Both fields start read-only; only setEditMode(true) makes them editable.
        this.imageShowEdit.setEnabled(false);
        this.diagnosisEdit.setEnabled(false);

        // fromPersonal defaults to false when the extra is missing, so delete and edit appear only
        // for templates opened with fromPersonal true.
        if (!fromPersonal) {
            deleteButton.setVisibility(View.GONE);
            editButton.setVisibility(View.GONE);
        } else {
            deleteButton.setVisibility(View.VISIBLE);
            editButton.setVisibility(View.VISIBLE);
        }

        // 设置listener
        this.closeButton.setOnClickListener(this);
        this.deleteButton.setOnClickListener(this);
        this.editButton.setOnClickListener(this);
        this.writeButton.setOnClickListener(this);

        // The cast holds because createPresenter returns a DetailTemplatePresenter.
        DetailTemplatePresenter detailPresenter = (DetailTemplatePresenter) this.presenter;
        String id = templateId;
        // The query is sent only while the presenter has a view attached; otherwise the fields
        // stay empty and templateDetail stays null.
        if (detailPresenter.isViewAttached()) {
            RequestScope model = detailPresenter.model;
            LoadTemplateCallback callback = new LoadTemplateCallback(detailPresenter);
            ApiClient.api.queryTemplateDetail(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new LoadTemplateObserver(model, callback));
        }
    }

    /**
     * Edit mode relabels delete as cancel and edit as save, hides the write button and unlocks
     * both fields; leaving it reverses each change but does not reset the field text.
     */
    public void setEditMode(Boolean isEdit) {
        editing = isEdit;
        if (isEdit) {
            deleteButton.setText("取消");
            editButton.setText("保存");
            writeButton.setVisibility(View.GONE);

            imageShowEdit.setEnabled(true);
            diagnosisEdit.setEnabled(true);
        } else {
            deleteButton.setText("删除");
            editButton.setText("编辑");
            writeButton.setVisibility(View.VISIBLE);

            imageShowEdit.setEnabled(false);
            diagnosisEdit.setEnabled(false);

        }
    }

    /**
     * Closes with the activity_close exit animation, as the close button does.
     */
    @Override
    public void onBackPressed() {
        finish();
        finish();
        overridePendingTransition(0, R.xml.activity_close);
    }

    /**************** observers ****************/
    @Override
    public void showDetail(BaseResponse<DetailTemplateResponse> value) {
        Log.d("TAG", "getDetailTemplateData: " );
        templateDetail = value.getData();

        // 设置布局
        titleView.setText(templateName);
        imageShowEdit.setText(templateDetail.getImageShow());
        diagnosisEdit.setText(templateDetail.getDiagnosis());
    }

    @Override
    public void onDeleteSuccess(BaseResponse<String> value) {
        showToast("删除成功");
        // Result code 1000 tells the launching screen the template was removed.
        setResult(1000);
        finish();
    }

    @Override
    public void onSaveSuccess(BaseResponse<String> value) {
        showToast("保存模板成功");
        // On success the fields are locked again and keep the text that was just saved.
        setEditMode(false);
    }

    /**************** 点击处理 ****************/
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.template_close:
                finish();
                overridePendingTransition(0, R.xml.activity_close);
                break;
            case R.id.delete_template:
                // In edit mode this button is cancel: it only leaves edit mode, and the edited
                // text stays in the fields.
                if (editing) {
                    setEditMode(false);
                } else {
                    DetailTemplatePresenter detailPresenter = (DetailTemplatePresenter) this.presenter;
                    String id = templateId;
                    if (detailPresenter.isViewAttached()) {
                        RequestScope model = detailPresenter.model;
                        DeleteTemplateCallback callback = new DeleteTemplateCallback(detailPresenter);
                        ApiClient.api.deleteTemplate(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new StringObserver(model, callback));
                    }
                }
                break;
            case R.id.edit_template:
                if (editing) {
                    Log.d("TAG", "onClick: 保存模板");
                    // Save needs the loaded detail for its id and tempId; without it the click is
                    // ignored and edit mode stays on.
                    if (templateDetail == null) {
                        break;
                    }

                    // The fields go into one map that is serialized to JSON and sent as the single
                    // "body" entry, e.g. {body: "{\"parentId\":\"0\",\"id\":\"12\",...}"}.
                    HashMap body = new HashMap<String, String>();
                    HashMap bodyS = new HashMap<String, String>();

                    body.put("parentId", "0");
                    body.put("id", templateDetail.getId() + "");
                    body.put("tempId", templateDetail.getTempId() + "");
                    body.put("imageShow", imageShowEdit.getText().toString());
                    body.put("diagnosis", diagnosisEdit.getText().toString());
                    body.put("name", templateName);

                    bodyS.put("body", GsonFactory.GSON.toJson(body));

                    DetailTemplatePresenter detailPresenter = (DetailTemplatePresenter) this.presenter;
                    if (detailPresenter.isViewAttached()) {
                        RequestScope model = detailPresenter.model;
                        SaveTemplateCallback callback = new SaveTemplateCallback(detailPresenter);
                        ApiClient.api.saveTemplate(bodyS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new StringObserver(model, callback));
                    }
                } else {
                    Log.d("TAG", "onClick: 编辑模板");

                    setEditMode(true);
                }
                break;
            case R.id.write_page:
                // The broadcast carries the current field text, edited or not, and setPackage
                // keeps it inside this app; the screen then closes.
                Intent i = new Intent("write_imageShow");
                i.putExtra("imageShow", imageShowEdit.getText().toString());
                i.putExtra("diagnosis", diagnosisEdit.getText().toString());
                i.setPackage(getPackageName());

                sendBroadcast(i);

                finish();
                break;
        }
    }

}
