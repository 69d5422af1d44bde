/*
 * Screen with two entries that start a consultation. Both open the same start screen with mode 0
 * or 1. It has no presenter and no subscriptions.
 */
package app.home;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import app.ui.base.BaseFragment;
import app.mvp.BasePresenter;
import io.reactivex.disposables.Disposable;

import cn.galnefen.cloudimage.R;
import cn.galnefen.jdproject.activity.consultation.StartConsultationActivity;

public class PersonFragment extends BaseFragment implements View.OnClickListener {
    public LinearLayout startHzView;
    public LinearLayout startXzView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_person;
    }

    @Override
    public BasePresenter createPresenter() {
        // Returns no presenter, so nothing here may use one.
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        LinearLayout titleView = rootView.findViewById(R.id.hz_title);
        // Moves the title below the status bar by padding its top edge with the status bar's
        // height.
        titleView.setPadding(0, getStatusBarHeight(), 0, 0);

        startHzView = rootView.findViewById(R.id.start_hz);
        startXzView = rootView.findViewById(R.id.start_xz);

        startHzView.setOnClickListener(this);
        startXzView.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.start_hz:
                // The start screen takes an int mode: 0 for the start_hz entry, 1 for the start_xz
                // entry below.
                StartConsultationActivity.start(getContext(), 0);
                break;
            case R.id.start_xz:
                StartConsultationActivity.start(getContext(), 1);
                break;
            default:
        }
    }
}
