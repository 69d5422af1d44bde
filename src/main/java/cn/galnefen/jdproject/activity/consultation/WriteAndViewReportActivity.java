/*
 * Shows one consultation report for the consultation id passed in the launching intent, lets the
 * doctor edit its description and opinion, and sends it back through ReportDetailsPresenter.
 * onCreate binds the views and asks the presenter's model to load the report; the ReportView
 * callbacks store the returned data in reportDetails and redraw the screen through fillReport. The
 * save and commit buttons each confirm in a dialog, set the opinion and consultation status to 2
 * or 3, serialize the whole report with Gson and submit it. The static savedDesc and savedOpinion
 * fields carry typed text from one instance to the next, and the back paths ask before leaving
 * unless the report is at status 3 or a submit has returned status 2.
 */
package cn.galnefen.jdproject.activity.consultation;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.json.GsonFactory;
import app.mvp.BasePresenter;
import app.annotation.KeyboardResizeHelper;
import app.consult.presenter.ReportDetailsPresenter;
import app.consult.presenter.ReportDetailsSubscriber;
import app.download.view.ReportView;
import app.dialog.ScanImageDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import cn.galnefen.cloudimage.R;
import cn.galnefen.commonlib.base.BaseActivity;
import cn.galnefen.commonlib.mvp.respose.BaseResponse;
import cn.galnefen.jdproject.customview.ExpandTextView;
import cn.galnefen.jdproject.response.ReportDetailsResponse;

import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * Implements ReportView so the presenter can deliver results here, and View.OnClickListener so the
 * single onClick below serves the save, commit and scan buttons.
 */
public class WriteAndViewReportActivity extends BaseActivity implements ReportView, View.OnClickListener {

    public ImageView qrCodeImage;
    public TextView patientName;
    public TextView patientAgeSex;
    public TextView modality;
    public TextView studyDate;
    public TextView bodyPart;
    public TextView institution;
    public ExpandTextView expandTextView;
    public EditText descEdit;
    public EditText opinionEdit;
    public TextView doctorName;
    public TextView reportTime;
    public TextView labelThree;
    public TextView labelFour;
    public RelativeLayout imagesLayout;
    public TextView picCount;

    /**
     * Shown only when imageUrls has at least one entry, and hidden otherwise in fillReport.
     */
    public TextView clickToShowBigPic;


    public TextView saveButton;
    //发布报告
    public TextView commitButton;
    public LinearLayout buttonLayout;
    public TextView scanImagesButton;
    /**
     * Falls back to -1 when the intent has no "consultationId" extra; it is the only key passed to
     * loadSelfOpinion.
     */
    public int consultationId;
    /**
     * Holds only the most recently built dialog, because every builder in this class assigns its
     * result here.
     */
    public AlertDialog dialog;
    /**
     * Comes from the "consultationFile" intent extra and may be null; fillReport shows only the
     * first entry, while showBigPic passes the whole list.
     */
    public List<String> imageUrls;
    /**
     * Stays null until the first presenter callback, so the click handlers check it; the same
     * object is later changed in place and serialized on submit.
     */
    public ReportDetailsResponse reportDetails;
    /**
     * Becomes true only when a submit returns status 2, and then stops both back paths from asking
     * before exit.
     */
    public boolean submitted = false;
    /**
     * 0 gives the edit title, and only 0 lets the hardware back key show the exit prompt; any
     * other value gives the view-only title.
     */
    public int titleType;
    public String remarks;


