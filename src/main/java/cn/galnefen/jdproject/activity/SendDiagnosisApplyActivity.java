/*
 * Collects a remote-diagnosis application for one patient: a target hospital, remarks and a
 * horizontal row of attached images. Patient and study details come in as intent extras. onCreate
 * fetches remote hospitals for the intent's hospitalCode, and the result comes back through
 * showHospitals. onActivityResult appends camera shots (request 200) and picked images (201) to
 * pictures, and writes a chosen hospital (1001) to selectedHospitalCode. The camera target URI
 * lives in a static field that is also saved in the instance state. A successful submit or
 * re-apply result posts "0" on the default EventBus and closes the screen.
 */
package cn.galnefen.jdproject.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.mvp.BasePresenter;
import app.listener.SubmitClickListener;
import app.listener.ImageItemClickListener;
import app.listener.HospitalClickListener;
import app.ui.adapter.ImageAdapter;
import app.ui.ViewWrapper;
import app.download.model.ApplyObserver;
import app.download.model.RequestScope;
import app.consult.presenter.ApplyCallback;
import app.consult.presenter.ApplyPresenter;
import app.download.view.ApplyView;
import app.annotation.KeyboardResizeHelper;
import app.annotation.ApiClient;
import app.util.AppState;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import cn.galnefen.cloudimage.R;
import cn.galnefen.commonlib.base.BaseActivity;
import cn.galnefen.commonlib.mvp.respose.BaseResponse;
import cn.galnefen.jdproject.customview.NoEmojiEditText;
import cn.galnefen.jdproject.entity.PicFile;
import cn.galnefen.jdproject.response.HospitalListResponse;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class SendDiagnosisApplyActivity extends BaseActivity implements ApplyView {

    /**
     * Static, so the camera target survives the activity being recreated within the same process.
     * onSaveInstanceState and onCreate cover a process restart, where statics start as null. Case
     * 201 also overwrites it with the picked URI.
     */
    public static Uri pendingImageUri;
    /**
     * Requested together in onResume under request code 1.
     */
    public static String[] storagePermissions = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    /**
     * Stays empty until showHospitals auto-selects a single hospital or request 1001 returns one.
     */
    public String selectedHospitalCode = "";
    public List<HospitalListResponse> hospitals = new ArrayList<>();
    public TextView hospitalNameText;
    public NoEmojiEditText remarksEditText;
    public List<PicFile> pictures = new ArrayList<>();
    public RecyclerView uploadRecyclerView;
    public ImageAdapter imageAdapter;
    public Button submitButton;
    public ViewWrapper wrapper = null;
    /**
     * Intent hospital code used to query remote hospitals. It is separate from
     * selectedHospitalCode, and case 1001 does not change it.
     */
    public String hospitalCode;
    public ImageView arrowImage;
    public String studyKey;
    public String studyTime;
    public String patientName;
    public RelativeLayout applyHospitalView;
    public Boolean applyAgain;
    private boolean permissionRequested = false;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved even when null; onCreate reads it back only when the static field is empty.
        outState.putParcelable("pendingImageUri", pendingImageUri);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_send_diagnosis_apply;
    }

    @Override
    public BasePresenter createPresenter() {
        return new ApplyPresenter(this);
    }

    @Override
    public void onBackPressed() {
        finish();
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 200 and 201 append a PicFile and refresh the adapter, 1001 updates the chosen
        // hospital, and any other code is ignored.
        switch (requestCode) {
            // 拍照
            case 200:
                if (resultCode != RESULT_OK) {
                    showToast("拍摄失败！");
                    return;
                }
                // 保存图片到本地
                String consultationPath = getExternalCacheDir() + "/consultation/";
                // The image name is the last path segment of the pending URI. For example, a path
                // ending in /IMG_1.jpg gives IMG_1.jpg and a local path of the external cache dir
                // plus /consultation/IMG_1.jpg.
                String[] pathArray = pendingImageUri.getPath().split("/");
                String imageName = pathArray[pathArray.length - 1];
                String imagePath = consultationPath + imageName;
                // Pairs the local consultation-folder path with the URI the camera wrote to.
                PicFile picFile = new PicFile(imagePath, pendingImageUri);
                pictures.add(picFile);
                //把文件插入到系统图库
                File file = new File(imagePath);
                // A missing file only prints the stack trace; the picture stays in the list and
                // the media-scan broadcast is still sent.
                try {
                    MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), imageName, null);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                // 最后通知图库更新
                Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(file);
                scanIntent.setData(uri);
                this.sendBroadcast(scanIntent);
                imageAdapter.updateData(pictures);
                break;
            // 选择图片
            case 201:
                if (resultCode != RESULT_OK) {

                    return;
                }
                // A cancelled or empty pick adds nothing; a successful pick also replaces
                // pendingImageUri.
                if (null != data) {
                    pendingImageUri = data.getData();
                    Log.d("SendDiagnosisApplyActivity", "onActivityResult: uri="+pendingImageUri);
                    // The local path comes from AppState.getPath for the picked URI.
                    String picPath = AppState.getPath(SendDiagnosisApplyActivity.this, pendingImageUri);
                    PicFile pic = new PicFile(picPath, pendingImageUri);
                    pictures.add(pic);
                    imageAdapter.updateData(pictures);
                    Log.d("SendDiagnosisApplyActivity", "onActivityResult: path = " + picPath);
                }
                break;
            // 选择医院
            case 1001:
                // This request expects the result code 1001 itself rather than RESULT_OK; missing
                // data leaves the current choice untouched.
                if (resultCode != 1001 || data == null) return;
                Bundle bundle = data.getExtras();
                // This local hospitalCode shadows the field, so only selectedHospitalCode and the
                // label change.
                String hospitalCode = (String) bundle.get("hospitalCode");
                String hospitalName = (String) bundle.get("hospitalName");
                selectedHospitalCode = hospitalCode;
                hospitalNameText.setText(hospitalName);
                break;
        }

    }
    @Override
    public void onResume() {
        super.onResume();
        // Checked on resume, and the prompt is shown at most once per screen instance. The
        // request asks for both read and write, under request code 1.
        int permission = ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");
        if (permission != PackageManager.PERMISSION_GRANTED && !permissionRequested) {
            permissionRequested = true;
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
                    SendDiagnosisApplyActivity.this,
                    storagePermissions,
                    1
            );
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores only when the static is empty, as after a process restart; otherwise the live
        // static value is kept.
        if (savedInstanceState != null && pendingImageUri == null) {
            pendingImageUri = savedInstanceState.getParcelable("pendingImageUri");
        }
        new KeyboardResizeHelper(this);
        // 获取传递过来的值
        Intent intent = getIntent();
        hospitalCode = intent.getStringExtra("hospitalCode");
        studyKey = intent.getStringExtra("studyKey");
        studyTime = intent.getStringExtra("studyTime");
        patientName = intent.getStringExtra("patientName");
        // Defaults to false when the extra is absent.
        applyAgain = intent.getBooleanExtra("apply_again", false);
        setTitleText("为患者" + patientName + "申请远程诊断");
        initBackButton();
        remarksEditText = findViewById(R.id.apply_remarks);
        hospitalNameText = findViewById(R.id.apply_hospital);
        applyHospitalView = findViewById(R.id.apply_hospital_view);
        arrowImage = findViewById(R.id.srl_arrow);
        submitButton = findViewById(R.id.submit_btn);
        submitButton.setOnClickListener(new SubmitClickListener(this));


        uploadRecyclerView = findViewById(R.id.upload_recycler_view);
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL);
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.custom_divider));
        // Built vertical and then switched to horizontal, so attached images scroll sideways in
        // one row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(SendDiagnosisApplyActivity.this, LinearLayoutManager.VERTICAL, false);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        uploadRecyclerView.setLayoutManager(linearLayoutManager);
        uploadRecyclerView.addItemDecoration(divider);
        // The adapter starts on the pictures list, and onActivityResult passes that same list to
        // updateData after each addition.
        imageAdapter = new ImageAdapter(this, pictures);
        imageAdapter.itemClickListener = new ImageItemClickListener(this);
        uploadRecyclerView.setAdapter(imageAdapter);

        applyHospitalView.setOnClickListener(new HospitalClickListener(this));
        // 请求数据
        ApplyPresenter presenter = (ApplyPresenter) this.presenter;
        // The hospital query runs only while the presenter is attached. It uses the intent's
        // hospitalCode and reaches the ApplyObserver on the main thread.
        if (presenter.isAttached()) {
            RequestScope model = presenter.model;
            ApplyCallback callback = new ApplyCallback(presenter);
            ApiClient.api.queryRemoteHospital(hospitalCode)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApplyObserver(model, callback));
        }
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onMessage(String msg) {

    }

    @Override
    public void showHospitals(BaseResponse<List<HospitalListResponse>> baseResponse) {
        hospitals = baseResponse.getData();
        // Exactly one hospital is chosen automatically and the arrow is hidden. Zero or several
        // hospitals leave selectedHospitalCode empty and the arrow visible for a manual choice.
        if (hospitals.size() == 1) {
            selectedHospitalCode = hospitals.get(0).getCode();
            hospitalNameText.setText(hospitals.get(0).getName());
            arrowImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSubmitApplyResult(BaseResponse<String> baseResponse) {

        Log.d("SendDiagnosisApplyActivity", "submitApplyResult: " + baseResponse.getData());
        // On failure the screen stays open and only the log records the data; on success, "0" is
        // posted to EventBus subscribers before finishing.
        if (baseResponse.getSuccess()) {
            EventBus.getDefault().post("0");
            finish();
        }

    }

    @Override
    public void onReApplyResult(BaseResponse<String> baseResponse) {
        Log.d("SendDiagnosisApplyActivity", "再次申请submitReApplyResult: " + baseResponse.getData());
        // Handled the same way as a first submission.
        if (baseResponse.getSuccess()) {
            EventBus.getDefault().post("0");
            finish();
        }
    }
}
