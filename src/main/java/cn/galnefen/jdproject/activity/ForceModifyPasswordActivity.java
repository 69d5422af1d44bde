/*
 * Forces the user to set a new password: Back is ignored, and the confirm button is enabled only
 * while both fields hold text. On confirm, the two entries must match and pass a complexity
 * pattern; the phone number from the stored login data and the new password are then each
 * RSA-encrypted with the embedded public key and sent through updatePassForced on an IO thread.
 * showTextResult, the success callback, shows a toast and calls logout on a separate
 * ClearCachePresenter. onLoggedOut clears the session, posts "logOut" and finishes one second
 * later. The main presenter slot holds ExpertListPresenter, which serves only the password
 * request.
 */
package cn.galnefen.jdproject.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import app.annotation.ApiClient;
import app.annotation.RsaEncryptor;
import app.annotation.UserSession;
import app.consult.presenter.ClearCachePresenter;
import app.consult.presenter.ExpertListPresenter;
import app.consult.presenter.TextResponseObserver;
import app.download.model.SettingModule;
import app.download.model.SettingStringObserver;
import app.download.view.ClearCacheView;
import app.download.view.ResponseView;
import app.mvp.BasePresenter;

import cn.galnefen.cloudimage.R;
import cn.galnefen.commonlib.base.BaseActivity;
import cn.galnefen.commonlib.mvp.respose.BaseResponse;
import cn.galnefen.jdproject.customview.ContentVisibilityEditText;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

import java.util.regex.Pattern;

/**
 * 强制修改密码
 */
public class ForceModifyPasswordActivity extends BaseActivity implements ResponseView, TextWatcher, View.OnClickListener, ClearCacheView {
    public ContentVisibilityEditText newPasswordEt;
    public ContentVisibilityEditText confirmPasswordEt;
    public Button confirmButton;
    /**
     * Separate presenter used only for logging out, created in onCreate because createPresenter
     * already returns ExpertListPresenter.
     */
    public ClearCachePresenter logoutPresenter;

    /**
     * Starts this screen with a plain Intent from the given Context.
     */
    public static void start(Context context){
        context.startActivity(new Intent(context,ForceModifyPasswordActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_force_modify_password;
    }

    @Override
    public BasePresenter createPresenter() {
        return new ExpertListPresenter(this);
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    /**
     * Empty override, so Back does nothing and the screen ends only through the logout path.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void showTextResult(BaseResponse<String> result) {
        showToastOrLoginExpired("密码重置成功,请重新登录!");
        logoutPresenter.logout();
    }

    @Override
    public void onCacheCleared() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the listeners are attached, so showTextResult always finds it.
        logoutPresenter = new ClearCachePresenter(this);
        newPasswordEt = findViewById(R.id.update_pwd_et);
        confirmPasswordEt = findViewById(R.id.update_pwdMore_et);
        confirmButton = findViewById(R.id.update_confirm);
        confirmButton.setOnClickListener(this);
        // Both fields share this watcher, so editing either one re-checks the button.
        confirmPasswordEt.addTextChangedListener(this);
        newPasswordEt.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Enabled only when both fields are non-empty; spaces count as text, and the format checks
        // run later in onClick.
        if (TextUtils.isEmpty(newPasswordEt.getText().toString())||TextUtils.isEmpty(confirmPasswordEt.getText().toString())){
            confirmButton.setEnabled(false);
        }else {
            confirmButton.setEnabled(true);
        }
    }

    @Override
    public void onLoggedOut() {
        UserSession.getInstance(getApplicationContext()).clearAll();
        EventBus.getDefault().post("logOut");
        // The session is cleared and the event posted at once; only finish waits one second.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        },1000);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id==R.id.update_confirm){
            // The match check runs first, so entries that differ get that message even if both are
            // also too weak.
            if(!newPasswordEt.getText().toString().equals(confirmPasswordEt.getText().toString())){
                showToastOrLoginExpired("两次密码不一致,请重新输入");
                return;
            }else if(!Pattern.compile("^(?=.*[a-z])(?=.*[A-Z])(?=.*\\d)[a-zA-Z\\d]{8,}$").matcher(newPasswordEt.getText().toString()).matches()){
                showToastOrLoginExpired("密码必须包含大小写字母、数字、长度至少8位!");
                return;
            }
            String finalPwd="";
            String cellPhone="";
            try {
                // If either encryption throws, the error is only printed and the request is still
                // sent with whatever values stayed empty.
                cellPhone= RsaEncryptor.rsaEncrypt(UserSession.getInstance(this).getLoginData().getCellphone().getBytes(),"MIGfMA0GCSfGMUw6ORZVZQGAW3PNCNBOfUKTnDPsf8KuviszVsG0EbPQ020BXy4vTfrvrdtEzy1r56sXCGMBvWFdNZ9UkSu0sqLLVNsgEorZsCt0j2zcYo3FsM20JY5fgCVFsvTVPSDbdIlUSJDzQ197uVnsCzojXSc2QXOySf+cryHDpITJFLyZwyo2oD2uBT1zD9ARqLRF9tfZkUUORENN");
                // Encrypts the confirm field, which equals the new-password field after the check
                // above.
                finalPwd=RsaEncryptor.rsaEncrypt(confirmPasswordEt.getText().toString().getBytes(),"MIGfMA0GCSfGMUw6ORZVZQGAW3PNCNBOfUKTnDPsf8KuviszVsG0EbPQ020BXy4vTfrvrdtEzy1r56sXCGMBvWFdNZ9UkSu0sqLLVNsgEorZsCt0j2zcYo3FsM20JY5fgCVFsvTVPSDbdIlUSJDzQ197uVnsCzojXSc2QXOySf+cryHDpITJFLyZwyo2oD2uBT1zD9ARqLRF9tfZkUUORENN");
            }catch (Exception e){
                e.printStackTrace();
            }
            ExpertListPresenter expertListPresenter = (ExpertListPresenter) presenter;
            // Sent only while the view is attached; results are observed on the main thread so the
            // callbacks can update the UI.
            if (expertListPresenter.isViewAttached()) {
                SettingModule model = expertListPresenter.model;
                TextResponseObserver callback = new TextResponseObserver(expertListPresenter);
                ApiClient.api.updatePassForced(cellPhone, finalPwd).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SettingStringObserver(model, callback));
            }
        }
    }
}