    //离开页面前暂存的填写内容，重新打开时优先显示
    public static String savedDesc = "";
    /**
     * Static, so every instance in the process sees the same values; an empty string means nothing
     * is stored, and only the scan_images branch of onClick writes them.
     */
    public static String savedOpinion = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_write_and_view_report;
    }


    @Override
    public void onSubscribe(Disposable d) {
        // Keeps the subscription in the disposables collection inherited from BaseActivity so it
        // is held alongside the activity's other subscriptions.
        disposables.add(d);

    }

    @Override
    public void showReportDetail(BaseResponse<ReportDetailsResponse> reportDetailsResponseBaseResponse) {
        // The server's object replaces reportDetails wholesale, and fillReport then re-applies any
        // non-empty saved text over it.
        reportDetails = reportDetailsResponseBaseResponse.getData();
        fillReport(reportDetails);
    }

    @Override
    public void showOpinionSubmitResult(BaseResponse<ReportDetailsResponse> reportDetailsResponseBaseResponse) {
        reportDetails = reportDetailsResponseBaseResponse.getData();
        fillReport(reportDetails);
        // Status 2 shows a dialog that leaves the screen open and marks it submitted; status 3
        // shows one that closes it with RESULT_OK; any other status only redraws.
        if (2 == (reportDetails.getOpinionStatus())) {
            showResultDialog("提交成功", false);
            submitted = true;
        } else if (3 == reportDetails.getOpinionStatus()) {
            showResultDialog("签发成功", true);
        }

    }

    @Override
    public BasePresenter createPresenter() {
        // onCreate and both submit handlers cast the presenter back to ReportDetailsPresenter, so
        // this must keep returning that type.
        return new ReportDetailsPresenter(this);
    }

    @Override
    public void initBackButton() {
        ImageView backButton = findViewById(R.id.title_image_left);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Prompts only when the report is missing or not at status 3, nothing has been
                // submitted, and titleType is not 1; otherwise the screen closes at once.
                if ((reportDetails == null || 3 != reportDetails.getOpinionStatus())
                        && !submitted
                        && titleType != 1) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            WriteAndViewReportActivity.this);
                    builder.setTitle("退出提醒")    //标题
                            .setMessage("内容未保存，是否退出？")    //内容
                            .setPositiveButton("是", new DialogInterface.OnClickListener() {    //是
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            WriteAndViewReportActivity.this.finish();
                                        }
                                    })
                            .setNegativeButton("否", new DialogInterface.OnClickListener() {    //否
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });

                    dialog = builder.create();
                    // Not cancelable, so only the two buttons can close the prompt.
                    dialog.setCancelable(false);
                    dialog.show();
                } else {
                    WriteAndViewReportActivity.this.finish();
                }


            }
        });


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These extras are read before any view is bound, because fillReport later depends on
        // imageUrls and remarks.
        consultationId = getIntent().getIntExtra("consultationId", -1);
        imageUrls = getIntent().getStringArrayListExtra("consultationFile");

        remarks = getIntent().getStringExtra("remarks");

        titleType = getIntent().getIntExtra("titleType", 0);
        Log.d("WriteAndViewReportActiv", "onCreate: " + remarks);
        // Both branches apply the status-bar padding; only the title text differs.
        if (titleType == 0) {
            applyStatusBarPadding();
            TextView title = findViewById(cn.galnefen.commonlib.R.id.title_text);
            title.setText("编辑会诊意见");
        } else {
            applyStatusBarPadding();
            TextView title = findViewById(cn.galnefen.commonlib.R.id.title_text);
            title.setText("会诊意见");
        }

        imagesLayout = findViewById(R.id.images_layout);
        picCount = findViewById(R.id.pic_count);

        qrCodeImage = findViewById(R.id.a_qr_code_image);

        patientName = findViewById(R.id.a_patient_name_value);
        patientAgeSex = findViewById(R.id.a_patient_age_sex_value);
        modality = findViewById(R.id.a_modality_value);
        studyDate = findViewById(R.id.a_study_date_value);
        bodyPart = findViewById(R.id.a_body_part_examined_value);
        institution = findViewById(R.id.a_institution_name_value);
        expandTextView = findViewById(R.id.expand_text_view);
        descEdit = findViewById(R.id.image_see);
        opinionEdit = findViewById(R.id.diagnostic_hint);
        doctorName = findViewById(R.id.report_doctor_name);
        reportTime = findViewById(R.id.report_time);

        labelThree = findViewById(R.id.label_three);
        labelFour = findViewById(R.id.label_four);

        scanImagesButton = findViewById(R.id.scan_images);
        saveButton = findViewById(R.id.save_report);
        commitButton = findViewById(R.id.commit_report);
        buttonLayout = findViewById(R.id.button_layout);


        clickToShowBigPic = findViewById(R.id.click_to_show_big_pic);

        saveButton.setOnClickListener(this);
        commitButton.setOnClickListener(this);
        scanImagesButton.setOnClickListener(this);
        //返回按钮
        initBackButton();
        // Built with this activity and not kept in a field.
        new KeyboardResizeHelper(this);
        ReportDetailsPresenter presenter = (ReportDetailsPresenter) this.presenter;
        // The report is requested only while the presenter has its view attached; otherwise
        // nothing loads and the fields stay empty.
        if (presenter.isViewAttached()) {
            presenter.model.loadSelfOpinion(consultationId, new ReportDetailsSubscriber(presenter));
        }


    }


    /**
     * Redraws every field from one report, and every visible control's state follows its opinion
     * status, so it can run again after each load or submit.
     */
    public final void fillReport(ReportDetailsResponse report) {

        // The commit button is enabled only at status 2 and greyed at 0, 1 or 3; any other status
        // leaves it as it was.
        if (report.getOpinionStatus() == 0 || report.getOpinionStatus() == 1 || report.getOpinionStatus() == 3) {
            commitButton.setTextColor(0xFFBABABF);
            commitButton.setEnabled(false);

        } else if (report.getOpinionStatus() == 2) {
            commitButton.setTextColor(0xFFFF8600);
            commitButton.setEnabled(true);
        }


        // Status 3 locks both edit fields, hides the save and commit row, and shows the signing
        // doctor and time; statuses 0 to 2 hide those four signer views, and other values change
        // neither set.
        if (3 == report.getOpinionStatus()) {
            saveButton.setEnabled(false);
            descEdit.setEnabled(false);
            opinionEdit.setEnabled(false);
            buttonLayout.setVisibility(View.GONE);
            doctorName.setVisibility(View.VISIBLE);
            reportTime.setVisibility(View.VISIBLE);

            labelThree.setVisibility(View.VISIBLE);
            labelFour.setVisibility(View.VISIBLE);

            doctorName.setText(report.getRemoteDoctorName());
            reportTime.setText(report.getConsultationTime());
        } else if (report.getOpinionStatus() == 0 || 1 == report.getOpinionStatus() || 2 == report.getOpinionStatus()) {
            labelThree.setVisibility(View.GONE);
            labelFour.setVisibility(View.GONE);
            doctorName.setVisibility(View.GONE);
            reportTime.setVisibility(View.GONE);
        }

        patientName.setText(report.getPatientName());
        // A sex of "0" gives "女/" plus the age. Any other value gives "男/" plus the age, for
        // example "男/45".
        patientAgeSex.setText(("0".equals(report.getPatientSex()) ? "女" :
                "男") + "/" + report.getPatientAge()
        );
        modality.setText(report.getModality());
        bodyPart.setText(report.getExamineBodyPart());
        institution.setText(report.getHospitalName());

        // Keeps only the text before the first space, so a value like "A B" shows "A"; a value
        // with no space is shown whole.
        String studyDateStr = report.getStudyTime().split(" ")[0];
        studyDate.setText(studyDateStr);
        // The remarks come from the launching intent, not from the report.
        expandTextView.setStrText(remarks);

        // With three URLs the count reads "3张图片" and only the first URL is loaded, scaled to 100
        // by 100 with corners rounded by 8; a null or empty list hides the count and shows the
        // default image.
        if (!(null == imageUrls || imageUrls.size() <= 0)) {
            clickToShowBigPic.setVisibility(View.VISIBLE);

            picCount.setText(imageUrls.size() + "张图片");
            RequestOptions options = RequestOptions
                    .bitmapTransform(new RoundedCorners(8))
                    .override(100, 100);
            RequestBuilder<Drawable> requestBuilder = Glide.with(this).load(imageUrls.get(0));
            requestBuilder.apply(options)
                    .placeholder(R.drawable.defualt_image)
                    .into(qrCodeImage);

        } else {
            picCount.setVisibility(View.GONE);
            clickToShowBigPic.setVisibility(View.GONE);
            qrCodeImage.setImageResource(R.drawable.defualt_image);
        }


        // Non-empty saved text wins over the server's value, so edits kept by the scan button
        // reappear on the next open.
        if (!("".equals(savedDesc))) {
            descEdit.setText(savedDesc);
        } else {
            descEdit.setText(report.getConsultationDesc());
        }


        if (!("".equals(savedOpinion))) {
            opinionEdit.setText(savedOpinion);
        } else {
            opinionEdit.setText(report.getConsultationOpinion());
        }
    }

    /**
     * The dialog cannot be cancelled, so its single button is the only way out; with
     * finishActivity true that button sets RESULT_OK before closing the screen.
     */
    public final void showResultDialog(String message, final boolean finishActivity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message)    //内容
                .setPositiveButton("好的", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (finishActivity) {
                            setResult(RESULT_OK);
                            WriteAndViewReportActivity.this.finish();
                        }

                    }
                });
        dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * 点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Each case branches on the id of the view that was clicked.
        switch (v.getId()) {
            case R.id.commit_report:
                if (reportDetails == null) {
                    break;
                }

                // Commit needs both fields filled; an empty description or an empty opinion stops
                // it with a toast.
                if ("".equals(descEdit.getText().toString()) || "".equals(opinionEdit.getText().toString())) {

                    showToastOrLoginExpired("请先填写内容，再提交");
                } else {
                    // Statuses 0 and 1 are refused here; any other status goes on to the confirm
                    // dialog.
                    if (0 == (reportDetails.getOpinionStatus()) || 1 == (reportDetails.getOpinionStatus())) {
                        showToastOrLoginExpired("请先提交并审核");
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setMessage("是否签发？")    //内容
                                .setPositiveButton("是", new DialogInterface.OnClickListener() {    //是
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Both status fields and both texts are written into
                                                // reportDetails before it is serialized, so the JSON
                                                // carries status 3 and the current edits.
                                                reportDetails.setOpinionStatus(3);
                                                reportDetails.setConsultationStatus(3);
                                                reportDetails.setConsultationDesc(descEdit.getText().toString());
                                                reportDetails.setConsultationOpinion(opinionEdit.getText().toString());
                                                // The whole report object is sent, not just the two
                                                // edited fields, and the reply arrives through
                                                // showOpinionSubmitResult.
                                                String json = GsonFactory.GSON.toJson(reportDetails);
                                                ReportDetailsPresenter presenter = (ReportDetailsPresenter) WriteAndViewReportActivity.this.presenter;
                                                presenter.submitOpinion(json);
                                                dialog.dismiss();
                                            }
                                        }
                                )
                                .setNegativeButton("否", new DialogInterface.OnClickListener() {    //否
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        }
                                );
                        dialog = builder.create();
                        dialog.setCancelable(false);
                        dialog.show();

                    }
                }
                break;
            case R.id.save_report:
                // Save needs only one of the two fields filled, unlike commit, which needs both.
                if ("".equals(descEdit.getText().toString()) && "".equals(opinionEdit.getText().toString())) {
                    showToastOrLoginExpired("请先填写内容，再保存");
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage("是否提交？")    //内容
                            .setPositiveButton("是", new DialogInterface.OnClickListener() {    //是
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // reportDetails is checked here, when the user
                                            // confirms, not before the dialog opens, so a report
                                            // that has not loaded yet closes the dialog without
                                            // sending anything.
                                            if (reportDetails == null) {
                                                dialog.dismiss();
                                                return;
                                            }
                                            // Marks the report with status 2, which fillReport
                                            // treats as the only state where commit is enabled.
                                            reportDetails.setOpinionStatus(2);
                                            reportDetails.setConsultationStatus(2);

                                            reportDetails.setConsultationDesc(descEdit.getText().toString());
                                            reportDetails.setConsultationOpinion(opinionEdit.getText().toString());

                                            String json = GsonFactory.GSON.toJson(reportDetails);
                                            ReportDetailsPresenter presenter = (ReportDetailsPresenter) WriteAndViewReportActivity.this.presenter;
                                            presenter.submitOpinion(json);
                                            dialog.dismiss();
                                        }
                                    }
                            )
                            .setNegativeButton("否", new DialogInterface.OnClickListener() {    //否
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }
                            );
                    dialog = builder.create();
                    dialog.setCancelable(false);
                    dialog.show();

                }
                break;
            case R.id.scan_images:
                // The current text is kept in the static fields before finishing, so fillReport
                // restores it the next time this screen opens.
                savedDesc = descEdit.getText().toString();
                savedOpinion = opinionEdit.getText().toString();
                WriteAndViewReportActivity.this.finish();
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Adds nothing beyond the superclass's onDestroy.
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        //返回键：报告未签发且未提交时提示是否退出
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && (reportDetails == null || !(3 == (reportDetails.getOpinionStatus())))
                && !submitted
                && titleType == 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("退出提醒")    //标题
                    .setMessage("内容未保存，是否退出？")    //内容
                    .setPositiveButton("是", new DialogInterface.OnClickListener() {    //是
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    WriteAndViewReportActivity.this.finish();
                                }
                            })
                    .setNegativeButton("否", new DialogInterface.OnClickListener() {    //否
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }
                    );
            dialog = builder.create();
            dialog.setCancelable(false);
            dialog.show();
        } else {
            return super.onKeyDown(keyCode, event);

        }
        // Returning true marks the back press as handled, so the screen stays open until the user
        // picks an answer in the prompt.
        return true;
    }

    /**
     * Takes a View so it matches a click handler's signature, and opens the full image list in a
     * ScanImageDialog.
     */
    public void showBigPic(View view) {
        new ScanImageDialog(this, imageUrls).show();
    }

}
