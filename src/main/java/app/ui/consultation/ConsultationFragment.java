/*
 * Paged, pull-to-refresh list of consultations when the type is 0 and of opinions otherwise,
 * filtered by a status taken from the fragment arguments. onViewCreated builds the matching search
 * bean and starts loading. onRefresh resets page to 1 and onLoadMore advances it, and both send
 * buildQueryParams to the presenter. Results arrive in showConsultationList, which replaces the
 * list on page 1 and appends on later pages, and finishRefreshing ends whichever indicator is
 * active. Tapping an item opens a screen for a result, and a matching result reloads the list.
 */
package app.ui.consultation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import app.json.GsonFactory;
import app.mvp.BasePresenter;
import app.ui.base.BaseFragment;
import app.consultation.adapter.ConsultationListAdapter;
import app.consult.presenter.ConsultationListPresenter;
import app.download.view.ConsultationListView;
import app.annotation.UserSession;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import cn.galnefen.cloudimage.R;
import cn.galnefen.jdproject.activity.consultation.ConsultationDetailActivity;
import cn.galnefen.jdproject.activity.consultation.DiagnosisPatientInfoActivity;
import cn.galnefen.jdproject.entity.ConsultationSearchBean;
import cn.galnefen.jdproject.entity.ConsultationSearchBean2;
import cn.galnefen.jdproject.entity.StudyQueryData;
import cn.galnefen.jdproject.response.ConsultationListResponse;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <pre>
 * desc   : 会诊相关列表数据展示
 * </pre>
 */
