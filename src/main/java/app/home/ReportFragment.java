package app.home;

import app.util.AppState;

import android.Manifest;
import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.annotation.FileUtil;
import app.consult.presenter.StudyInfoPresenter;
import app.dialog.QrCodeDialog;
import app.download.view.StudyView;
import app.mvp.BasePresenter;
import app.ui.base.BaseFragment;
import cn.galnefen.cloudimage.R;
import cn.galnefen.commonlib.mvp.respose.BaseResponse;
import cn.galnefen.jdproject.customview.CustomListView;
import cn.galnefen.jdproject.response.CloudReportInfoResponse;
import cn.galnefen.jdproject.response.StudyInfoDataBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;
import io.reactivex.disposables.Disposable;

/**
 * Fragment that shows one study's patient details, a QR code built from the study and the study's
 * cloud report. Study data arrives through the EventBus handler onEvent, which asks
 * StudyInfoPresenter for the report, and the presenter's answer comes back through
 * showStudyCloudReport.
 */
public class ReportFragment extends BaseFragment implements StudyView, View.OnClickListener, View.OnLongClickListener{
    /**
     * Set only in onEvent. While it is null, onResume sends no request, so the report is first
     * loaded only after a study event has arrived.
     */
    public StudyInfoDataBean studyInfo;
    public TextView patientNumView;
    public TextView patientNameView;
    public TextView sexAgeView;
    public TextView ageUnitView;
    public TextView modalityView;
    public TextView checkNumView;
    public TextView checkTimeView;
    public TextView checkPositionView;
    public TextView checkHospitalView;
    public ImageView qrCodeImageView;
    public TextView findingView;
    public TextView conclusionView;
    public TextView reportDoctorNameView;
    public TextView reportTimeView;
    public TextView auditDoctorNameView;
    public TextView auditTimeView;
    public CustomListView reportListView;
    public TextView labelFiveView;
    public TextView labelSixView;
    public ConstraintLayout reportInfoLayout;
    public LinearLayout reportEmptyView;

