/*
 * Collects search conditions and sends them back to the calling screen as a Search object. Date,
 * exam type, report status and hospital are chosen in popups and dialogs, and the listener classes
 * handling those choices are given this activity. The four text fields are read only when the
 * search button is pressed. The button then settles the hospital code, puts search into the result
 * intent under "search" with result code 3, and finishes. TextConstants holds a hospital code and
 * name shared with other screens: this screen reads them on open and overwrites them when a
 * hospital was picked here.
 */
package cn.galnefen.jdproject.activity;

import io.reactivex.disposables.Disposable;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.mvp.BasePresenter;
import app.listener.ExamTypeDialogListener;
import app.listener.HospitalSelectListener;
import app.listener.SearchDialogCancelListener;
import app.listener.SearchDialogDismissListener;
import app.listener.SearchDialogDismissListener2;
import app.listener.SearchItemSelectListener;
import app.listener.SearchViewBinder;
import app.annotation.DateUtils;
import app.annotation.TextConstants;
import app.annotation.UserSession;
import app.datepicker.DatePickerPopup;

import cn.galnefen.cloudimage.R;
import cn.galnefen.commonlib.base.BaseActivity;
import cn.galnefen.jdproject.entity.ReportStatus;
import cn.galnefen.jdproject.entity.Search;
import cn.galnefen.jdproject.response.LoginDataResponse;

import java.util.Date;
import java.util.List;

public class SearchActivity extends BaseActivity implements View.OnClickListener {

	public EditText patientNameEdit, clinicIdEdit, patientIdEdit, requestDeptEdit;

	public TextView reportStatusText, startDateText, stopDateText, checkTypeText, hospitalText;
	public String startTime, stopTime;
	public DatePickerPopup dialog;
	/**
	 * Created once in onCreate and filled during the screen's life by the dialog listeners and the
	 * search button; this same instance is returned.
	 */
	public Search search;
	/**
	 * The status dialog lists the names in this array's order.
	 */
	public ReportStatus[] reportStatuses = ReportStatus.values();

	@Override
	public void onSubscribe(Disposable d) {
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_search;
	}

