/*
 * Shows one study as tabbed pages: images, the hospital report, an optional remote diagnosis
 * report, and the cloud report. start passes the study key, hospital code, study time and flag.
 * onCreate builds the fragment list and tab titles from that flag, wires the tabs to the
 * NoSlideViewPager, and, if the ConsultationPresenter view is attached, calls viewStudy. That
 * request runs on the io scheduler and is observed on the main thread through StudyInfoObserver
 * and StudyInfoDataObserver. The result comes back in showStudyInfoResult, which forwards it over
 * EventBus. onDestroy clears CloudReportEditActivity's pending finding and conclusion.
 */
package cn.galnefen.jdproject.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;

import app.ui.base.BaseFragment;
import app.mvp.BasePresenter;
import app.home.ImageFragment;
import app.home.RemoteReportFragment;
import app.home.ReportFragment;
import app.home.ReportFragment2;
import app.listener.StudyPagerAdapter;
import app.listener.StudyTabSelectedListener;
import app.download.model.ReportModule;
import app.download.model.StudyInfoObserver;
import app.consult.presenter.ConsultationPresenter;
import app.consult.presenter.StudyInfoDataObserver;
import app.download.view.StudyInfoView;
import app.annotation.ApiClient;

import cn.galnefen.cloudimage.R;
import cn.galnefen.commonlib.base.BaseActivity;
import cn.galnefen.commonlib.mvp.respose.BaseResponse;
import cn.galnefen.jdproject.customview.NoSlideViewPager;
import cn.galnefen.jdproject.response.StudyInfoDataBean;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class StudyInfoActivity extends BaseActivity implements StudyInfoView{

    public TabLayout tabLayout;
    public NoSlideViewPager viewPager;
    public String[] tabTitles;
    public ArrayList<BaseFragment> fragments;
    public String studyKey;
    public String studyTime;
    public String hospitalCode;
    public TextView titleText;
    /**
     * When true, the remote diagnosis report page and tab are added (four pages); when false there
     * are three.
     */
    public boolean noRemoteReport;

    @Override
    public void onSubscribe(Disposable d) {
        disposables.add(d);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_study_info;
    }

    @Override
    public BasePresenter createPresenter() {
        return new ConsultationPresenter(this);
    }

    public static void start(Context context, String studyKey,String hospitalCode, String studyTime, Boolean noRemoteReport) {
        Intent intent = new Intent(context, StudyInfoActivity.class);
        intent.putExtra("study_key", studyKey);
        intent.putExtra("hospital_code", hospitalCode);
        intent.putExtra("study_time", studyTime);
        // A missing extra reads back as false in onCreate.
        intent.putExtra("no_Remote_Report", noRemoteReport);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            studyKey = getIntent().getStringExtra("study_key");
            studyTime = getIntent().getStringExtra("study_time");
            hospitalCode=getIntent().getStringExtra("hospital_code");
            noRemoteReport=getIntent().getBooleanExtra("no_Remote_Report",false);
            setDefaultTitle();
            initBackButton();
            fragments = new ArrayList<>();

            ImageFragment imageFragment= new ImageFragment();
            ReportFragment2 hospitalReportFragment = new ReportFragment2();
            RemoteReportFragment remoteReportFragment = new RemoteReportFragment();
            ReportFragment reportFragment = new ReportFragment();

            // fragments and tabTitles are built from the same flag in the same order, so position
            // i of each refers to the same page.
            if(noRemoteReport){
                fragments.add(imageFragment);
                fragments.add(hospitalReportFragment);
                fragments.add(remoteReportFragment);
                fragments.add(reportFragment);
            }else {
                fragments.add(imageFragment);
                fragments.add(hospitalReportFragment);
                fragments.add(reportFragment);
            }

            titleText = findViewById(R.id.title_text);
            titleText.setText("影像");
            tabLayout = findViewById(R.id.tab_layout);

            if(noRemoteReport) {
                tabTitles = new String[]{"影像", "院内报告","远程诊断报告", "云报告"};
                tabLayout.setTabMode(TabLayout.MODE_FIXED);
            } else {
                tabTitles = new String[]{"影像", "院内报告", "云报告"};
                tabLayout.setTabMode(TabLayout.MODE_FIXED);
            }

            for (int i = 0; i < tabTitles.length; i++) {
                TabLayout.Tab tab = tabLayout.newTab();
                tab.setText(tabTitles[i]);
                // Only the first tab added is selected; later tabs are added unselected.
                tabLayout.addTab(tab, tabLayout.getTabCount() == 0);
            }

            tabLayout.addOnTabSelectedListener(new StudyTabSelectedListener(this));

            viewPager = findViewById(R.id.study_view_pager);
            // Keeps every page alive, since the limit equals the page count: 4 with the remote
            // page, otherwise 3.
            viewPager.setOffscreenPageLimit(tabTitles.length);//设置预加载界面数
            // With this behaviour only the page on screen is resumed; the other kept pages stay
            // started but not resumed.
            viewPager.setAdapter(new StudyPagerAdapter(this, getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT));
            viewPager.setCurrentItem(0);

            // Passing false for autoRefresh means the tabs are not repopulated when the adapter's
            // data later changes.
            tabLayout.setupWithViewPager(viewPager, false);
        ConsultationPresenter consultationPresenter = (ConsultationPresenter) presenter;
        // If the view is no longer attached, the study is never requested and the pages get no
        // data.
        if (consultationPresenter.isViewAttached()) {
            ReportModule model = consultationPresenter.model;
            StudyInfoDataObserver observer = new StudyInfoDataObserver(consultationPresenter);
            ApiClient.api.viewStudy(hospitalCode, studyKey, studyTime)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new StudyInfoObserver(model, observer));
        }

    }

    @Override
    public void showStudyInfoResult(BaseResponse<StudyInfoDataBean> studyInfo) {
        // the tabs register when the pager first lays out; a post on the pager runs after that layout
        viewPager.post(() -> EventBus.getDefault().post(studyInfo));
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // These static drafts are cleared when the study screen goes away, so they do not carry
        // over into the next study opened.
        CloudReportEditActivity.pendingFinding="";
        CloudReportEditActivity.pendingConclusion="";
    }
}
