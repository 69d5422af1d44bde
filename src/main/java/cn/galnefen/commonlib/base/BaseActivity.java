/*
 * Base activity for all screens. onCreate registers the screen in a static list, sets the layout
 * from getLayoutId, creates the presenter and builds a loading dialog and a login-expired dialog;
 * onDestroy undoes each of these. Presenter messages go through showToastOrLoginExpired, which
 * turns the text "未登录" into the login-expired dialog and shows everything else as a toast. The
 * title helpers work on views with the ids base_title_layout, title_text, title_image_left and
 * title_tv_right in the subclass layout.
 */
package cn.galnefen.commonlib.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.mvp.BasePresenter;
import app.mvp.BaseView;

import cn.galnefen.commonlib.R;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/** 所有页面的基类：布局、Presenter、订阅、标题栏、加载框 */
public abstract class BaseActivity extends AppCompatActivity implements BaseView {

    /** 当前存活的页面 */
    public static List<Activity> activities = new ArrayList<>();

    public BasePresenter presenter;
    /**
     * Subscriptions tied to this screen, cleared in onDestroy.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    /** Dialog 管理工具 */
    public AlertDialog loadingDialog;
    public AlertDialog logoutDialog;

    /** 返回LayoutID */
    public abstract int getLayoutId();

    /** 创建Presenter */
    public abstract BasePresenter createPresenter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activities.add(this);
        // setContentView runs before createPresenter, so the views exist by the time the presenter
        // is created.
        setContentView(getLayoutId());
        presenter = createPresenter();

        // 登录失效对话框
        logoutDialog = new AlertDialog.Builder(this)
                .setMessage("登录失效，请重新登录")
                .setCancelable(false)
                .setPositiveButton("确定", (dialog, which) -> EventBus.getDefault().post("logOut"))
                .create();

        // 加载对话框
        loadingDialog = new AlertDialog.Builder(this, R.style.TransparentDialog)
                .setCancelable(false)
                .setView(R.layout.layout_loading_dialog)
                .create();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the screen here keeps finishAll from reaching destroyed screens.
        activities.remove(this);
        // 解除 Presenter 对 View 的引用
        if (presenter != null && presenter.isViewAttached()) {
            // Clears the presenter's reference so it no longer holds this destroyed screen.
            presenter.view = null;
        }
        // clear disposes every subscription but leaves the container usable.
        disposables.clear();
        // Dismissing here keeps a still-showing dialog from leaking its window when the activity
        // goes away.
        logoutDialog.dismiss();
        loadingDialog.dismiss();
    }

    /** 关闭所有页面 */
    public static void finishAll() {
        // Iterates over a copy, so changes to activities while screens finish don't disturb the
        // loop. Screens already finishing are skipped.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Cleared at once because each onDestroy runs only later, after finish.
        activities.clear();
    }

    /** "未登录" 来自 BaseObserver（code 103001001），弹出登录失效对话框，其余文字以 Toast 显示 */
    public void showToastOrLoginExpired(String message) {
        // Only an exact match opens the dialog; any other text goes to the toast.
        if ("未登录".equals(message)) {
            // Skips a finishing screen, whose window may be gone, and a dialog already showing, so
            // repeated login failures show it once.
            if (!isFinishing() && !logoutDialog.isShowing()) {
                logoutDialog.show();
            }
            return;
        }
        // The application context keeps the toast independent of this screen's lifetime.
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showMessage(String message) {
        showToastOrLoginExpired(message);
    }

    @Override
    public void showToast(String message) {
        showToastOrLoginExpired(message);
    }

    @Override
    public void showLoading() {
        // Same guards as the login dialog: never on a finishing screen, and never shown twice.
        if (!isFinishing() && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /** 标题栏下移状态栏的高度 */
    public void applyStatusBarPadding() {
        View titleLayout = findViewById(R.id.base_title_layout);
        if (titleLayout != null) {
            // Looks up the platform's status_bar_height dimension; when it is not found the height
            // is 0, leaving no top padding.
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            int height = resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : 0;
            // Sets the top padding rather than adding to it, so calling this on every title change
            // never pushes the bar further down.
            titleLayout.setPadding(titleLayout.getPaddingLeft(), height, titleLayout.getPaddingRight(), titleLayout.getPaddingBottom());
        }
    }

    /** 标题为页面的 label（getTitle） */
    public void setDefaultTitle() {
        setTitleText(String.valueOf(getTitle()));
    }

    public void setTitleText(String title) {
        applyStatusBarPadding();
        TextView titleText = findViewById(R.id.title_text);
        if (titleText != null) {
            titleText.setText(title);
        }
    }

    /** 左上角返回 */
    public void initBackButton() {
        View back = findViewById(R.id.title_image_left);
        if (back != null) {
            back.setVisibility(View.VISIBLE);
            back.setOnClickListener(v -> finish());
        }
    }

    /** 右上角文字按钮 */
    public void setRightButton(String text, View.OnClickListener listener) {
        TextView right = findViewById(R.id.title_tv_right);
        // There is no null check here, so the layout must contain title_tv_right.
        right.setVisibility(View.VISIBLE);
        right.setText(text);
        right.setOnClickListener(listener);
    }
}