	@Override
	public BasePresenter createPresenter() {
		return null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setDefaultTitle();
		initBackButton();
		//绑定控件
		checkTypeText = findViewById(R.id.search_check_type);
		reportStatusText = findViewById(R.id.search_report_status);
		hospitalText = findViewById(R.id.search_hospital);
		// The hospital label starts from the shared name, so it shows the last hospital chosen
		// until another is picked.
		hospitalText.setText(TextConstants.hospitalName);
		startDateText = findViewById(R.id.search_start_date_tv);
		stopDateText = findViewById(R.id.search_stop_date_tv);
		patientNameEdit = findViewById(R.id.search_patient_name);
		clinicIdEdit = findViewById(R.id.search_clinic_id);
		patientIdEdit = findViewById(R.id.search_patient_id);
		requestDeptEdit = findViewById(R.id.search_requestDept);

		//监听事件
		startDateText.setOnClickListener(this);
		stopDateText.setOnClickListener(this);
		checkTypeText.setOnClickListener(this);
		reportStatusText.setOnClickListener(this);
		hospitalText.setOnClickListener(this);
		findViewById(R.id.search_search_bt).setOnClickListener(this);
		search = new Search();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.search_start_date_tv:
				// showDatePicker replaces dialog with a new popup, so the callback must be set
				// after the call; the binder is also given the clicked view.
				showDatePicker(startDateText.getText().toString());
				dialog.callback = new SearchViewBinder(this, v);
				break;
			case R.id.search_stop_date_tv:
				showDatePicker(stopDateText.getText().toString());
				dialog.callback = new SearchViewBinder(this, v);
				break;
			case R.id.search_check_type: {
				// The item labels come from the check_type resource, and the listener gets the
				// same array, so a clicked position refers to the same label.
				final String[] checkTypes = getResources().getStringArray(R.array.check_type);
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("请选择检查方式");
				ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.item_search_condition_list_dialog, checkTypes);
				ExamTypeDialogListener itemListener = new ExamTypeDialogListener(this, checkTypes);
				// params is the same builder under a second name, so the adapter and button set
				// through it appear in the dialog built at create().
				AlertDialog.Builder params = builder;
				params.setAdapter(adapter, itemListener);
				SearchDialogDismissListener cancelListener = new SearchDialogDismissListener(this);
				// The positive button serves as the cancel action and is handled by its own
				// dismiss listener.
				params.setPositiveButton("取消", cancelListener);
				builder.create().show();
				break;
			}
			case R.id.search_report_status: {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("请选择检查状态");
				String[] reportStatusStrings = new String[reportStatuses.length];
				// Builds the labels from each ReportStatus name, keeping the order of
				// reportStatuses.
				for (int i = 0; i < reportStatuses.length; i++) {
					reportStatusStrings[i] = reportStatuses[i].getName();
				}
				ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.item_search_condition_list_dialog, reportStatusStrings);
				SearchItemSelectListener itemListener = new SearchItemSelectListener(this);
				AlertDialog.Builder params = builder;
				params.setAdapter(adapter, itemListener);
				SearchDialogDismissListener2 cancelListener = new SearchDialogDismissListener2(this);
				params.setPositiveButton("取消", cancelListener);
				builder.create().show();
				break;
			}
			case R.id.search_hospital: {
				/*获得医院列表*/
				List<LoginDataResponse.StoreListBean> lists = UserSession.getInstance(getApplicationContext()).getStoreList();
				// Only a null store list stops here; an empty list still opens a dialog with no
				// entries.
				if(lists==null) {
					showToastOrLoginExpired("医院列表为空，请先关联医院");
					return;
				}
				String[] listItems=new String[lists.size()];
				for(int i=0;i<lists.size();i++) { listItems[i]=lists.get(i).getName();}
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("请选择医院");
				ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.item_search_condition_list_dialog, listItems);
				// The listener gets the full store list, whose positions match listItems one to
				// one.
				HospitalSelectListener itemListener = new HospitalSelectListener(this, lists);
				AlertDialog.Builder params = builder;
				params.setAdapter(adapter, itemListener);
				SearchDialogCancelListener cancelListener = new SearchDialogCancelListener(this);
				params.setPositiveButton("取消", cancelListener);
				builder.create().show();
				break;
			}
			case R.id.search_search_bt:
				//为search对象添加条件项
				search.setPatientName(patientNameEdit.getText().toString());
				search.setPatientId(patientIdEdit.getText().toString());
				search.setAccessionNumber(clinicIdEdit.getText().toString());
				search.setRequestDept(requestDeptEdit.getText().toString());
				// If no hospital was picked on this screen, the shared code is used. Otherwise the
				// picked code and the label now shown become the new shared defaults for later
				// screens.
				if(search.getHospitalCode()==null)
					search.setHospitalCode(TextConstants.hospitalCode);
				else {
					TextConstants.hospitalCode=search.getHospitalCode();
					TextConstants.hospitalName=hospitalText.getText().toString();
				}
				Intent intent = new Intent();
				intent.putExtra("search", search);
				Log.d("SearchActivity", "search: " + search.toString());
				setResult(3, intent);
				finish();
				break;
			default:
				break;
		}
	}


	/**
	 * Opens a date popup at the bottom of search_layout, set to the date shown in the clicked
	 * label. While a label still shows its start-time or end-time prompt, today's date is used
	 * instead. Elements 0, 1 and 2 of the parsed date become the popup's three date fields. Each
	 * call replaces the dialog field, so only the latest popup receives the callback set in
	 * onClick.
	 */
	public final void showDatePicker(String string) {
		if ("开始时间".equals(string) || "结束时间".equals(string)) {
			string = DateUtils.formatDate(new Date());
		}
		dialog = new DatePickerPopup(this,
				DateUtils.parseDateParts(string)[0],
				DateUtils.parseDateParts(string)[1],
				DateUtils.parseDateParts(string)[2]);
		dialog.showAtLocation((View) findViewById(R.id.search_layout), Gravity.BOTTOM, 0, 0);
	}
}
