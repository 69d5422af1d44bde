/*
 * Drives a password-reset screen: the user enters a phone number, requests an SMS code, and sets a
 * new password twice. Text changes in the four fields turn the confirm button on or off. Clicks go
 * through onClick, which checks the input on the device and then calls ApiClient directly on an io
 * thread, with results observed on the main thread. The presenter from createPresenter supplies
 * the model and the subscriber objects that wrap each request. showSubmitResult and showResult
 * show the toasts for a sent code and a finished reset. onCreate must bind the views before any
 * watcher or click runs, because both read the fields.
 */
package cn.galnefen.jdproject.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import app.annotation.ApiClient;
import app.annotation.RsaEncryptor;
import app.consult.presenter.ExpertListSubscriber;
import app.consult.presenter.ConsultationInfoPresenter;
import app.consult.presenter.ConsultationInfoSubscriber;
import app.download.model.LoginStringObserver;
import app.download.model.LoginModule;
import app.download.model.ModuleStringObserver;
import app.download.view.ResultView;
import app.mvp.BasePresenter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import cn.galnefen.cloudimage.R;
import cn.galnefen.commonlib.base.BaseActivity;
import cn.galnefen.commonlib.mvp.respose.BaseResponse;
import cn.galnefen.jdproject.customview.CountDownButton;

import java.util.regex.Pattern;

public class ForgetPwdActivity extends BaseActivity implements ResultView, TextWatcher, View.OnClickListener {

    public Button confirmButton;
    public CountDownButton countDownButton;
    public EditText usernameEdit, verifyCodeEdit, passwordEdit, confirmPasswordEdit;


