/*
 * Builds the page list once in the constructor and stores it on the activity, so getCount,
 * getPageTitle and getItem all read that one list. The first finishUpdate is then used as a
 * one-shot trigger for the viewStudy request. The request runs on the IO scheduler and its result
 * is handled on the main thread. A successful response is posted first and a boolean second, while
 * a rejected one goes to the activity's error display.
 */
package app.listener;

import android.content.Intent;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.annotation.ApiClient;
import app.annotation.UserSession;
import app.home.RemoteReportFragment;
import app.home.ReportFragment;
import app.home.ReportFragment2;
import cn.galnefen.jdproject.activity.RemoteInfoActivity;
import cn.galnefen.jdproject.fragment.ImageFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * Pages of the remote study screen: the remote image tab (with the diagnosis bar of the intent's
 * reportType / diagnosisStatus / diagnosisId), the hospital report, the remote report when the
 * activity shows that tab, and the cloud report. Once the pages exist, the study is loaded and
 * posted on EventBus to all of them, then whether the patient name is hidden (user type "0", the
 * rule of the study and viewer screens) for the image tab's name row and its 显示/隐藏 button.
 */
public class RemoteInfoPagerAdapter extends FragmentPagerAdapter {
    public final RemoteInfoActivity activity;
    /**
     * Set to true before the request is sent, so later finishUpdate calls never resend it, even if
     * the first request fails.
     */
    public boolean studyRequested = false;

    public RemoteInfoPagerAdapter(RemoteInfoActivity activity, FragmentManager fm, int behavior) {
        super(fm, behavior);
        this.activity = activity;
        Intent intent = activity.getIntent();
        ImageFragment imageFragment = new ImageFragment();
        // getIntExtra falls back to 0 for each missing extra, so a launch without them gives the
        // image page 0 for reportType, diagnosisStatus and diagnosisId.
        imageFragment.reportType = intent.getIntExtra("reportType", 0);
        imageFragment.diagnosisStatus = intent.getIntExtra("diagnosisStatus", 0);
        imageFragment.diagnosisId = intent.getIntExtra("diagnosisId", 0);
        // A fresh list replaces any earlier one on the activity, so creating a second adapter
        // discards the previous page objects.
        activity.fragments = new ArrayList<>();
        activity.fragments.add(imageFragment);
        activity.fragments.add(new ReportFragment2());
        // Page order is ImageFragment at 0 and ReportFragment2 at 1. Then RemoteReportFragment at
        // 2 and ReportFragment at 3 when hasRemoteDiagnosis is true, otherwise ReportFragment at
        // 2, giving 4 or 3 pages.
        if (activity.hasRemoteDiagnosis) {
            activity.fragments.add(new RemoteReportFragment());
        }
        activity.fragments.add(new ReportFragment());
    }

    @Override
    public int getCount() {
        return activity.fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // tabTitles is indexed by page position, so it must hold at least getCount() titles in the
        // same order as the fragments, including the optional remote page.
        return activity.tabTitles[position];
    }

    @Override
    public Fragment getItem(int position) {
        return activity.fragments.get(position);
    }

    @Override
    public void finishUpdate(android.view.ViewGroup container) {
        super.finishUpdate(container);
        // The pager calls finishUpdate after every batch of page changes, not just the first; this
        // guard turns it into a one-time hook.
        if (studyRequested) return;
        studyRequested = true;
        Intent intent = activity.getIntent();
        // hospital_code, study_key and study_time come straight from the launching intent; a
        // missing extra is passed along as null.
        ApiClient.api.viewStudy(intent.getStringExtra("hospital_code"), intent.getStringExtra("study_key"), intent.getStringExtra("study_time"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // getSuccess false is a server-side rejection and goes to
                    // showToastOrLoginExpired with the server's message. Transport errors reach
                    // the throwable branch instead, where they are only logged at debug level and
                    // nothing is shown.
                    if (response.getSuccess()) {
                        EventBus.getDefault().post(response);
                        // The second post is a Boolean, true only when the user type equals "0". A
                        // null user type yields false without throwing, because equals is called
                        // on the literal.
                        EventBus.getDefault().post("0".equals(UserSession.getInstance(activity).getUserType()));
                    } else {
                        activity.showToastOrLoginExpired(response.getErrorMsg());
                    }
                }, throwable -> Log.d("RemoteInfoPagerAdapter", "viewStudy: " + throwable));
    }
}
