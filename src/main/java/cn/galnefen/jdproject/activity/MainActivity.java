/*
 * Hosts the signed-in home screen: three fragments in a non-swiping pager, switched from a bottom
 * navigation bar. onCreate reads the login data that LoginActivity stored under user_info and
 * copies the store name and code into TextConstants. It shows the agreement dialog whenever the
 * agreement preferences lack isInstalled, and it may open the forced password change. It listens
 * on EventBus for a logOut string to go back to the login screen. onActivityResult turns a scanned
 * QR URL into a StudyInfoActivity launch when all three required parameters are present.
 */
package cn.galnefen.jdproject.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.UrlQuerySanitizer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import app.json.GsonFactory;
import app.mvp.BasePresenter;
import app.listener.MainNavigationListener;
import app.listener.MainPagerAdapter;
import app.dialog.AgreementDialog;
import app.home.HomeFragment;
import app.home.PersonFragment;
import app.home.SettingFragment;
import app.annotation.TextConstants;
import app.annotation.UserSession;

import cn.galnefen.cloudimage.R;
import cn.galnefen.commonlib.base.BaseActivity;
import cn.galnefen.jdproject.customview.NoSlideViewPager;
import cn.galnefen.jdproject.response.LoginDataResponse;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页面
 */
public class MainActivity extends BaseActivity {

    /**
     * Time of the last back press that showed the exit toast, used for the same 2000 ms
     * double-press rule as the login screen.
     */
    public long lastBackPressTime;
    public NoSlideViewPager viewPager;
    public AgreementDialog agreementDialog;
    public SharedPreferences agreementPrefs;

    public static void start(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // video_status is reset to false every time this screen is created.
        UserSession.getInstance(getApplicationContext()).putBoolean("video_status", false);

        // The dialog appears only while the private agreement preferences do not hold a true
        // isInstalled flag.
        agreementPrefs = getSharedPreferences("agreement", MODE_PRIVATE);
        boolean isInstalled = agreementPrefs.getBoolean("isInstalled", false);
        if (!isInstalled) {
            agreementDialog = new AgreementDialog(this);
            agreementDialog.show();
        }
        // This registration pairs with unregister in onDestroy; without that pairing, EventBus
        // would keep delivering to, and referencing, a finished activity.
        EventBus.getDefault().register(this);
        String userInfo = UserSession.getInstance(getApplicationContext()).getString("user_info", "");
        // user_info must hold the JSON written by LoginActivity.showLoginResult; its store name
        // and code are copied into static TextConstants fields.
        LoginDataResponse loginDataResponse = GsonFactory.GSON.fromJson(userInfo, LoginDataResponse.class);
        TextConstants.hospitalName = loginDataResponse.getStoreName();
        TextConstants.hospitalCode = loginDataResponse.getStoreCode();

        BottomNavigationView bottomNavigationView = findViewById(R.id.bottom_navigation_view);
        bottomNavigationView.setOnNavigationItemSelectedListener(new MainNavigationListener(this));
        ArrayList<Fragment> fragmentArrayList = new ArrayList<>();
        Fragment homeFragment = new HomeFragment();
        Bundle bundle = new Bundle();
        // The home fragment gets type 1 as an argument; the person and setting fragments get no
        // arguments.
        bundle.putString("type", "1");
        homeFragment.setArguments(bundle);
        PersonFragment personFragment = new PersonFragment();
        fragmentArrayList.add(homeFragment);
        fragmentArrayList.add(personFragment);
        fragmentArrayList.add(new SettingFragment());
        viewPager = findViewById(R.id.view_pager);
        viewPager.setNoScroll(true);
        // Swiping is off, and an offscreen limit of 3 keeps all three pages alive rather than
        // recreating them when switching.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(new MainPagerAdapter(this, getSupportFragmentManager(), 1, fragmentArrayList));
        // The forced password change opens only when modifyPwdTime is present and empty; a null
        // value skips it.
        if (loginDataResponse.getModifyPwdTime() != null && loginDataResponse.getModifyPwdTime().equals("")) {
            ForceModifyPasswordActivity.start(MainActivity.this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread; any string other than logOut is ignored, and on logOut the login
     * screen is started before finishAll is called.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String type) {
        if ("logOut".equals(type)) {
            LoginActivity.start(this);
            finishAll();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Same double-press rule as the login screen: a second back press within 2000 ms exits
            // and kills the process, otherwise a toast is shown.
            if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
                showToastOrLoginExpired("再按一次退出应用");
                lastBackPressTime = System.currentTimeMillis();
            } else {
                finishAll();
                android.os.Process.killProcess(android.os.Process.myPid());
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 with RESULT_OK is treated as a scan result, with the scanned text under
        // qr_code.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            String qrCode = data.getStringExtra("qr_code");

            String studyKey = "";
            String hospitalCode = "";
            String studyTime = "";

            // The scanned text is parsed as a URL query string; if a parameter repeats, the last
            // value read wins.
            for (UrlQuerySanitizer.ParameterValuePair item : new UrlQuerySanitizer(qrCode).getParameterList()) {
                if (item.mParameter.equals("hospitalCode")) {
                    hospitalCode = item.mValue;
                }
                if (item.mParameter.equals("studyKey")) {
                    studyKey = item.mValue;
                }
                if (item.mParameter.equals("studyTime")) {
                    studyTime = item.mValue;
                }
                if (item.mParameter.equals("usage")) {
                    // the usage parameter is not used
                }
            }
            // studyKey, hospitalCode and studyTime must all be non-empty, or the no-image toast is
            // shown; underscores in studyTime become spaces, so a_b arrives as a b.
            if (!TextUtils.isEmpty(studyKey) && !TextUtils.isEmpty(hospitalCode) && !TextUtils.isEmpty(studyTime)) {
                if (studyKey.length() > 0) {
                    StudyInfoActivity.start(this, studyKey, hospitalCode, studyTime.replace("_", " "), false);
                } else {
                    showToastOrLoginExpired("未查询到影像，请联系您做检查的医院，确认影像已上传");
                }
            } else {
                showToastOrLoginExpired("未查询到影像，请联系您做检查的医院，确认影像已上传");
            }
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
    }
}