public class ConsultationFragment extends BaseFragment  implements
            ConsultationListView, OnRefreshListener, OnLoadMoreListener, AdapterView.OnItemClickListener{

    public ListView lv_consultation;
    public LinearLayout emptyView;
    public ConsultationListAdapter adapter;
    public SmartRefreshLayout refreshLayout;

    /**
     * Only "1" and "3" select a status filter in onViewCreated; any other value sends the bean
     * without a status list.
     */
    public String status = "";

    /**
     * The list the adapter was built with; showConsultationList edits it in place and hands the
     * same instance back to the adapter.
     */
    public List<ConsultationListResponse> consultations = new ArrayList<>();

    /**
     * One-based page number; each page asks for 20 rows in buildQueryParams.
     */
    public int page = 1;
    /**
     * A single map reused for every request; each call to buildQueryParams overwrites its two
     * keys.
     */
    public Map<String, String> queryParams = new HashMap<>();

    /**
     * 0 queries consultations with searchBean. Any other value queries opinions with opinionSearchBean.
     */
    public int consultationType;

    /**
     * Both beans are created in onViewCreated, but a request only ever carries one of them, chosen
     * by consultationType.
     */
    public ConsultationSearchBean searchBean;
    public ConsultationSearchBean2 opinionSearchBean;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_consultation;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1001 is the request code used for the detail screen in onItemClick, and 99 the one used
        // for the patient info screen. Either result calls refreshLayout.autoRefresh(), the same call
        // that starts the first load in onViewCreated.
        if(requestCode == 1001 && resultCode == 1002) {
            refreshLayout.autoRefresh();
        }

        if (requestCode == 99 && resultCode == Activity.RESULT_OK) {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onLoadMore(RefreshLayout item) {
        // The page advances before the request is sent, so after a first load of page 1 the first
        // load-more asks for page 2.
        page++;
        if(consultationType == 0) {
            ((ConsultationListPresenter)presenter).loadConsultationList(buildQueryParams());
        }else{
            ((ConsultationListPresenter)presenter).loadConsultationHistory(buildQueryParams());
        }
    }

    @Override
    public void finishRefreshing() {
        if (refreshLayout.getState() == RefreshState.Refreshing) {//如果正在刷新中则调用刷新结束
            refreshLayout.finishRefresh();
        } else if(refreshLayout.getState() == RefreshState.Loading){
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public BasePresenter createPresenter() {
        return new ConsultationListPresenter(this);
    }

    @Override
    public void onViewCreated(View contentView, Bundle savedInstanceState) {
        refreshLayout = rootView.findViewById(R.id.consultation_refresh_layout);
        lv_consultation = rootView.findViewById(R.id.consultation_list);
        emptyView = rootView.findViewById(R.id.hz_empty_view);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        lv_consultation.setOnItemClickListener(this);
        Bundle bundle = getArguments();
        // The arguments must carry a non-null "status", because it is compared with equals below;
        // an absent "type" reads as 0.
        status = bundle.getString("status");
        consultationType = bundle.getInt("type");

        searchBean = new ConsultationSearchBean();
        opinionSearchBean = new ConsultationSearchBean2();
        // With status "1" the filter is [1, 2], and with "3" it is [3].
        ArrayList<Integer> integers = new ArrayList<>();
        if (consultationType == 0) {
            if (status.equals("1")) {
                integers.add(1);
                integers.add(2);
                searchBean.setConsultationStatusList(integers);
            }else if (status.equals("3")){
                integers.add(3);
                searchBean.setConsultationStatusList(integers);
            }
        } else if (consultationType == 1) {
            // The hospital code and the opinion filter are set only when the type is exactly 1.
            // Other non-zero types query with an empty opinionSearchBean.
            opinionSearchBean.setHospitalCode(UserSession.getInstance(getContext()).getStoreCode());
            if (status.equals("1")) {
                integers.add(1);
                integers.add(2);
                opinionSearchBean.setOpinionStatusList(integers);
            }else if (status.equals("3")){
                integers.add(3);
                opinionSearchBean.setOpinionStatusList(integers);
            }
        }
        adapter = new ConsultationListAdapter(consultations, getActivity());
        lv_consultation.setAdapter(adapter);
        refreshLayout.autoRefresh();
    }


    @Override
    public void showConsultationList(List<ConsultationListResponse> consultations) {
        // Page 1 replaces the data; later pages append. Twenty rows on page 1 and then twenty more
        // on page 2 give 40 rows. A null or empty page adds nothing.
        if (page == 1) {
            this.consultations.clear();
        }
        if (consultations != null && consultations.size() != 0) {
            this.consultations.addAll(consultations);
        }
        // The empty view appears only when the accumulated list, not just the latest page, is
        // empty.
        if (this.consultations.size() > 0) {
            lv_consultation.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            lv_consultation.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
        // The adapter gets the same list instance, and notifyDataSetChanged redraws the rows from
        // it.
        adapter.consultations = this.consultations;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh(RefreshLayout refreshViewHolder) {
        // Resetting to 1 makes showConsultationList clear the old rows when the response arrives.
        page = 1;
        if(consultationType == 0) {
            ((ConsultationListPresenter)presenter).loadConsultationList(buildQueryParams());
        }else{
            ((ConsultationListPresenter)presenter).loadConsultationHistory(buildQueryParams());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Type 0 opens the detail screen with request code 1001 and passes the id as a string.
        // Other types open the patient info screen with request code 99 and enable_bt set to
        // false.
        if(consultationType == 0) {
            Intent intent = new Intent(getContext(), ConsultationDetailActivity.class);
            intent.putExtra("id", consultations.get(position).getId() + "");
            intent.putExtra("status",status);
            intent.putExtra("hospitalCode",consultations.get(position).getHospitalCode());
            startActivityForResult(intent, 1001);
        }else{
            ConsultationListResponse data = consultations.get(position);
            Log.d("ConsultationFragment", new StringBuilder("onItemClick: endTime = ").append(data.getEndTime()).toString());
            Intent intent = new Intent(getContext(), DiagnosisPatientInfoActivity.class);
            intent.putExtra("type", 1);
            intent.putExtra("study_key", data.getStudyKey());
            intent.putExtra("hospital_code", data.getHospitalCode());
            intent.putExtra("study_time",data.getStudyTime());
            intent.putExtra("remarks", data.getRemarks());
            // The cast only succeeds if getConsultationFile returns an ArrayList instance.
            intent.putStringArrayListExtra("consultationFile", (ArrayList<String>) data.getConsultationFile());
            intent.putExtra("id", data.getId());
            intent.putExtra("consultationMethod", data.getConsultationMethod());
            intent.putExtra("consultationStatus", data.getConsultationStatus());
            intent.putExtra("startTime", data.getStartTime());
            intent.putExtra("endTime", data.getEndTime());
            intent.putExtra("consultationId", data.getConsultationId());
            intent.putExtra("enable_bt", false);
            intent.putExtra("consultation_no", data.getConsultationNo());
            startActivityForResult(intent, 99);
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Subscriptions are added to the inherited compositeDisposable so they can be disposed
        // together with it.
        compositeDisposable.add(d);
    }

    /**
     * "page" holds the JSON of Page(page, 20), so page 3 sends Page(3, 20). "remoteConsultation"
     * holds the JSON of searchBean for type 0 and of opinionSearchBean for any other type.
     */
    public final Map<String, String> buildQueryParams() {
        StudyQueryData.Page pageInfo = new StudyQueryData.Page(page, 20);
        queryParams.put("page", GsonFactory.GSON.toJson(pageInfo));
        if (consultationType == 0) {
            queryParams.put("remoteConsultation", GsonFactory.GSON.toJson(searchBean));
        }else {
            queryParams.put("remoteConsultation", GsonFactory.GSON.toJson(opinionSearchBean));
        }
        return queryParams;
    }
}
