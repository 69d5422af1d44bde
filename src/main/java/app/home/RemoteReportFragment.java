/*
 * Shows a study's patient details and QR code, then fetches and shows its remote report. The
 * fragment listens on EventBus from onCreate to onDestroy, and the study event arrives on the main
 * thread. It fills the header views, builds the QR bitmap and, if the presenter still has its
 * view, queries the remote report on an IO thread with results observed on the main thread. The
 * response goes to an observer built from the presenter's model and a callback tied to the
 * presenter. Tapping the QR code shows it in a dialog, and a long press saves it once storage
 * permissions are held.
 */
package app.home;

import app.util.AppState;

import android.Manifest;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.annotation.ApiClient;
import app.annotation.FileUtil;
import app.consult.presenter.RemoteReportObserver;
import app.consult.presenter.RemoteReportPresenter;
import app.dialog.QrCodeDialog;
import app.download.model.RemoteReportScope;
import app.download.view.RemoteReportView;
import app.mvp.BasePresenter;
import app.ui.base.BaseFragment;

import cn.galnefen.cloudimage.R;
import cn.galnefen.commonlib.mvp.respose.BaseResponse;
import cn.galnefen.jdproject.response.RemoteReportResponse;
import cn.galnefen.jdproject.response.StudyInfoDataBean;

