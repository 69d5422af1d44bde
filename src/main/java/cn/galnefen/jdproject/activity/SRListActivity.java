/*
 * Lists every instance of a study's series in one list view. start serializes the series list into
 * a bundle under "data". onCreate reads it back, flattens the instance lists of all series into
 * instanceList in series order, and hands that list to SrListAdapter; item clicks go to
 * SearchResultItemClickListener, which gets this activity.
 */
package cn.galnefen.jdproject.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import app.mvp.BasePresenter;
import app.consultation.adapter.SrListAdapter;
import app.listener.SearchResultItemClickListener;

import cn.galnefen.cloudimage.R;
import cn.galnefen.commonlib.base.BaseActivity;
import cn.galnefen.jdproject.response.StudyInfoDataBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SRListActivity extends BaseActivity {
	public List<StudyInfoDataBean.SeriesBean> seriesList;
	public List<StudyInfoDataBean.SeriesBean.InstanceDtoListBean> instanceList;
	public ListView listView;

	@Override
	public void onSubscribe(io.reactivex.disposables.Disposable d) {
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_srlist;
	}

	@Override
	public BasePresenter createPresenter() {
		return null;
	}

	public static void start(Context context, List<StudyInfoDataBean.SeriesBean> data) {
		Intent intent = new Intent(context, SRListActivity.class);
		Bundle bundle =new Bundle();
		// onCreate casts the value back to ArrayList, so callers must pass an ArrayList and not
		// just any List.
		bundle.putSerializable("data", (Serializable)data);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setDefaultTitle();
		initBackButton();
		listView= findViewById(R.id.sr_list_view);
		listView.setOnItemClickListener(new SearchResultItemClickListener(this));
		seriesList = (ArrayList<StudyInfoDataBean.SeriesBean>)getIntent().getExtras().getSerializable("data");//从Intent获得数据

		instanceList=new ArrayList<>();
		// Series whose instance list is null or empty add nothing; for example, series with 2, 0
		// and 3 instances give 5 rows, with the first series' rows first.
		for (int i = 0; i < seriesList.size(); i++) {
			if (seriesList.get(i).getInstanceDtoList() != null && seriesList.get(i).getInstanceDtoList().size() > 0) {
				instanceList.addAll(seriesList.get(i).getInstanceDtoList());
			}
		}

		SrListAdapter adapter = new SrListAdapter(instanceList,this);
		listView.setAdapter(adapter);
	}
}
