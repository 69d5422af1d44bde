/*
 * Settings screen that shows the signed-in user's name, account, expert badge and avatar from the
 * stored login data, along with the app version and the size of a local cache folder. Every
 * tappable row goes through one onClick switch. Logout and cache clearing first ask for
 * confirmation in a dialog whose listeners receive this fragment, while the other rows open
 * activities or web pages. The presenter reports back through onLoggedOut and onCacheCleared. The
 * cache size is recomputed in onViewCreated and again on every onResume.
 */
package app.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.mvp.BasePresenter;
import app.ui.base.BaseFragment;
import app.consult.presenter.ClearCachePresenter;
import app.download.view.ClearCacheView;
import app.annotation.ServerConfig;
import app.annotation.UserSession;
import app.util.AppState;

import cn.galnefen.cloudimage.R;
import cn.galnefen.jdproject.activity.ContactUsActivity;
import cn.galnefen.jdproject.activity.CopyrightActivity;
import cn.galnefen.jdproject.activity.WebViewActivity;
import cn.galnefen.jdproject.application.IApplication;
import cn.galnefen.jdproject.response.LoginDataResponse;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

/**
 * <pre>
 * desc   : 设置页面
 * </pre>
 */
public class SettingFragment extends BaseFragment implements ClearCacheView, View.OnClickListener {
    /**
     * View references looked up in onViewCreated; they stay null until that has run.
     */
    public TextView tv_doctor_name;
    public ImageView iv_doctor_type;
    public ImageView iv_head;
    public TextView tv_doctor_account;
    public TextView tv_version_number;
    public TextView tv_cache_number;

    @Override
    public void onResume() {
        super.onResume();
        // Recomputes the cache size each time the fragment returns to the foreground, so the shown
        // size follows the folder's current contents.
        updateCacheSize();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_setting;
    }

    @Override
    public BasePresenter createPresenter() {
        // This fragment is passed to the presenter as its view, and onLoggedOut and onCacheCleared
        // are the view callbacks it implements.
        return new ClearCachePresenter(this);
    }


    @Override
    public void onViewCreated(View contentView, Bundle savedInstanceState) {
        // Views are looked up through the inherited rootView, not the contentView parameter.
        tv_doctor_name = rootView.findViewById(R.id.doctor_name);
        iv_doctor_type = rootView.findViewById(R.id.doctor_type);
        tv_doctor_account = rootView.findViewById(R.id.doctor_account);
        tv_version_number = rootView.findViewById(R.id.version_number);
        tv_cache_number = rootView.findViewById(R.id.cache_number);
        iv_head = rootView.findViewById(R.id.head_view);

        // Login data can be null; in that case the name, account, badge and avatar keep whatever
        // the layout defines.
        LoginDataResponse loginData = UserSession.getInstance(this.getContext()).getLoginData();
        if (loginData != null) {
            tv_doctor_name.setText(loginData.getName());
            // A cellphone of 123 shows as "账号:123"; a null cellphone is appended by StringBuilder
            // as the text "null".
            tv_doctor_account.setText(new StringBuilder("账号:")
                    .append(loginData.getCellphone()).toString());
            // Only the exact string "1" shows the expert badge; null or any other value hides it.
            if ("1".equals(loginData.getIsExpert())) {
                iv_doctor_type.setVisibility(View.VISIBLE);
            } else {
                iv_doctor_type.setVisibility(View.GONE);
            }
            // Glide runs only for a non-null, non-empty URL. Because the placeholder and error
            // image are the same drawable, a failed load looks the same as a pending one.
            if (loginData.getHeadPic() != null && !"".equals(loginData.getHeadPic())) {
                Glide.with(this)
                        .load(loginData.getHeadPic())
                        .apply(RequestOptions.circleCropTransform())
                        .placeholder(R.drawable.icon_head_setting)
                        .error(R.drawable.icon_head_setting)
                        .into(iv_head);
            }
        }

        // getVersionName yields "" when the version cannot be read, so the field is then blank.
        tv_version_number.setText(getVersionName(getContext()));
        updateCacheSize();
        // All six rows share this fragment as their click listener, and onClick tells them apart
        // by view id.
        TextView logoutBtn = rootView.findViewById(R.id.logout_tv);
        LinearLayout versionInfoLayout = rootView.findViewById(R.id.version_info_layout);
        LinearLayout contactUsLayout = rootView.findViewById(R.id.contact_us_layout);
        LinearLayout clearCacheLayout = rootView.findViewById(R.id.clear_cache_layout);
        LinearLayout agreementLayout = rootView.findViewById(R.id.agreement_layout);
        LinearLayout praLayout = rootView.findViewById(R.id.pra_layout);
        logoutBtn.setOnClickListener(this);
        versionInfoLayout.setOnClickListener(this);
        contactUsLayout.setOnClickListener(this);
        clearCacheLayout.setOnClickListener(this);
        agreementLayout.setOnClickListener(this);
        praLayout.setOnClickListener(this);
    }

