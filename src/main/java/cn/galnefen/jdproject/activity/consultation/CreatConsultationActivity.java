/*
 * Sets up a pull-to-refresh list of reports whose page counter moves on load-more and resets on
 * refresh. No request or adapter is set up in the code shown, so reports stays empty unless filled
 * elsewhere. Tapping an item reads the first file URL of that report.
 */
package cn.galnefen.jdproject.activity.consultation;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import app.annotation.UserSession;
import app.mvp.BasePresenter;

import cn.galnefen.cloudimage.R;
import cn.galnefen.commonlib.base.BaseActivity;
import cn.galnefen.jdproject.response.ReportResponse;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @Title: CreatConsultationActivity
 * @Description: 创建会诊
 */
public class CreatConsultationActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener, AdapterView.OnItemClickListener {
    private HashMap<String, Object> params = new HashMap<>();
    /**
     * Starts at 1, grows by one on each load-more, and returns to 1 on refresh.
     */
    public int page = 1;
    public List<ReportResponse> reports = new ArrayList<ReportResponse>();

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        page++;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UserSession.getInstance(CreatConsultationActivity.this).getStoreCode();
        SmartRefreshLayout refreshLayout = findViewById(R.id.creat_refresh_layout);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        ListView listView = findViewById(R.id.creat_list);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position must be below reports.size(); reports.get throws otherwise.
        ReportResponse report = reports.get(position);
        List<String> files = report.getConsultationFile();
        if (files != null && files.size() != 0) {
            String url = files.get(0);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_creat_consultation;
    }

    @Override
    public BasePresenter createPresenter() {
        // No presenter is created for this screen.
        return null;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }
}