    //二维码图片
    public Bitmap qrCodeBitmap;
    //二维码弹框
    public QrCodeDialog qrCodeDialog;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_report;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here pairs with the unregister in onDestroy, so the subscription lasts for
        // the whole fragment lifetime. Without the unregister, the default bus would keep holding
        // and calling a destroyed fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 已有检查信息时重新加载报告
        if (studyInfo != null) {
            // The body is built by hand as JSON text; for example, hospitalCode H1 and studyKey K9
            // give {"hospitalCode":"H1","studyKey":"K9"}. The cast holds because createPresenter
            // returns a StudyInfoPresenter. The request repeats on every resume, so the report is
            // refreshed each time the fragment returns to the foreground.
            String param = "{\"hospitalCode\":\""+ studyInfo.getHospitalCode() +"\",\"studyKey\":\""+ studyInfo.getStudyKey() +"\"}";
            ((StudyInfoPresenter)presenter).loadCloudReport(param);
        }
    }

    /**
     * Views are looked up in rootView from BaseFragment, not in the view parameter. This runs
     * before any event fills them.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        //检查信息
        reportInfoLayout = rootView.findViewById(R.id.report_info_layout);   //报告信息布局
        reportEmptyView = rootView.findViewById(R.id.report_empty_view);     //空视图
        patientNumView = rootView.findViewById(R.id.r_patient_num);         //病人号
        patientNameView = rootView.findViewById(R.id.r_patient_name);       //姓名
        sexAgeView = rootView.findViewById(R.id.r_sex_age);                 //性别/年龄
        ageUnitView = rootView.findViewById(R.id.r_age_unit);               //年龄单位
        modalityView = rootView.findViewById(R.id.r_modility);              //类型
        checkNumView = rootView.findViewById(R.id.r_check_num);             //检查号
        checkTimeView = rootView.findViewById(R.id.r_check_time);           //检查时间
        checkPositionView = rootView.findViewById(R.id.r_check_position);   //检查部位
        checkHospitalView = rootView.findViewById(R.id.r_check_hospital);   //检查所在医院

        //报告信息
        qrCodeImageView = rootView.findViewById(R.id.imageView);            //二维码图片
        findingView = rootView.findViewById(R.id.image_see);                //影像所见
        conclusionView = rootView.findViewById(R.id.diagnostic_hint);       //诊断提示
        reportDoctorNameView = rootView.findViewById(R.id.report_doctor_name);//报告医生
        reportTimeView = rootView.findViewById(R.id.report_time);           //报告时间
        auditDoctorNameView = rootView.findViewById(R.id.audit_doctor_name); //审核医生
        auditTimeView = rootView.findViewById(R.id.audit_time);             //审核时间
        reportListView = rootView.findViewById(R.id.report_list_view);      //报告列表
        labelFiveView = rootView.findViewById(R.id.label_five);             //标签5
        labelSixView = rootView.findViewById(R.id.label_six);               //标签6

        //设置属性
        qrCodeImageView.setOnClickListener(this);
        qrCodeImageView.setOnLongClickListener(this);
        // The labels, the report list and the audit fields are hidden once here, and no method in
        // this class makes them visible again.
        labelFiveView.setVisibility(View.GONE);
        labelSixView.setVisibility(View.GONE);
        reportListView.setVisibility(View.GONE);
        auditDoctorNameView.setVisibility(View.GONE);
        auditTimeView.setVisibility(View.GONE);
    }

    /**
     * 显示报告信息
     * @param response
     */
    @Override
    public void showStudyCloudReport(BaseResponse<CloudReportInfoResponse> response) {
        // Each branch sets both layouts, so a later response can switch between the empty view and
        // the report in either direction. For example, data followed by a null response ends on
        // the empty view.
        if (response.getData() == null) {
            reportInfoLayout.setVisibility(View.GONE);
            reportEmptyView.setVisibility(View.VISIBLE);
            return;
        }
        reportEmptyView.setVisibility(View.GONE);
        reportInfoLayout.setVisibility(View.VISIBLE);
        // Only the finding, conclusion, report doctor and report time are filled from the
        // response.
        findingView.setText(response.getData().getFinding());
        conclusionView.setText(response.getData().getConclusion());
        reportDoctorNameView.setText(response.getData().getReportDoctorName());
        reportTimeView.setText(response.getData().getReportTime());
    }

    @Override
    public BasePresenter createPresenter() {
        // Changing this type would break the StudyInfoPresenter casts in onResume and onEvent with
        // a ClassCastException.
        return new StudyInfoPresenter(this);
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        // Subscriptions from presenter requests are collected in the compositeDisposable inherited
        // from BaseFragment.
        compositeDisposable.add(disposable);
    }

    /**
     * Left empty: this class takes study info only from onEvent, and errors cause no change on
     * screen.
     */
    @Override
    public void showStudyInfo(BaseResponse<StudyInfoDataBean> response) {

    }

    @Override
    public void showStudyError(String errorMsg, String requestType) {

    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so views can be updated directly.
     * EventBus matches the erased type BaseResponse, so any BaseResponse posted on the default bus
     * reaches this handler.
     */
    @SuppressLint("SetTextI18n")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseResponse<StudyInfoDataBean> response) {
        // The QR code is built from getQrCodeContent with a size argument of 100, then shown in
        // the image view that onClick and onLongClick read from.
        studyInfo = response.getData();
        //二维码图片（生成二维码）
        qrCodeBitmap = FileUtil.createQrCode(response.getData().getQrCodeContent(), 100);
        qrCodeImageView.setImageBitmap(qrCodeBitmap);
        //属性
        patientNumView.setText(studyInfo.getPatientId());
        patientNameView.setText(studyInfo.getPatientName());
        // For example, sex M and age 45 show as "M/45"; the age unit goes to its own view.
        sexAgeView.setText(studyInfo.getSex() + "/" + studyInfo.getAge());
        ageUnitView.setText(studyInfo.getAgeUnit());
        modalityView.setText(studyInfo.getModality());
        checkNumView.setText(studyInfo.getAccessionNumber());
        checkTimeView.setText(studyInfo.getStudyTime());
        checkPositionView.setText(studyInfo.getExamineBodyPart());
        checkHospitalView.setText(studyInfo.getHospitalName());
        // The request body is the same JSON as in onResume, so the report loads at once instead of
        // waiting for the next resume.
        String param = "{\"hospitalCode\":\""+ response.getData().getHospitalCode() +"\",\"studyKey\":\""+ response.getData().getStudyKey() +"\"}";
        ((StudyInfoPresenter)presenter).loadCloudReport(param);
    }

    @Override
    public void onClick(View view) {
        // The QR image is the only view given this listener, so it is the only case.
        switch (view.getId()) {
            case R.id.imageView:
                // Before any study event, there is no bitmap, and a click does nothing.
                if (qrCodeBitmap == null) return;
                // 检查是否获取该权限
                if (!EasyPermissions.hasPermissions(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                 || !EasyPermissions.hasPermissions(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)){

                    // The request is asynchronous with request code 1000. The code below runs
                    // without waiting, so the dialog opens whether or not permission is granted.
                    EasyPermissions.requestPermissions(getActivity(), "保存二维码图片需要访问SDCard权限",
                            1000,
                            new String[] {
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                            }
                    );
                }
                // 显示二维码弹框
                if (qrCodeDialog == null) {
                    // The dialog is created once and keeps the bitmap it was built with; a later
                    // event that replaces qrCodeBitmap does not change it.
                    qrCodeDialog = new QrCodeDialog(getActivity(), qrCodeBitmap);
                }
                // Prevents showing the dialog a second time while it is already open.
                if (qrCodeDialog.isShowing()) return;
                qrCodeDialog.show();
        }
    }

    @Override
    public boolean onLongClick(View view) {
        // 检查是否获取该权限
        if (!EasyPermissions.hasPermissions(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                || !EasyPermissions.hasPermissions(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)){
            // If either storage permission is missing, the permission is requested and nothing is
            // saved on this press.
            EasyPermissions.requestPermissions(getActivity(), "保存二维码图片需要访问SDCard权限",
                    1000,
                    new String[] {
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    }
            );
            // Returning false leaves the long press unconsumed, so Android still delivers a click
            // on release, and onClick opens the dialog.
            return false;
        }
        // Saving happens only when both permissions are already held. Returning true consumes the
        // press, so no click follows.
        AppState.saveQrCode(getActivity(), this.qrCodeBitmap);
        return true;
    }
}
