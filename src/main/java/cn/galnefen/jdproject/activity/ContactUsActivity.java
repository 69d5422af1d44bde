/*
 * Shows the contact page with the standard title and back button, and can show the crash_info text
 * kept in UserSession as a toast.
 */
package cn.galnefen.jdproject.activity;

import android.os.Bundle;
import android.view.View;

import app.annotation.UserSession;
import app.mvp.BasePresenter;

import cn.galnefen.cloudimage.R;
import cn.galnefen.commonlib.base.BaseActivity;

import io.reactivex.disposables.Disposable;

public class ContactUsActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_contact_us;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultTitle();
        initBackButton();
    }

    /**
     * Takes a View, matching a layout onClick handler; with nothing stored, the empty default
     * string is what gets shown.
     */
    public void showCrashInfo(View view){
        String crashInfo = UserSession.getInstance(this).getString("crash_info","");
        showToastOrLoginExpired(crashInfo);
    }
}
