/*
 * Shows a study's patient details, QR code and reports, with the layout chosen by how many reports
 * the study event carries. No reports shows the empty view. One report fills the report layout and
 * may ask the presenter for the original-report URL, which arrives later through showPhoneUrl.
 * Several reports show a list whose taps go to ReportItemClickListener. EventBus registration
 * lasts from onCreate to onDestroy. Tapping read-report opens the original in
 * OriginReportActivity. QR tap and long press behave as a dialog and a save.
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

import app.annotation.FileUtil;
import app.consult.presenter.UserInfoPresenter;
import app.consultation.adapter.ReportListAdapter;
import app.dialog.QrCodeDialog;
import app.download.view.MessageView;
import app.mvp.BasePresenter;
import app.ui.base.BaseFragment;

import cn.galnefen.cloudimage.R;
import cn.galnefen.commonlib.mvp.respose.BaseResponse;
import cn.galnefen.jdproject.activity.OriginReportActivity;
import cn.galnefen.jdproject.customview.CustomListView;
import cn.galnefen.jdproject.response.StudyInfoDataBean;

import io.reactivex.disposables.Disposable;
import org.greenrobot.eventbus.EventBus;
import pub.devrel.easypermissions.EasyPermissions;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReportFragment2 extends BaseFragment implements View.OnClickListener, View.OnLongClickListener, MessageView {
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
    public TextView mTvReadReport;//阅读原始报告
    public TextView mTvReportDoctor;//报告人
    public TextView mTvReportTime;//报告时间
    public TextView mTvAuditDoctor;//审核人
    public TextView mTvAuditTime;//审核时间
    public CustomListView mLvReportList;//多报告列表

    public ConstraintLayout mLayoutReportInfo;
    public LinearLayout mLayoutReportEmptyView;

    /**
     * Null until the first study event. Only the tap handler checks it before use.
     */
    public Bitmap qrCodeBitmap;
    /**
     * Built on the first tap with the bitmap current then, and reused afterwards even when a later
     * event replaces qrCodeBitmap.
     */
    public QrCodeDialog qrCodeDialog;

    /**
     * Filled later by showPhoneUrl. Until then it is null and the read-report tap does nothing.
     */
    public String originReportUrl;
    /**
     * Only ever set to true, in the single-report branch of onEvent. Nothing in this class sets it
     * back to false.
     */
    public boolean isNoData;// 报告后缀为空，表示原始报告还没传过来
    /**
     * Report key plus suffix, e.g. key "R7" with suffix ".pdf" gives "R7.pdf". Passed to
     * OriginReportActivity along with the URL.
     */
    public String reportFileName;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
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
        mTvReadReport = rootView.findViewById(R.id.read_report);
        mTvReportDoctor = rootView.findViewById(R.id.report_doctor_name);
        mTvReportTime = rootView.findViewById(R.id.report_time);
        mTvAuditDoctor = rootView.findViewById(R.id.audit_doctor_name);
        mTvAuditTime = rootView.findViewById(R.id.audit_time);

        mLvReportList = rootView.findViewById(R.id.report_list_view);

        mIvQrCode.setOnClickListener(this);
        mIvQrCode.setOnLongClickListener(this);

        // Besides the QR image, only the read-report text has a click handler.
        mTvReadReport.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageView:
                if (qrCodeBitmap == null) {
                    return;
                }
                if (!EasyPermissions.hasPermissions(getActivity(), Manifest.permission
                        .WRITE_EXTERNAL_STORAGE) || !EasyPermissions.hasPermissions(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    EasyPermissions.requestPermissions(getActivity(), "保存二维码图片需要访问SDCard权限", 1000, new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE});
                }
                if (qrCodeDialog == null) {
                    qrCodeDialog = new QrCodeDialog(getActivity(), qrCodeBitmap);
                }
                if (!qrCodeDialog.isShowing()) {
                    qrCodeDialog.show();
                }

                break;
            case R.id.read_report:
                // This is checked before the URL, so an empty-suffix report shows the message even
                // if a URL is left over from an earlier event.
                if (isNoData) {
                    showMessage("原始报告暂未上传,请稍后再试!");
                    return;
                }
                // The viewer mode depends on a substring anywhere in the URL. "jpg" gives mode 0,
                // otherwise "pdf" gives mode 1. A URL with both gets 0, and one with neither does
                // nothing.
                if (originReportUrl != null && originReportUrl.length() > 0) {
                    if (originReportUrl.contains("jpg")) {
                        OriginReportActivity.launch(getActivity(), originReportUrl, reportFileName, 0);
                    } else if (originReportUrl.contains("pdf")) {
                        OriginReportActivity.launch(getActivity(), originReportUrl, reportFileName, 1);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseResponse<StudyInfoDataBean> event) {
        StudyInfoDataBean mIntData = event.getData();
        Log.d("ReportFragment", "intData: " + mIntData.getPatientId());

        qrCodeBitmap = FileUtil.createQrCode(event.getData().getQrCodeContent(), 100);
        mIvQrCode.setImageBitmap(qrCodeBitmap);


        mTvPNum.setText(mIntData.getPatientId());
        mTvPName.setText(mIntData.getPatientName());
        mTvAge.setText(mIntData.getSex() + "/" + mIntData.getAge());
        mTvAgeUnit.setText(mIntData.getAgeUnit());
        mTvModility.setText(mIntData.getModality());
        mTvCheckNum.setText(mIntData.getAccessionNumber());
        mTvCheckTime.setText(mIntData.getStudyTime());
        mTvCheckPosition.setText(mIntData.getExamineBodyPart());
        mTvCheckHospital.setText(mIntData.getHospitalName());

        //展示报告列表
        if (mIntData.getReportList() == null || mIntData.getReportList().size() == 0) {
            mLayoutReportInfo.setVisibility(View.GONE);
            mLayoutReportEmptyView.setVisibility(View.VISIBLE);
            mLvReportList.setVisibility(View.GONE);
        } else if (mIntData.getReportList().size() == 1) {
            mLayoutReportEmptyView.setVisibility(View.GONE);
            mLayoutReportInfo.setVisibility(View.VISIBLE);
            mLvReportList.setVisibility(View.GONE);

            mImageSee.setText(mIntData.getReportList().get(0).getFinding());
            mTvDiagnosticHint.setText(mIntData.getReportList().get(0).getConclusion());
            mTvReportDoctor.setText(mIntData.getReportList().get(0).getReportDoctor());
            mTvReportTime.setText(mIntData.getReportList().get(0).getReportTime());
            mTvAuditDoctor.setText(mIntData.getReportList().get(0).getAuditDoctor());
            mTvAuditTime.setText(mIntData.getReportList().get(0).getAuditTime());

            // For example, archive path "a/b/", key "R7" and suffix ".jpg" give
            // "a/b/report/R7.jpg", and the request string is the hospital code, a semicolon, then
            // that path, e.g. "H1;a/b/report/R7.jpg".
            String reportPath = mIntData.getArchivePath() + "report/" + mIntData.getReportList().get(0).getReportKey()
                    + mIntData.getReportList().get(0).getSuffix();
            String getOriginReportURL = mIntData.getHospitalCode() + ";" + reportPath;
            reportFileName = mIntData.getReportList().get(0).getReportKey() + mIntData.getReportList().get(0).getSuffix();

            // The archive state is compared as the string "1". equals is called on it, so it must
            // not be null.
            if (mIntData.getReportList().get(0).getReportArchiveState().equals("1")) {
                mTvReadReport.setVisibility(View.VISIBLE);
                // An empty suffix sets isNoData and sends no request. Otherwise the URL is
                // requested, and the answer arrives later in showPhoneUrl.
                if (mIntData.getReportList().get(0).getSuffix().length() == 0) {
                    isNoData = true;
                } else {
                    ((UserInfoPresenter) presenter).loadPhoneUrl(getOriginReportURL);
                }
            } else {
                // With any other archive state the read-report link is hidden and no URL is
                // requested.
                mTvReadReport.setVisibility(View.GONE);
            }

        } else if (mIntData.getReportList().size() > 1) {
            // With several reports only the list shows. Its adapter and click listener share the
            // same report list, so positions line up.
            mLayoutReportInfo.setVisibility(View.GONE);
            mLayoutReportEmptyView.setVisibility(View.GONE);
            mLvReportList.setVisibility(View.VISIBLE);

            mLvReportList.setAdapter(new ReportListAdapter(getActivity(), mIntData.getReportList()));
            mLvReportList.setOnItemClickListener(new ReportItemClickListener(this, mIntData));
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // As for the tap, both storage permissions are needed. A long press without them only
        // sends request 1000 and returns false.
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
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void showPhoneUrl(String data) {
        Log.d("ReportFragment", "getOriginReportURL下载地址: " + data);
        originReportUrl = data;
    }

    @Override
    public BasePresenter createPresenter() {
        return new UserInfoPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_report;
    }
}
