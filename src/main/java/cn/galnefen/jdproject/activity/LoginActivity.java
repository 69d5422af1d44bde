/*
 * Runs the login screen, which signs a user in either with a username and password or with a phone
 * number and SMS code, switched by smsLoginMode. Text changes in both input fields set whether the
 * login button is enabled, and every button and link click goes through onClick. Login and SMS
 * requests are built here and run on an IO thread through ApiClient.api. Their results come back
 * on the main thread to observers bound to the LoginPresenter from createPresenter.
 * showLoginResult saves the returned user data for MainActivity, and onDestroy tears down the
 * countdown button's timer state.
 */
package cn.galnefen.jdproject.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import app.json.GsonFactory;
import app.mvp.BasePresenter;
import app.dialog.AgreementDialog;
import app.download.model.LoginRequestScope;
import app.download.model.LoginDataObserver;
import app.download.model.TextObserver;
import app.consult.presenter.LoginTextObserver;
import app.consult.presenter.LoginPresenter;
import app.download.view.LoginView;
import app.annotation.ApiClient;
import app.annotation.RsaEncryptor;
import app.annotation.ServerConfig;
import app.annotation.UserSession;

import cn.galnefen.cloudimage.R;
import cn.galnefen.commonlib.base.BaseActivity;
import cn.galnefen.commonlib.mvp.respose.BaseResponse;
import cn.galnefen.jdproject.customview.ContentVisibilityEditText;
import cn.galnefen.jdproject.customview.CountDownButton;
import cn.galnefen.jdproject.response.LoginDataResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录页面
 */
public class LoginActivity extends BaseActivity implements TextWatcher, View.OnClickListener, LoginView {

    public EditText accountEdit;
    public ContentVisibilityEditText passwordEdit;
    public TextView typeSwitchText, forgotPasswordText, agreementText, privacyText;
    public Button loginButton;
    public CountDownButton countDownButton;
    public CheckBox agreementCheckBox;
    /**
     * Time in milliseconds of the last back press that showed the exit toast; it starts at 0, so
     * the first press always shows the toast rather than exiting.
     */
    public long lastBackPressTime;
    /**
     * False for username-and-password login, true for phone-and-SMS-code login; onClick flips it,
     * and both the field setup and the body key of the login request depend on it.
     */
    public boolean smsLoginMode = false;

    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public BasePresenter createPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 23 and above the layout extends under the status bar, and the status bar uses
        // dark icons for a light background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        accountEdit = findViewById(R.id.login_account_et);
        passwordEdit = findViewById(R.id.login_pwd_et);
        countDownButton = findViewById(R.id.count_down_bt);
        loginButton = findViewById(R.id.login_bt);
        typeSwitchText = findViewById(R.id.login_type);
        forgotPasswordText = findViewById(R.id.login_forgot_password);
        agreementText = findViewById(R.id.text_agreement);
        privacyText = findViewById(R.id.text_pra);
        agreementCheckBox = findViewById(R.id.login_checkbox);

