/*
 * Shows a two-tab list of consultations whose labels, title and start button depend on the type
 * extra. Type 0 gives the tabs "launched" and "finished", the title "start consultation" and a
 * visible start button. Any other value gives the tabs "awaiting diagnosis" and "finished", the
 * title "expert collaboration" and no button. Each page is a ConsultationFragment built with a
 * status string and the same type. A matching activity result makes every page refresh.
 */
package cn.galnefen.jdproject.activity.consultation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.FragmentPagerAdapter;

import app.mvp.BasePresenter;
import app.ui.consultation.ConsultationFragment;
import app.consultation.ui.ConsultationTabListener;
import app.consultation.ui.OpenPatientListClickListener;
import app.consultation.ui.StartConsultationPagerAdapter;

import cn.galnefen.cloudimage.R;
import cn.galnefen.commonlib.base.BaseActivity;
import cn.galnefen.jdproject.customview.NoSlideViewPager;

import com.google.android.material.tabs.TabLayout;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

/**
 * 会诊activity
 */
public class StartConsultationActivity extends BaseActivity {

    public TabLayout tabLayout;
    public NoSlideViewPager viewPager;
    public ArrayList<ConsultationFragment> fragments;

    public Button startButton;
    public int type;

    /**
     * Callers pass the type here, and an intent without it falls back to 0 in onCreate.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, StartConsultationActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * This reads the type field, so it must run after onCreate has set type, as the order below
     * ensures.
     */
    public ConsultationFragment createFragment(String status) {
        ConsultationFragment consultationFragment = new ConsultationFragment();
        Bundle bundle = new Bundle();
        bundle.putString("status", status);
        bundle.putInt("type", type);
        consultationFragment.setArguments(bundle);
        return consultationFragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request and result pair triggers a reload. autoRefresh is called on every
        // fragment, so both tabs reload, not just the visible one.
        if (requestCode == 300 && resultCode == 301) {
            for (int i = 0; i < fragments.size(); i++) {
                fragments.get(i).refreshLayout.autoRefresh();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getIntExtra("type", 0);
        fragments = new ArrayList<>();
        // Status "1" is created first and "3" second, the same order in which the tabs are added
        // below.
        fragments.add(createFragment("1"));
        fragments.add(createFragment("3"));

        startButton = findViewById(R.id.start_hz_bt);
        tabLayout = findViewById(R.id.hz_tab);
        viewPager = findViewById(R.id.hz_view_pager);

        // A limit of 2 covers both pages, so neither fragment is torn down while the other is
        // shown.
        viewPager.setOffscreenPageLimit(2);
        // With this behaviour only the current page's fragment reaches the resumed state, and the
        // other is held below it.
        viewPager.setAdapter(new StartConsultationPagerAdapter(this, getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT));
        viewPager.setCurrentItem(0);
        viewPager.setNoScroll(true);
        startButton.setOnClickListener(new OpenPatientListClickListener(this));

        // 第一个添加的标签页默认选中
        if (type == 0) {
            TabLayout.Tab launchedTab = tabLayout.newTab();
            launchedTab.setText("已发起");
            tabLayout.addTab(launchedTab);
            TabLayout.Tab finishedTab = tabLayout.newTab();
            finishedTab.setText("已完成");
            tabLayout.addTab(finishedTab);
        } else {
            TabLayout.Tab pendingTab = tabLayout.newTab();
            pendingTab.setText("待诊断");
            tabLayout.addTab(pendingTab);
            TabLayout.Tab finishedTab = tabLayout.newTab();
            finishedTab.setText("已完成");
            tabLayout.addTab(finishedTab);
        }

        ConsultationTabListener tabListener = new ConsultationTabListener(this);
        tabLayout.addOnTabSelectedListener(tabListener);
        initBackButton();

        // setTitle is called before setDefaultTitle, so the title is chosen before the header is
        // filled.
        if (type == 0) {
            setTitle("发起会诊");
            startButton.setVisibility(View.VISIBLE);
        } else {
            setTitle("专家协作");
            startButton.setVisibility(View.GONE);
        }
        setDefaultTitle();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_start_consultation;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }


}
