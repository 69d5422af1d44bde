/*
 * Shows a tabbed screen whose pages sit in a NoSlideViewPager. The boolean extra read into
 * hasRemoteDiagnosis picks four tabs, with a remote diagnosis report tab, or three without it.
 * onCreate adds the tabs, attaches RemoteTabSelectedListener, sets RemoteInfoPagerAdapter and ties
 * the tabs to the pager. There is no presenter.
 */
package cn.galnefen.jdproject.activity;

import android.os.Bundle;
import android.widget.TextView;

import app.ui.base.BaseFragment;
import app.mvp.BasePresenter;
import app.listener.RemoteInfoPagerAdapter;
import app.listener.RemoteTabSelectedListener;

import cn.galnefen.cloudimage.R;
import cn.galnefen.commonlib.base.BaseActivity;
import cn.galnefen.jdproject.customview.NoSlideViewPager;

import com.google.android.material.tabs.TabLayout;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class RemoteInfoActivity extends BaseActivity {

    public TabLayout tabLayout;
    public NoSlideViewPager viewPager;
    public String[] tabTitles;
    public boolean hasRemoteDiagnosis;
    public TextView titleText;
    public ArrayList<BaseFragment> fragments;

    @Override
    public int getLayoutId() {
        return R.layout.activity_remote_info;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onSubscribe(Disposable disposable) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntent().getStringExtra("study_key");
        getIntent().getStringExtra("study_time");
        getIntent().getStringExtra("hospital_code");
        // With the extra missing the default is false, which gives the three-tab layout.
        hasRemoteDiagnosis = getIntent().getBooleanExtra("no_Remote_Report", false);
        applyStatusBarPadding();
        setDefaultTitle();

        titleText = findViewById(R.id.title_text);
        titleText.setText("影像");
        tabLayout = findViewById(R.id.tab_layout);
        if (hasRemoteDiagnosis) {
            tabTitles = new String[]{"影像", "院内报告", "远程诊断报告", "云报告"};
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        } else {
            tabTitles = new String[]{"影像", "院内报告", "云报告"};
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        }

        for (int i = 0; i < tabTitles.length; i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(tabTitles[i]);
            // the first added tab becomes selected
            tabLayout.addTab(tab, tabLayout.getTabCount() == 0);
        }

        tabLayout.addOnTabSelectedListener(new RemoteTabSelectedListener(this));
        viewPager = findViewById(R.id.study_view_pager);
        // The limit equals the tab count, e.g. 4, so every page stays loaded while switching tabs.
        viewPager.setOffscreenPageLimit(tabTitles.length);
        viewPager.setAdapter(new RemoteInfoPagerAdapter(this, this.getSupportFragmentManager(), 1));
        viewPager.setCurrentItem(0);
        // setupWithViewPager rebuilds the tabs from the adapter's page titles, so the adapter
        // decides the tab texts that show.
        tabLayout.setupWithViewPager(viewPager, false);
    }

}