    /**
     * No extras are passed, and the screen reads nothing from the intent.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ForgetPwdActivity.class);
        context.startActivity(intent);
    }

    @Override
    public BasePresenter createPresenter() {
        // onClick casts this presenter back to ConsultationInfoPresenter for both requests, so
        // changing the type here causes a ClassCastException on the first button tap.
        return new ConsultationInfoPresenter(this);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Hands each subscription to the inherited disposables container instead of keeping it
        // here.
        disposables.add(d);
    }

    @Override
    public void showResult(BaseResponse<String> data) {
         // Reports a finished reset, then closes the screen after a one-second delay so the toast
         // appears before the activity goes away.
         showToastOrLoginExpired("密码重置成功,请重新登录!");

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // 在指定的时间后执行的代码
                finish();
            }
        }, 1000);
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Runs after any edit in the four watched fields. The confirm button is enabled only when none
     * is empty: with phone, code and both passwords filled it becomes enabled, and clearing any
     * one disables it. Format and match are checked only in onClick. Until the first edit, the
     * button keeps the enabled state from the layout.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (TextUtils.isEmpty(usernameEdit.getText().toString())
                || TextUtils.isEmpty(verifyCodeEdit.getText().toString())
                || TextUtils.isEmpty(passwordEdit.getText().toString())
                || TextUtils.isEmpty(confirmPasswordEdit.getText().toString())) {
            confirmButton.setEnabled(false);
        } else {
            confirmButton.setEnabled(true);
        }
    }

    @Override
    public void showSubmitResult(BaseResponse<String> data) {
        // Shown when the code request reports success; the countdown was already started before
        // the request went out.
        showToastOrLoginExpired("验证码获取成功");
    }

    @Override
    public void onClick(View v) {
        // Both buttons share this handler and are told apart by view id. Any other id falls
        // through with no action.
        switch (v.getId()) {
            case R.id.count_down_button:

                if (TextUtils.isEmpty(usernameEdit.getText().toString())) {
                    showToastOrLoginExpired("请先输入手机号");
                    return;
                }else if(usernameEdit.getText().toString().length()!=11){
                    showToastOrLoginExpired("请输入正确的手机号码");
                    return;
                }

                // The countdown starts before the request is sent and does not depend on the
                // request's outcome.
                countDownButton.startCountDown();
                ConsultationInfoPresenter captchaPresenter = (ConsultationInfoPresenter) presenter;
                String phone = usernameEdit.getText().toString();
                // If the view has detached, no request is made, but the countdown started above
                // keeps running.
                if (captchaPresenter.isViewAttached()) {
                    LoginModule captchaModel = captchaPresenter.model;
                    // The observer receives the presenter's model and a subscriber built on the
                    // presenter, so the presenter must already hold its model.
                    ExpertListSubscriber captchaCallback = new ExpertListSubscriber(captchaPresenter);
                    // 在 io 线程请求，主线程回调
                    ApiClient.api.sendSmsCode(phone)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new LoginStringObserver(captchaModel, captchaCallback));
                }

                break;
            case R.id.register_confirm:

                // Repeats the watcher's emptiness check, because the button may already be enabled
                // before any edit happens.
                if (TextUtils.isEmpty(usernameEdit.getText().toString())
                        || TextUtils.isEmpty(verifyCodeEdit.getText().toString())
                        || TextUtils.isEmpty(passwordEdit.getText().toString())
                        || TextUtils.isEmpty(confirmPasswordEdit.getText().toString())) {
                    showToastOrLoginExpired(getResources().getString(R.string.toast_complete_information));
                    return;
                }
                if(!passwordEdit.getText().toString().equals(confirmPasswordEdit.getText().toString())) {
                    showToastOrLoginExpired("两次密码不一致,请重新输入");
                    return;
                }
                // Both password fields are equal by now, so testing the confirmation copy tests
                // the new password.
                String passwordTest = confirmPasswordEdit.getText().toString();
                // The lookaheads require at least one lowercase letter, one uppercase letter and
                // one digit, and the body allows only ASCII letters and digits, 8 or more. For
                // example, Abcdefg1 matches, abcdefg1 fails for lack of a capital, and Abcdef1!
                // fails on the symbol.
                String passwordRegex = "^(?=.*[a-z])(?=.*[A-Z])(?=.*\\d)[a-zA-Z\\d]{8,}$";
                Pattern passwordPattern = Pattern.compile(passwordRegex);
                Boolean ifMetPasswordRegex = passwordPattern.matcher(passwordTest).matches();
                if (!ifMetPasswordRegex) {
                    showToastOrLoginExpired("密码必须包含大小写字母、数字、长度至少8位!");
                    return;
                }

                // If any encryption throws, the stack trace is printed, that field and the ones
                // after it keep their starting value, and the request below is still sent.
                String mobile = "";
                String captcha = "";
                String password = "";
                // Key text shared by all three encryptions. The confirmation field is never sent,
                // since it equals the password after the check above.
                String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCsf7DoqhhqRfD8QuRW032ZNz5jRkvfsbqXfh7d10qOFLVGyGBlPC3LiDl0tiSLDKlxKzuZoSi8z8agZu1DrL89PL6qwSNXqeVQDRBsrGqNJWUaV263sEljZsmnZHp3ITVlLt+epbSCwJGFQGuVwbj8kM4tQM4rC3VQvHME7ijQyQIDAQAB";
                // 使用 RSA 公钥加密后提交
                try {
                    mobile = RsaEncryptor.rsaEncrypt(usernameEdit.getText().toString().getBytes(), publicKey);
                    captcha = RsaEncryptor.rsaEncrypt(verifyCodeEdit.getText().toString().getBytes(), publicKey);
                    password = RsaEncryptor.rsaEncrypt(passwordEdit.getText().toString().getBytes(), publicKey);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                ConsultationInfoPresenter resetPresenter = (ConsultationInfoPresenter) presenter;
                if (resetPresenter.isViewAttached()) {
                    LoginModule resetModel = resetPresenter.model;
                    ConsultationInfoSubscriber resetCallback = new ConsultationInfoSubscriber(resetPresenter);
                    // Arguments go as mobile, password, captcha, which differs from the encryption
                    // order above, so keep them matched to the updatePass signature.
                    ApiClient.api.updatePass(mobile, password, captcha)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new ModuleStringObserver(resetModel, resetCallback));
                }

                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The light status bar flag needs API 23, so older devices keep the default status bar
        // style.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 支持6.0以上：设置M版本后的StatuBar的样式
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setDefaultTitle();
        initBackButton();

        // Views must be bound before the listeners below are added, because the watcher reads all
        // four fields on every change.
        confirmButton = findViewById(R.id.register_confirm);
        countDownButton = findViewById(R.id.count_down_button);
        usernameEdit = findViewById(R.id.register_username);
        verifyCodeEdit = findViewById(R.id.register_verify_code);
        passwordEdit = findViewById(R.id.register_password);
        confirmPasswordEdit = findViewById(R.id.register_password_confirm);
        countDownButton.setOnClickListener(this);
        usernameEdit.addTextChangedListener(this);
        verifyCodeEdit.addTextChangedListener(this);
        passwordEdit.addTextChangedListener(this);
        confirmPasswordEdit.addTextChangedListener(this);
        confirmButton.setOnClickListener(this);


    }

    @Override
    public void onDestroy() {
        // Adds nothing beyond the base teardown.
        super.onDestroy();
    }
}
