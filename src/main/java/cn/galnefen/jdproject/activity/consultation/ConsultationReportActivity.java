/*
 * Shows a consultation report built entirely from intent extras: patient fields, picture files,
 * remarks and the expert option list that start packs in. onCreate fills the header, shows the
 * first picture as a thumbnail with a count, and binds the option list to
 * ConsultationReportAdapter. A pull-to-refresh reloads the detail by id through
 * ConsultationDetailPresenter. showConsultationDetail then replaces the adapter's options in
 * place, and finishRefreshing stops the refresh spinner.
 */
package cn.galnefen.jdproject.activity.consultation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.consult.presenter.ConsultationDetailPresenter;
import app.consultation.adapter.ConsultationReportAdapter;
import app.dialog.ScanImageDialog;
import app.download.view.ConsultationDetailView;
import app.mvp.BasePresenter;

import cn.galnefen.cloudimage.R;
import cn.galnefen.commonlib.base.BaseActivity;
import cn.galnefen.jdproject.customview.ExpandTextView;
import cn.galnefen.jdproject.response.ConsultationDetailResponse;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ConsultationReportActivity extends BaseActivity implements OnRefreshListener, ConsultationDetailView {
    private static final String TAG = "ConsultationReportActiv";

    public String ageUnit;
    public String patientName;
    public String age;
    public String sex;
    public String studyTime;
    public String bodyPart;
    public String checkType;
    public String hospitalName;
    public RecyclerView reportRecyclerView;
    public ConsultationReportAdapter optionAdapter;
    public List<ConsultationDetailResponse.ListConsultationToOptionBean> optionList;
    public List<String> fileList;
    public int consultationId;
    public RelativeLayout picsLayout;
    public ExpandTextView remarksView;
    public ImageView qrCodeImage;
    public TextView picCountView;
    public TextView showBigPicView;
    public SmartRefreshLayout refreshLayout;
    public String remarks;

    public TextView patientNameView;
    public TextView ageSexView;
    public TextView ageUnitView;
    public TextView modalityView;
    public TextView studyDateView;
    public TextView bodyPartView;
    public TextView institutionView;

    /**
     * partInfo is merged after the explicit extras, so any of its keys named "remarks" or "id"
     * would replace them. fileList must be an ArrayList at runtime because of the cast, and the
     * option list must be serializable.
     */
    public static void start(Context context, int consultationId, String remarks, Bundle partInfo, List<String> fileList, List<ConsultationDetailResponse.ListConsultationToOptionBean> listConsultationToOptionBeans) {
        Intent intent = new Intent(context, ConsultationReportActivity.class);
        intent.putExtra("remarks", remarks);
        intent.putExtra("id", consultationId);
        intent.putStringArrayListExtra("consultationFile", (ArrayList<String>) fileList);
        intent.putExtra("consultationToOption", (Serializable) listConsultationToOptionBeans);
        intent.putExtras(partInfo);
        context.startActivity(intent);
    }

    @Override
    public BasePresenter createPresenter() {
        return new ConsultationDetailPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_consultation_report;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This bundle holds every extra, so the explicit keys read below come from the same
        // source.
        Bundle partInfo = getIntent().getExtras();
        hospitalName = partInfo.getString("hospitalName");
        patientName = partInfo.getString("patientName");
        sex = partInfo.getString("sex");
        age = partInfo.getString("age");
        ageUnit = partInfo.getString("ageUnit");
        checkType = partInfo.getString("checkType");
        studyTime = partInfo.getString("studyTime");
        bodyPart = partInfo.getString("bodyPart");

        Log.d(TAG, "onCreate: " + hospitalName + " " + patientName + "sex" + sex);

        fileList = getIntent().getStringArrayListExtra("consultationFile");
        optionList = (List<ConsultationDetailResponse.ListConsultationToOptionBean>) getIntent().getSerializableExtra("consultationToOption");
        remarks = getIntent().getStringExtra("remarks");
        // A missing id becomes -1, which onRefresh then sends as "-1".
        consultationId = getIntent().getIntExtra("id", -1);
        setDefaultTitle();
        initBackButton();
        refreshLayout = findViewById(R.id.report_refresh_layout);
        picsLayout = findViewById(R.id.pics_layout);
        picCountView = findViewById(R.id.pic_count);
        showBigPicView = findViewById(R.id.click_to_show_big_pic);
        qrCodeImage = findViewById(R.id.a_qr_code_image);
        patientNameView = findViewById(R.id.a_patient_name_value);
        ageSexView = findViewById(R.id.a_patient_age_sex_value);
        ageUnitView = findViewById(R.id.a_patient_age_unit_value);
        modalityView = findViewById(R.id.a_modality_value);
        studyDateView = findViewById(R.id.a_study_date_value);
        bodyPartView = findViewById(R.id.a_body_part_examined_value);
        institutionView = findViewById(R.id.a_institution_name_value);
        reportRecyclerView = findViewById(R.id.consultation_report_recycler_view);
        remarksView = findViewById(R.id.expand_text_view);
        remarksView.setStrText(remarks);

        patientNameView.setText(patientName);
        ageSexView.setText(sex + "/" + age);
        // Only the age unit is replaced with an empty string when null. A missing sex or age shows
        // as the text "null" in the combined field.
        ageUnitView.setText(ageUnit == null ? "" : ageUnit);
        bodyPartView.setText(bodyPart);
        modalityView.setText(checkType);
        studyDateView.setText(studyTime);
        institutionView.setText(hospitalName);

        // Only the first file is loaded as a 100×100 thumbnail with 8-pixel rounded corners. Three
        // files, for example, show "3张图片".
        if (fileList != null && fileList.size() > 0) {
            showBigPicView.setVisibility(View.VISIBLE);
            picCountView.setText(fileList.size() + "张" + "图片");
            RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(8)).override(100, 100);
            Glide.with(this).load(fileList.get(0)).apply(options).placeholder(R.drawable.defualt_image).into(qrCodeImage);
        } else {
            picCountView.setVisibility(View.GONE);
            showBigPicView.setVisibility(View.GONE);
            qrCodeImage.setImageResource(R.drawable.defualt_image);
        }

        refreshLayout.setOnRefreshListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        manager.setOrientation(RecyclerView.VERTICAL);
        DividerItemDecoration layoutDivider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        layoutDivider.setDrawable(ContextCompat.getDrawable(this, R.drawable.custom_divider3));
        reportRecyclerView.addItemDecoration(layoutDivider);
        reportRecyclerView.setLayoutManager(manager);
        // The adapter starts with the list from the intent, and its callbacks do nothing.
        optionAdapter = new ConsultationReportAdapter(optionList, this);
        optionAdapter.callback = new ConsultationReportAdapter.ReportItemCallback() {
            @Override
            public void jumpToReportDetail(ConsultationDetailResponse.ListConsultationToOptionBean option) {

            }

            @Override
            public void onDeleteClicked(String studyKey) {

            }
        };
        reportRecyclerView.setAdapter(optionAdapter);
    }

    /**
     * Builds a new dialog over the full fileList on every call.
     */
    public void showBigPic(View view) {
        ScanImageDialog scanImageDialog = new ScanImageDialog(this, fileList);
        scanImageDialog.show();
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void finishRefreshing() {
        // Finishing only while refreshing lets this be called at any time without side effects.
        if (refreshLayout.getState() == RefreshState.Refreshing) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        ((ConsultationDetailPresenter) presenter).loadConsultationDetail("" + consultationId);
    }

    @Override
    public void setSubmitEnabled(boolean enabled) {

    }

    @Override
    public void showConsultationError(String hint) {

    }

    @Override
    public void onConsultationCancelled(String message) {

    }

    @Override
    public void showConsultationDetail(ConsultationDetailResponse detailResponse) {
        // Contents are swapped inside the adapter's own list, so that list must be mutable. A null
        // option list keeps the current items.
        if (detailResponse.getListConsultationToOption() != null) {
            ConsultationReportAdapter adapter = optionAdapter;
            List<ConsultationDetailResponse.ListConsultationToOptionBean> options = detailResponse.getListConsultationToOption();
            adapter.options.clear();
            adapter.options.addAll(options);
            adapter.notifyDataSetChanged();
        }
    }
}