        // Both fields share this activity as their TextWatcher, so a change in either re-runs
        // afterTextChanged; every clickable view shares the one onClick switch.
        loginButton.setOnClickListener(this);
        accountEdit.addTextChangedListener(this);
        passwordEdit.addTextChangedListener(this);
        countDownButton.setOnClickListener(this);
        typeSwitchText.setOnClickListener(this);
        forgotPasswordText.setOnClickListener(this);
        agreementText.setOnClickListener(this);
        privacyText.setOnClickListener(this);
        new AgreementDialog(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The button is enabled only when both fields are non-empty; for example, an account with
        // an empty password keeps it disabled, and clearing either field disables it again.
        boolean login = accountEdit.getText().toString() != null && !TextUtils.isEmpty(accountEdit.getText().toString()) &&
                passwordEdit.getText().toString() != null && !TextUtils.isEmpty(passwordEdit.getText().toString());
        if (login) {
            loginButton.setEnabled(true);
        } else {
            loginButton.setEnabled(false);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_type:
                // Clearing both fields first triggers afterTextChanged, so switching modes always
                // leaves the login button disabled until both fields are filled again.
                accountEdit.setText("");
                passwordEdit.setText("");
                // Currently in SMS mode, so switch back to password mode: hide the countdown
                // button and show the forgot-password link again.
                if (smsLoginMode) {
                    passwordEdit.setUse(true);
                    smsLoginMode = false;
                    typeSwitchText.setText("验证码登录");
                    countDownButton.setVisibility(View.GONE);
                    passwordEdit.setHint("请输入密码");
                    forgotPasswordText.setVisibility(View.VISIBLE);
                    accountEdit.setHint("请输入用户名");
                    accountEdit.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    // The password field's input type follows its showPwd flag, so a password that
                    // was shown before entering SMS mode stays shown on return.
                    if (passwordEdit.showPwd) {
                        passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    } else {
                        passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    }
                } else {
                    // Switch to SMS mode: both fields accept digits only, and the countdown button
                    // appears for requesting a code.
                    smsLoginMode = true;
                    passwordEdit.setUse(false);
                    typeSwitchText.setText("账号密码登录");
                    countDownButton.setVisibility(View.VISIBLE);
                    passwordEdit.setHint("输入验证码");
                    accountEdit.setHint("请输入手机号");
                    forgotPasswordText.setVisibility(View.INVISIBLE);
                    passwordEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
                    accountEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
                break;
            case R.id.login_bt:
                // Checks run in order: empty account, then empty password or code, then the
                // agreement box; the request is sent only when all three pass.
                if (TextUtils.isEmpty(accountEdit.getText().toString())) {
                    showToastOrLoginExpired("请先输入用户名");
                } else if (TextUtils.isEmpty(passwordEdit.getText().toString())) {
                    if (smsLoginMode) {
                        showToastOrLoginExpired("请输入验证码");
                    } else {
                        showToastOrLoginExpired("请输入密码");
                    }
                } else {
                    if (!agreementCheckBox.isChecked()) {
                        showToastOrLoginExpired("请先阅读并同意用户协议和隐私政策");
                    } else {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            String loginName = "";
                            String password = "";
                            try {
                                // The account and the password or code are both encrypted with
                                // this public key through RsaEncryptor before they are put into
                                // the request body.
                                String pubKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCsf7DoqhhqRfD8QuRW032ZNz5jRkvfsbqXfh7d10qOFLVGyGBlPC3LiDl0tiSLDKlxKzuZoSi8z8agZu1DrL89PL6qwSNXqeVQDRBsrGqNJWUaV263sEljZsmnZHp3ITVlLt+epbSCwJGFQGuVwbj8kM4tQM4rC3VQvHME7ijQyQIDAQAB";
                                loginName = RsaEncryptor.rsaEncrypt(accountEdit.getText().toString().getBytes(), pubKey);
                                password = RsaEncryptor.rsaEncrypt(passwordEdit.getText().toString().getBytes(), pubKey);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            jsonObject.put("loginName", loginName);
                            // The same encrypted value goes under SMSCode in SMS mode and under
                            // password otherwise; loginDevice is always 2.
                            jsonObject.put(smsLoginMode ? "SMSCode" : "password", password);
                            jsonObject.put("loginDevice", 2);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        LoginPresenter loginPresenter = (LoginPresenter) presenter;
                        String body = jsonObject.toString();
                        // The request is sent only while the presenter still has its view;
                        // showLoading runs first, the call runs on an IO thread, and the observer
                        // receives the result on the main thread.
                        if (loginPresenter.isViewAttached()) {
                            loginPresenter.view.showLoading();
                            LoginRequestScope model = loginPresenter.model;
                            app.consult.presenter.LoginDataObserver callback = new app.consult.presenter.LoginDataObserver(loginPresenter);
                            // The response is handled by LoginDataObserver, using the presenter's
                            // model and a callback bound to the presenter.
                            ApiClient.api.signIn(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new LoginDataObserver(model, callback));
                        }
                    }
                }
                break;
            case R.id.count_down_bt:
                // The phone number must be non-empty and exactly 11 characters; for example, a
                // 10-digit entry only shows the correct-number toast and sends nothing.
                if (TextUtils.isEmpty(accountEdit.getText().toString())) {
                    showToastOrLoginExpired("请先输入手机号");
                } else if (accountEdit.getText().toString().length() != 11) {
                    showToastOrLoginExpired("请输入正确的手机号码");
                } else {
                    // The countdown starts before the request is made, whether or not the
                    // presenter's view is still attached.
                    countDownButton.startCountDown();
                    LoginPresenter loginPresenter = (LoginPresenter) presenter;
                    String phone = accountEdit.getText().toString();
                    if (loginPresenter.isViewAttached()) {
                        loginPresenter.view.showLoading();
                        LoginRequestScope model = loginPresenter.model;
                        LoginTextObserver callback = new LoginTextObserver(loginPresenter);
                        // The SMS response goes to a TextObserver that wraps the presenter's model
                        // and a LoginTextObserver callback.
                        ApiClient.api.sendSmsCode(phone).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new TextObserver(model, callback));
                    }
                }
                break;

            case R.id.login_forgot_password:
                ForgetPwdActivity.start(this);
                break;
            case R.id.text_agreement:
                // Both policy links open WebViewActivity on a page under the base URL from
                // ServerConfig, with a page title.
                WebViewActivity.start(this, ServerConfig.resolveBaseUrl() + "/agreement.html","用户协议");
                break;
            case R.id.text_pra:
                WebViewActivity.start(this, ServerConfig.resolveBaseUrl() + "/privacyPolicy.html","隐私政策");
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // stop the countdown timer and drop its pending messages
        CountDownButton countDownButton = this.countDownButton;
        // The timer, the task and the handler are each cancelled and then nulled, so a later tick
        // cannot reach the destroyed views; removeMessages(0) drops only messages whose what is 0.
        Timer timer = countDownButton.timer;
        if (timer != null) {
            timer.cancel();
            countDownButton.timer = null;
        }
        TimerTask timerTask = countDownButton.timerTask;
        if (timerTask != null) {
            timerTask.cancel();
            countDownButton.timerTask = null;
        }
        Handler handler = countDownButton.handler;
        if (handler != null) {
            handler.removeMessages(0);
            countDownButton.handler = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Double press to exit: a back press more than 2000 ms after the last one only shows a
            // toast and records its time, while a press within 2000 ms calls finishAll and kills
            // the process. For example, presses at 0 and 1500 ms exit, but presses at 0 and 2500
            // ms show the toast twice.
            if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
                showToastOrLoginExpired("再按一次退出应用");
                lastBackPressTime = System.currentTimeMillis();
            } else {
                finishAll();
                android.os.Process.killProcess(android.os.Process.myPid());
            }
            // Returning true consumes the back key, so the default handling does not also close
            // this screen.
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    public void onSubscribe(Disposable d) {
        // Each subscription reported here is added to the inherited disposables container.
        disposables.add(d);
    }

    @Override
    public void showSmsResult(BaseResponse<String> data) {

    }

    @Override
    public void showLoginResult(BaseResponse<LoginDataResponse> data) {
        // The login data is stored as JSON under user_info, which MainActivity.onCreate reads back
        // into LoginDataResponse, so it must be written before MainActivity starts; finishing
        // afterwards takes this screen off the back stack.
        UserSession.getInstance(getApplicationContext()).putString("user_info", GsonFactory.GSON.toJson(data.getData()));
        MainActivity.start(this);
        finish();
    }
}