import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import org.greenrobot.eventbus.EventBus;
import pub.devrel.easypermissions.EasyPermissions;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RemoteReportFragment extends BaseFragment implements View.OnClickListener, View.OnLongClickListener, RemoteReportView{
    public TextView mTvPNum;
    public TextView mTvPName;
    public TextView mTvAge;
    public TextView mTvAgeUnit;
    public TextView mTvModility;
    public TextView mTvCheckNum;
    public TextView mTvCheckTime;//检查时间
    public TextView mTvCheckPosition;//检查部位
    public TextView mTvCheckHospital;//检查医院
    public ImageView mIvQrCode;
    public TextView mImageSee;//影像所见
    public TextView mTvDiagnosticHint;//诊断提示
    public TextView mTvReportDoctor;//报告人
    public TextView mTvReportTime;//报告时间
    public TextView mTvAuditDoctor;//审核人
    public TextView mTvAuditTime;//审核时间

    public ConstraintLayout mLayoutReportInfo;
    public LinearLayout mLayoutReportEmptyView;

    /**
     * Null until the first study event. onClick returns early while it is null, but onLongClick
     * passes it to saveQrCode without a check.
     */
    public Bitmap qrCodeBitmap;
    /**
     * Created on the first tap with the bitmap current at that moment, then reused. Later events
     * replace qrCodeBitmap but do not rebuild this dialog.
     */
    public QrCodeDialog qrCodeDialog;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Every lookup goes through rootView rather than the view parameter, and the ids must
        // exist in the fragment_remote_report layout.
        mLayoutReportInfo = rootView.findViewById(R.id.report_info_layout);
        mLayoutReportEmptyView = rootView.findViewById(R.id.report_empty_view);

        mTvPNum = rootView.findViewById(R.id.r_patient_num);
        mTvPName = rootView.findViewById(R.id.r_patient_name);
        mTvAge = rootView.findViewById(R.id.r_sex_age);
        mTvAgeUnit = rootView.findViewById(R.id.r_age_unit);
        mTvModility = rootView.findViewById(R.id.r_modility);
        mTvCheckNum = rootView.findViewById(R.id.r_check_num);
        mTvCheckTime = rootView.findViewById(R.id.r_check_time);
        mTvCheckPosition = rootView.findViewById(R.id.r_check_position);
        mTvCheckHospital = rootView.findViewById(R.id.r_check_hospital);

        mIvQrCode = rootView.findViewById(R.id.imageView);
        mImageSee = rootView.findViewById(R.id.image_see);
        mTvDiagnosticHint = rootView.findViewById(R.id.diagnostic_hint);
        mTvReportDoctor = rootView.findViewById(R.id.report_doctor_name);
        mTvReportTime = rootView.findViewById(R.id.report_time);
        mTvAuditDoctor = rootView.findViewById(R.id.audit_doctor_name);
        mTvAuditTime = rootView.findViewById(R.id.audit_time);

        // Only the QR image is clickable. A tap opens the dialog, and a long press saves the
        // image.
        mIvQrCode.setOnClickListener(this);
        mIvQrCode.setOnLongClickListener(this);
    }

    @Override
    public boolean onLongClick(View v) {
        // Both storage permissions must be held. Only then is the image saved and true returned,
        // which consumes the long press. Otherwise request code 1000 is sent and false is
        // returned, so nothing is saved until the user long-presses again after granting.
        if (EasyPermissions.hasPermissions(getActivity(), Manifest.permission
                .WRITE_EXTERNAL_STORAGE) && EasyPermissions.hasPermissions(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
            AppState.saveQrCode(getActivity(), qrCodeBitmap);
            return true;
        } else {
            EasyPermissions.requestPermissions(getActivity(), "保存二维码图片需要访问SDCard权限", 1000, new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE});
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageView:
                // The QR dialog needs a bitmap, so taps before the first study event are ignored.
                if (qrCodeBitmap == null) {
                    return;
                }
                // The permission request does not block. The dialog below is shown whether or not
                // the user grants it.
                if (!EasyPermissions.hasPermissions(getActivity(), Manifest.permission
                        .WRITE_EXTERNAL_STORAGE) || !EasyPermissions.hasPermissions(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    EasyPermissions.requestPermissions(getActivity(), "保存二维码图片需要访问SDCard权限", 1000, new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE});
                }
                if (qrCodeDialog == null) {
                    qrCodeDialog = new QrCodeDialog(getActivity(), qrCodeBitmap);
                }
                // show is only called when the dialog is not already visible.
                if (!qrCodeDialog.isShowing()) {
                    qrCodeDialog.show();
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, so study events are received for the whole fragment
        // lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * ThreadMode.MAIN delivers on the UI thread, so views are updated directly. The event's data
     * is dereferenced without a null check, so it must be present.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseResponse<StudyInfoDataBean> event) {
        StudyInfoDataBean mIntData = event.getData();
        Log.d("RemoteReportFragment", "intData: " + mIntData.getPatientId());

        // The QR content from the event becomes the bitmap kept in qrCodeBitmap, which the tap and
        // long-press handlers later use.
        qrCodeBitmap = FileUtil.createQrCode(event.getData().getQrCodeContent(), 100);
        mIvQrCode.setImageBitmap(qrCodeBitmap);


        mTvPNum.setText(mIntData.getPatientId());
        mTvPName.setText(mIntData.getPatientName());
        // Sex and age are joined with a slash, e.g. "F" and "42" give "F/42". The unit goes to its
        // own view.
        mTvAge.setText(mIntData.getSex() + "/" + mIntData.getAge());
        mTvAgeUnit.setText(mIntData.getAgeUnit());
        mTvModility.setText(mIntData.getModality());
        mTvCheckNum.setText(mIntData.getAccessionNumber());
        mTvCheckTime.setText(mIntData.getStudyTime());
        mTvCheckPosition.setText(mIntData.getExamineBodyPart());
        mTvCheckHospital.setText(mIntData.getHospitalName());

        //请求远程报告
        RemoteReportPresenter remoteReportPresenter = (RemoteReportPresenter) presenter;
        // These three study values are the only arguments of the remote report query.
        String hospitalCode = mIntData.getHospitalCode();
        String studyKey = mIntData.getStudyKey();
        String studyTime = mIntData.getStudyTime();
        // If the presenter no longer has its view, no request is made and the report area keeps
        // its current state.
        if (remoteReportPresenter.isViewAttached()) {
            RemoteReportScope model = remoteReportPresenter.model;
            RemoteReportObserver callback = new RemoteReportObserver(remoteReportPresenter);
            // subscribeOn runs the network call on the IO scheduler, and observeOn moves results
            // to the main thread so the observer can touch views.
            ApiClient.api.queryRemoteReport(hospitalCode, studyKey, studyTime)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new app.download.model.RemoteReportObserver(model, callback));
        }
    }

    @Override
    public void showRemoteReport(BaseResponse<RemoteReportResponse> data) {
        Log.d("RemoteReportFragment", "getRemoteReportData: +++++++++" + data);

        // Both the response body and its remote part must be non-null for the report layout to
        // show. Either one missing shows the empty view instead.
        if (data.getData() != null) {
            if (data.getData().getRemote() != null) {
                RemoteReportResponse.RemoteBean remote = data.getData().getRemote();
                mLayoutReportEmptyView.setVisibility(View.GONE);
                mLayoutReportInfo.setVisibility(View.VISIBLE);

                mImageSee.setText(remote.getFinding());
                mTvDiagnosticHint.setText(remote.getConclusion());
                mTvReportDoctor.setText(remote.getReportDoctorName());
                mTvReportTime.setText(remote.getReportTime());
                mTvAuditDoctor.setText(remote.getAuditDoctorName());
                mTvAuditTime.setText(remote.getAuditTime());

            } else {
                mLayoutReportInfo.setVisibility(View.GONE);
                mLayoutReportEmptyView.setVisibility(View.VISIBLE);
            }
        } else {
            mLayoutReportInfo.setVisibility(View.GONE);
            mLayoutReportEmptyView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void showRemoteError(String error) {
        Log.d("RemoteReportFragment", "getRemoteReportError: ----------" + error);
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public BasePresenter createPresenter() {
        return new RemoteReportPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_remote_report;
    }
}
