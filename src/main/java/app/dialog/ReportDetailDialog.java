/*
 * Shows one consultation opinion in the report-content layout, giving some of its fields new uses.
 * The bean is kept from the constructor and read only in onCreate, which fills the views when the
 * dialog is first created; the bean must be non-null by then.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galnefen.cloudimage.R;
import cn.galnefen.jdproject.response.ConsultationDetailResponse;

/**
 * 解读报告弹窗
 */
public class ReportDetailDialog extends Dialog {

    public ConsultationDetailResponse.ListConsultationToOptionBean listConsultationToOptionBean;
    public ImageView closeButton;
    public TextView seeButton;
    public TextView hintView;
    public TextView doctorNameView;
    public TextView labelThree;
    public TextView labelFive;
    public TextView labelSix;
    public TextView reportTimeView;
    public TextView auditDoctorView;
    public TextView auditTimeView;
    public TextView titleView;

    public ReportDetailDialog(Context context, ConsultationDetailResponse.ListConsultationToOptionBean bean) {
        super(context);
        // Stores the bean only; no view exists until onCreate runs.
        listConsultationToOptionBean = bean;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_report_content);

        seeButton = findViewById(R.id.image_see);
        titleView=findViewById(R.id.content_title);
        hintView = findViewById(R.id.diagnostic_hint);
        doctorNameView=findViewById(R.id.report_doctor_name);
        reportTimeView = findViewById(R.id.report_time);
        auditDoctorView=findViewById(R.id.audit_doctor_name);
        auditTimeView=findViewById(R.id.audit_time);
        labelThree=findViewById(R.id.label_three);
        labelFive=findViewById(R.id.label_five);
        labelSix=findViewById(R.id.label_six);
        auditTimeView=findViewById(R.id.audit_time);
        closeButton=findViewById(R.id.close_bt);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Relabels the third field for the consultation doctor and hides the fifth and sixth
        // labels and the audit fields, which this opinion does not fill.
        labelThree.setText("会诊医生：");
        labelFive.setVisibility(View.GONE);
        labelSix.setVisibility(View.GONE);

        // The doctor name fills both the title and the doctor field. The description goes into
        // seeButton, the opinion into the hint view and the consultation time into the report-time
        // field.
        titleView.setText(listConsultationToOptionBean.getDoctorName());
        seeButton.setText(listConsultationToOptionBean.getConsultationDesc());
        hintView.setText(listConsultationToOptionBean.getConsultationOpinion());
        doctorNameView.setText(listConsultationToOptionBean.getDoctorName());
        reportTimeView.setText(listConsultationToOptionBean.getConsultationTime());
        auditDoctorView.setVisibility(View.GONE);
        auditTimeView.setVisibility(View.GONE);


    }
}
