/*
 * Hosts a HomeFragment in the content container and gives it one string argument, type = "2". The
 * activity has no presenter or views of its own beyond that container.
 */
package cn.galnefen.jdproject.activity.consultation;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import android.os.Bundle;

import app.mvp.BasePresenter;
import app.home.HomeFragment;

import cn.galnefen.cloudimage.R;
import cn.galnefen.commonlib.base.BaseActivity;

import io.reactivex.disposables.Disposable;

public class StartPatientListActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_start_patient_list;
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

        HomeFragment homeFragment = new HomeFragment();

        Bundle bundle = new Bundle();
        // The value is stored as a string, not an int, so the fragment has to read it with
        // getString.
        bundle.putString("type", "2");
        homeFragment.setArguments(bundle);

        FragmentManager fragmentManager = this.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // 2: 替换容器中的碎片
        transaction.replace(R.id.content, homeFragment);
        // commit is asynchronous, so the fragment is attached after onCreate returns, not at this
        // line.
        transaction.commit();
    }
}
