/*
 * Lists the hospitals passed in the intent's "data" extra and returns the tapped one to the
 * caller. onCreate builds a HospitalAdapter over that list; onHospitalsLoaded can replace it with
 * a loaded list. A row click returns the hospital's name and code with result code 1001 and closes
 * the screen. The plain BasePresenter and the empty HospitalListView methods add no other
 * behavior.
 */
package cn.galnefen.jdproject.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import app.mvp.BasePresenter;
import app.ui.adapter.HospitalAdapter;
import app.download.view.HospitalListView;

import io.reactivex.disposables.Disposable;

import cn.galnefen.cloudimage.R;
import cn.galnefen.commonlib.base.BaseActivity;
import cn.galnefen.commonlib.mvp.respose.BaseResponse;
import cn.galnefen.jdproject.response.ConfigInfoResponse;
import cn.galnefen.jdproject.response.ExpertsInfoResponse;
import cn.galnefen.jdproject.response.HospitalListResponse;
import cn.galnefen.jdproject.response.StudyListResponse;

import java.util.ArrayList;
import java.util.List;

/** 选择医院 */
public class SelectHospitalActivity extends BaseActivity implements HospitalListView {

    public ListView hospitalListView;
    public HospitalAdapter hospitalAdapter;
    /**
     * The click handler indexes this list by row position, so it must keep the same order as the
     * adapter's items.
     */
    public List<HospitalListResponse> hospitals = new ArrayList<>();

    @Override
    public BasePresenter createPresenter() {
        return new BasePresenter<>(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_hospital;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        // Each subscription is kept in the base activity's disposables collection.
        disposables.add(disposable);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void showStudyList(BaseResponse<List<StudyListResponse>> value) {

    }

    @Override
    public void showExperts(List<ExpertsInfoResponse> experts) {

    }

    @Override
    public void showConfig(ConfigInfoResponse value) {

    }

    @Override
    public void onHospitalsLoaded(BaseResponse<List<HospitalListResponse>> value) {
        hospitals = value.getData();
        // The adapter gets a copy in the same order as hospitals, so row i still maps to
        // hospitals.get(i).
        this.hospitalAdapter.items = new ArrayList<>(value.getData());
        this.hospitalAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResultReceived(BaseResponse<Object> value) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        // The launching intent must carry extras with a serializable hospital list under "data";
        // the cast is unchecked.
        hospitals = (List<HospitalListResponse>)bundle.getSerializable("data");
        applyStatusBarPadding();
        setDefaultTitle();
        hospitalListView = findViewById(R.id.hospital_list);
        hospitalAdapter = new HospitalAdapter(hospitals, "1", this);
        hospitalListView.setAdapter(hospitalAdapter);
        hospitalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent();
                intent.putExtra("hospitalName", hospitals.get(i).getName());
                intent.putExtra("hospitalCode", hospitals.get(i).getCode());
                // Result code 1001 carries the name and code of the tapped row, e.g. the third row
                // returns hospitals.get(2).
                setResult(1001, intent);
                finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
