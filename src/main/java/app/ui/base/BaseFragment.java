/*
 * Base for MVP fragments. onCreateView inflates the subclass layout, creates the presenter, and
 * builds a login-expired dialog and a non-cancelable loading dialog. onDestroy detaches the
 * presenter's view, disposes the collected subscriptions and dismisses both dialogs. The BaseView
 * methods show and hide the loading dialog and route messages to the host BaseActivity. The
 * dialogs exist only after onCreateView, so showLoading, hideLoading and onDestroy depend on it
 * having run.
 */
package app.ui.base;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.mvp.BasePresenter;
import app.mvp.BaseView;

import cn.galnefen.commonlib.R;
import cn.galnefen.commonlib.base.BaseActivity;

import io.reactivex.disposables.CompositeDisposable;

public abstract class BaseFragment<P extends BasePresenter> extends Fragment implements BaseView {

    public View rootView;
    public P presenter;
    /**
     * Disposed in onDestroy; once disposed, anything added later is disposed immediately, so it
     * cannot be reused after destroy.
     */
    public CompositeDisposable compositeDisposable = new CompositeDisposable();
    
    /** Dialog 管理工具 */
    public AlertDialog loadingDialog;
    public AlertDialog logoutDialog;

    /** 创建Presenter */
    public abstract P createPresenter();
    /** 返回LayoutID */
    public abstract int getLayoutId();


/**    创建 fragment 布局的根视图，并初始化 Presenter 与对话框。
 * @param inflater LayoutInflater，用于解析 fragment 布局的资源（XML 文件）的对象
 * @param container 该 fragment 的 UI 属于的父 ViewGroup ，可为 null。
 * @param savedInstanceState 一个 Bundle 对象，用于提供先前保存的状态。
 * @return 该 fragment 的布局根视图。*/
    @Override
    public View onCreateView(LayoutInflater inflater,
                   ViewGroup container,
                   Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        // The presenter is created after inflation, so createPresenter can already use rootView.
        presenter = createPresenter();

        // 登录失效对话框
        logoutDialog = new AlertDialog.Builder(getContext())
                .setMessage("登录失效，请重新登录")
                .setPositiveButton("确定", new LogoutClickListener(this))
                .create();

        // 加载对话框
        loadingDialog = new AlertDialog.Builder(getContext(), R.style.TransparentDialog)
                .setCancelable(false) // 用户不可取消
                .setView(R.layout.layout_loading_dialog)
                .create();

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 解除 Presenter 对 View 的引用
        if (presenter != null && presenter.isViewAttached()) {
            // Nulling the view makes isViewAttached false, which the report listeners check before
            // sending requests.
            presenter.view = null;
        }

        // dispose cancels every collected subscription, and clear then empties the container.
        compositeDisposable.dispose();
        compositeDisposable.clear();
        // Both dialogs must be non-null here, which holds only if onCreateView ran.
        logoutDialog.dismiss();
        loadingDialog.dismiss();
    }

    @Override
    public void showLoading() {
        // Checking isShowing first avoids calling show on a dialog that is already visible.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (loadingDialog.isShowing()) {
            // hide keeps the dialog for reuse by the next showLoading; it is dismissed only in
            // onDestroy.
            loadingDialog.hide();
        }
    }

    @Override
    public void showMessage(String message) {
        // Routes through the host activity's showToastOrLoginExpired, so the fragment must be
        // attached to a BaseActivity, or the cast throws.
        synchronized (this) {
            ((BaseActivity) getActivity()).showToastOrLoginExpired(message);
        }
    }

    @Override
    public void showToast(String message) {
        synchronized (this) {
            ((BaseActivity) getActivity()).showToastOrLoginExpired(message);
        }
    }

    public int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform status_bar_height dimension by name; an id of 0 means it was not
        // found, and the method returns 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
}
