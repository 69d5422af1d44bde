/*
 * Shows one report of a study, taken from a serialized ReportListBean passed in the intent: the
 * finding, the conclusion, and the report and audit doctors and times. When the report's archive
 * state is "1", a right-hand title button for viewing the original report appears. If the suffix
 * is also non-empty, UserInfoPresenter.loadPhoneUrl is called, and its answer arrives in
 * showPhoneUrl, which stores it in originalReportPath. Clicking the button opens
 * OriginReportActivity in mode 0 for a jpg address and mode 1 for a pdf address.
 */
package cn.galnefen.jdproject.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.mvp.BasePresenter;
import app.consult.presenter.UserInfoPresenter;
import app.download.view.MessageView;

import cn.galnefen.cloudimage.R;
import cn.galnefen.commonlib.base.BaseActivity;
import cn.galnefen.jdproject.response.StudyInfoDataBean;

public class SubReportActivity extends BaseActivity implements MessageView {
	public int position;
	public StudyInfoDataBean.ReportListBean reportBean;
	public TextView findingText;
	public TextView conclusionText;
	public TextView reportDoctorText;
	public TextView reportTimeText;
	public TextView auditDoctorText;
	public TextView auditTimeText;
	public String archivePath;
	public String hospitalCode;
	public String reportArchiveName;
	/**
	 * Stays null until showPhoneUrl is called; a click before then shows the no-original-report
	 * toast.
	 */
	public String originalReportPath;

	@Override
	public void onSubscribe(io.reactivex.disposables.Disposable d) {
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_sub_report;
	}

	@Override
	public BasePresenter createPresenter() {
		return new UserInfoPresenter(this);
	}

	public static void start(Context context, int position, StudyInfoDataBean.ReportListBean reportListBean, String archivePath, String hospitalCode) {
		Intent intent = new Intent(context, SubReportActivity.class);
		intent.putExtra("position", position);
		intent.putExtra("archivePath", archivePath);
		intent.putExtra("hospitalCode", hospitalCode);
		Bundle data = new Bundle();
		data.putSerializable("reportListBean", reportListBean);
		intent.putExtras(data);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sub_report);
		position = getIntent().getIntExtra("position", 0);
		archivePath = getIntent().getStringExtra("archivePath");
		hospitalCode = getIntent().getStringExtra("hospitalCode");
		reportBean = (StudyInfoDataBean.ReportListBean) getIntent().getExtras().getSerializable("reportListBean");
		// Key and suffix joined directly: key "K1" with suffix ".pdf" gives "K1.pdf". This name is
		// passed to OriginReportActivity.
		reportArchiveName = reportBean.getReportKey() + reportBean.getSuffix();

		findingText = findViewById(R.id.image_see);
		conclusionText = findViewById(R.id.diagnostic_hint);

		reportDoctorText = findViewById(R.id.report_doctor_name);
		reportTimeText = findViewById(R.id.report_time);
		auditDoctorText = findViewById(R.id.audit_doctor_name);
		auditTimeText = findViewById(R.id.audit_time);

		findingText.setText(reportBean.getFinding());
		conclusionText.setText(reportBean.getConclusion());

		reportDoctorText.setText(reportBean.getReportDoctor());
		reportTimeText.setText(reportBean.getReportTime());
		auditDoctorText.setText(reportBean.getAuditDoctor());
		auditTimeText.setText(reportBean.getAuditTime());

		// position is zero-based, so position 0 is titled "报告1".
		setTitleText("报告" + (position + 1));
		initBackButton();
		// The archive state must be non-null here, because equals is called on it; any value other
		// than "1" leaves the button hidden.
		if (reportBean.getReportArchiveState().equals("1")) {
			View.OnClickListener onClickListener = new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// An empty suffix means no original file exists yet, so the user is told to
					// try later instead of opening anything.
					if (reportBean.getSuffix().length() == 0) {
						showToastOrLoginExpired("原始报告暂未上传,请稍后再试!");
					} else {
						if (originalReportPath != null && originalReportPath.length() > 0) {
							// The whole address is searched: "jpg" is tested first, so an address
							// containing both opens in mode 0, and one containing neither does
							// nothing.
							if (originalReportPath.contains("jpg")) {
								OriginReportActivity.launch(SubReportActivity.this, originalReportPath, reportArchiveName, 0);
							} else if (originalReportPath.contains("pdf")) {
								OriginReportActivity.launch(SubReportActivity.this, originalReportPath, reportArchiveName, 1);
							}
						} else {
							showToastOrLoginExpired("暂无原始报告!");
						}
					}
				}
			};

			TextView rightText = findViewById(cn.galnefen.commonlib.R.id.title_tv_right);
			rightText.setVisibility(View.VISIBLE);
			rightText.setText("查看原始报告");
			rightText.setOnClickListener(onClickListener);
			if (reportBean.getSuffix().length() != 0) {
				// The request string is the hospital code, a semicolon, then the archive path:
				// code "H", archivePath "a/", key "K", suffix ".jpg" give "H;a/report/K.jpg".
				// archivePath must end with a separator, because "report/" is appended directly.
				String path = this.archivePath + "report/" + reportBean.getReportKey() + reportBean.getSuffix();
				path = hospitalCode + ";" + path;
				((UserInfoPresenter) presenter).loadPhoneUrl(path);
			}
		}
	}

	@Override
	public void showPhoneUrl(String s) {
		originalReportPath = s;
	}
}
