package cn.galnefen.jdproject.activity;

import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.annotation.ServerConfig;
import app.annotation.UserSession;
import app.download.view.ClearCacheView;
import app.consult.presenter.ClearCachePresenter;
import app.json2.TextHelper;
import app.mvp.BasePresenter;

import cn.galnefen.cloudimage.R;
import cn.galnefen.commonlib.base.BaseActivity;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

public class CopyrightActivity extends BaseActivity implements ClearCacheView {

    /**
     * Tap count for toDebug; returns to 0 after five taps or after a slow tap.
     */
    public int clickCounts=0;
    public ImageView compang_image;
    public TextView show_copyright;
    /**
     * Uptime stamps of the current and previous tap; a gap over 1000 ms between them resets the
     * count.
     */
    public long clickTime=0;
    public long lastClickTime=0;
    public TextView version;

    @Override
    public int getLayoutId() {
        return R.layout.activity_copyright;
    }

    @Override
    public BasePresenter createPresenter() {
        return new ClearCachePresenter(this);
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultTitle();
        initBackButton();
        version = findViewById(R.id.version_number);
        compang_image = findViewById(R.id.compang_image);
        show_copyright = findViewById(R.id.show_copyright);
        // versionName stays empty if the package lookup throws or reports no name; in the catch,
        // packageVersion is still empty because the lookup threw before assigning it.
        String versionName = "";
        String packageVersion = "";
        try {
            packageVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            if (packageVersion != null && packageVersion.length() > 0) {
                versionName = packageVersion;
            }
        } catch (Exception e) {
            e.printStackTrace();
            versionName = packageVersion;
        }
        // Example: versionName 2.1 is shown as "示例应用APP 版本号 2.1".
        version.setText(String.format("示例应用APP 版本号 %s", new Object[]{versionName}));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCacheCleared() {
    }

    @Override
    public void onLoggedOut() {
        // Each logout flips the flag, so two successive logouts return to the starting server
        // setting; the log line records the new value.
        if(ServerConfig.testServer){
            ServerConfig.testServer=false;
        }else{
            ServerConfig.testServer =true;
        }
        Log.d("CopyrightActivity", TextHelper.newBuilder("logOut: ").append(ServerConfig.testServer).toString());
        UserSession.getInstance(getApplicationContext()).clearAll();
        showToastOrLoginExpired("退出成功！");
        finish();
        // finish only schedules the end of the activity, so this post still runs and lets EventBus
        // subscribers react to the logout.
        EventBus.getDefault().post("logOut");
    }

    /**
     * Five taps, each within 1000 ms of the previous one, start logout. Example: taps at 0, 400,
     * 800, 1200 and 1600 ms trigger it. A gap over 1000 ms resets the count to 0, so the slow tap
     * itself is not counted. uptimeMillis ignores wall-clock changes.
     */
    public void toDebug(View view){
        clickTime=SystemClock.uptimeMillis();
        clickCounts+=1;
        if((clickTime-lastClickTime>1000)&&(clickCounts!=1)){
            clickCounts=0;
            clickTime=0;
            lastClickTime=0;
        }else{
            lastClickTime=clickTime;
        }
        if(clickCounts==5){
            clickCounts=0;
            clickTime=0;
            lastClickTime=0;
            ((ClearCachePresenter) this.presenter).logout();
        }
    }
}