    @Override
    public void onLoggedOut() {
        // The session is cleared before the "logOut" string is posted on the default EventBus, so
        // subscribers to String events already see no stored login.
        UserSession.getInstance(this.getContext().getApplicationContext()).clearAll();
        showMessage("退出成功！");
        EventBus.getDefault().post("logOut");
    }

    @Override
    public void onCacheCleared() {
        // The toast is posted to the UI thread because the callback is not assumed to arrive on
        // it.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showMessage("缓存已清除");
            }
        });
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder confirmDialogBuilder;
        switch (v.getId()) {
            case R.id.logout_tv:
                confirmDialogBuilder = new AlertDialog.Builder(this.getContext());
                // Nothing happens until the user confirms; both buttons get listener objects built
                // with this fragment.
                confirmDialogBuilder.setMessage("确认退出当前账号？")
                        .setPositiveButton("确定", new VideoConfirmListener(this))
                        .setNegativeButton("取消", new DismissListener(this))
                        .create().show();

                break;
            case R.id.version_info_layout:
                startActivity(new Intent(getActivity(), CopyrightActivity.class));
                break;
            case R.id.contact_us_layout:
                startActivity(new Intent(getActivity(), ContactUsActivity.class));
                break;
            case R.id.clear_cache_layout:
                confirmDialogBuilder = new AlertDialog.Builder(this.getContext());
                // The same confirm-then-act pattern as logout, using the cache-clearing listeners.
                confirmDialogBuilder.setTitle("清除缓存").setMessage(" 确认清除所有本地缓存数据？")
                        .setPositiveButton("确定", new ClearCacheListener(this))
                        .setNegativeButton("取消", new DismissListenerAlt(this))
                        .create().show();
                break;

                case  R.id.agreement_layout:
                // The page URL is the base from ServerConfig.resolveBaseUrl() followed by
                // "/agreement.html"; the privacy page below uses "/privacyPolicy.html".
                WebViewActivity.start(this.getActivity(), ServerConfig.resolveBaseUrl() + "/agreement.html",
                        "用户协议");
                break;
                case R.id.pra_layout:
                WebViewActivity.start(this.getActivity(), ServerConfig.resolveBaseUrl() + "/privacyPolicy.html",
                        "隐私政策");
                break;
        }
    }


    @Override
    public void onSubscribe(Disposable d) {

    }

    /**
     * Shows the formatted size of the viewer folder in tv_cache_number. Any exception is only
     * logged, which leaves the previous text in place.
     */
    public void updateCacheSize(){
        // The "viewer" folder under the app's external files directory holds the caches cleared below.
        File file = new File(IApplication.appInstance.getExternalFilesDir(null) + "/viewer/");
        try {
            tv_cache_number.setText(AppState.formatFolderSize(file));
        } catch (Exception e) {
            Log.d("SettingFragment", "initView: 异常" + e);
        }
    }
    /**
     * Reads versionName from the PackageManager entry for this app's own package and returns "" if
     * it is null or empty or if the lookup throws.
     */
    private String getVersionName(Context context) {
        String versionName = "";
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0)
                    .versionName;
            if (versionName == null || versionName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }
}
