/*
 * Shows the paged study list of the current hospital and lets the user switch hospital, search,
 * and either scan a QR code (type "1") or leave (other types). Pull-to-refresh and load-more set
 * page and build the query from page and searchCondition; the presenter answers through
 * showStudyList, showStudyListError and finishRefreshing. Refresh also checks the remote hospital
 * link, whose result sets remoteHospitalOk for study taps. For type "2", each list result fetches
 * experts, and showExperts then redraws the list and enables or disables taps. On view creation
 * the server version is fetched and compared in showAppVersion to offer an update.
 */
package app.home;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.json.GsonFactory;
import app.mvp.BasePresenter;
import app.ui.base.BaseFragment;
import app.consultation.adapter.StudyListAdapter;
import app.annotation.ApiClient;
import app.main.annotation.AppUtils;
import app.annotation.TextConstants;
import app.annotation.UserSession;
import app.download.model.ObjectObserver;
import app.download.model.ExpertsListByModuleObserver;
import app.download.model.ImageModule;
import app.download.model.ObjectResultObserver;
import app.consult.presenter.ConsultationStatusSubscriber;
import app.consult.presenter.ExpertsListSubscriber;
import app.consult.presenter.HomePagePresenter;
import app.consult.presenter.StudyListSubscriber;
import app.download.view.StudyListView;

import cn.galnefen.cloudimage.R;
import cn.galnefen.commonlib.mvp.respose.BaseResponse;
import cn.galnefen.jdproject.activity.QrcodeActivity;
import cn.galnefen.jdproject.activity.SearchActivity;
import cn.galnefen.jdproject.activity.StudyInfoActivity;
import cn.galnefen.jdproject.activity.consultation.AddConsultationInfoActivity;
import cn.galnefen.jdproject.entity.Search;
import cn.galnefen.jdproject.entity.StudyQueryData;
import cn.galnefen.jdproject.response.ExpertsInfoResponse;
import cn.galnefen.jdproject.response.LoginDataResponse;
import cn.galnefen.jdproject.response.StudyListResponse;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.AppSettingsDialogHolderActivity;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;
import pub.devrel.easypermissions.helper.PermissionHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Serves as the presenter's view and as its own listener for refresh, load-more, item taps,
 * title-bar clicks and permission results.
 */
public class HomeFragment extends BaseFragment implements StudyListView, OnRefreshListener, OnLoadMoreListener, AdapterView.OnItemClickListener, View.OnClickListener, EasyPermissions.PermissionCallbacks
{

    /**
     * One map reused for every load; buildQueryParams overwrites its "page" and "study" entries
     * before each request.
     */
    public Map<String, String> queryParams = new HashMap<>();

    public StudyListAdapter studyListAdapter;
    public LinearLayout emptyView;
    public ListView studyListView;
    public TextView titleText;

    public SmartRefreshLayout refreshLayout;
    /**
     * Page being requested, starting at 1: onRefresh resets it, onLoadMore raises it before
     * asking, showStudyListError lowers it again, and showStudyList clears the list only while it
     * is 1.
     */
    public int page = 1;

    /**
     * All pages loaded so far; the adapter is given this same list, so appending to it and
     * notifying the adapter is enough to redraw.
     */
    public List<StudyListResponse> studyList = new ArrayList<>();

    /**
     * Filter sent as the "study" JSON. Its hospital code follows TextConstants.hospitalCode unless a
     * returned search replaces it.
     */
    public Search searchCondition = new Search();

    /**
     * Read from the arguments bundle; "1" sets up the scan icon and opens study details on tap,
     * while any other value, null included, sets up a back button and the consultation form.
     */
    public String type;
    /**
     * Shown when the current hospital has no experts.
     */
    public TextView noOpenView;
    /**
     * Last update prompt shown by showAppVersion.
     */
    public AlertDialog dialog;

    @Override
    public int getLayoutId()
    {
        return R.layout.fragment_home;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        Log.d("HomeFragment", "onActivityResult: " + requestCode + "    " + resultCode);
        // Result code 3 is accepted whatever the request code; the returned Search replaces the
        // whole filter, hospital code included, and autoRefresh reloads from page 1 through
        // onRefresh.
        if (resultCode == 3)
        {
            //搜索任务
            searchCondition = (Search) data.getSerializableExtra("search");

            refreshLayout.autoRefresh();

            setTitle();
        }
        else if (requestCode == 1000 && resultCode == 1005)
        {
            Log.d("HomeFragment", "onActivityResult: 1005");
            getActivity().setResult(301);
            getActivity().finish();
        }
    }

    /**
     * 查询结果界面退出时候销毁
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Detaches this fragment from its views so no refresh, tap or click callback reaches it
        // after destruction.
        refreshLayout.setOnRefreshListener(null);
        refreshLayout.setOnLoadMoreListener(null);
        studyListView.setOnItemClickListener(null);
        titleText.setOnClickListener(null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        // The fragment must be created with an arguments bundle; a missing "type" is null and
        // falls into the non-scan branch.
        type = getArguments().getString("type");

        //type 1 影像目录  2申请会诊
        if ("1".equals(type))
        {
            ImageView leftText = rootView.findViewById(R.id.title_image_left);
            leftText.setImageResource(R.drawable.ic_saoma);
            leftText.setOnClickListener(this);
        }
        else
        {
            // Outside scan mode the left icon just closes the host activity.
            View.OnClickListener clickListener = new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    getActivity().finish();
                }
            };

            ((ImageView) rootView.findViewById(R.id.title_image_left)).setOnClickListener(clickListener);
        }

        RelativeLayout titleLayout = rootView.findViewById(R.id.base_title_layout);
        if (titleLayout != null)
        {
            // Top padding of the status bar height keeps the title below the status bar.
            titleLayout.setPadding(0, getStatusBarHeight(), 0, 0);
        }

        TextView textView = rootView.findViewById(R.id.title_text);

        textView.setText(TextConstants.hospitalName);
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.navbar_ic_arrow);
        // setCompoundDrawables draws nothing without bounds, so they are set to the drawable's
        // minimum size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(null, null, drawable, null);
        textView.setOnClickListener(this);

        ImageView rightText = rootView.findViewById(R.id.title_image_right);
        rightText.setOnClickListener(this);
        rightText.setImageResource(R.drawable.ic_search);
        rightText.setVisibility(View.VISIBLE);

        noOpenView = rootView.findViewById(R.id.no_open);

        emptyView = rootView.findViewById(R.id.empty_view);
        // Same view as textView above, so its click listener is set to this fragment twice over.
        titleText = rootView.findViewById(R.id.title_text);
        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        studyListView = rootView.findViewById(R.id.study_list);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

        studyListView.setOnItemClickListener(this);
        titleText.setOnClickListener(this);

        //获取服务器APP版本号
        HomePagePresenter homePresenter = (HomePagePresenter) presenter;
        // The version request is sent only while the presenter still has its view. Its response
        // arrives in showAppVersion.
        if (homePresenter.isViewAttached())
        {
            ImageModule model = homePresenter.model;
            ConsultationStatusSubscriber callback = new ConsultationStatusSubscriber(homePresenter);
            ApiClient.api.getAppVersion().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ObjectObserver(model, callback));
        }

        // Set before the first autoRefresh so the initial query already carries the session
        // hospital.
        searchCondition.setHospitalCode(TextConstants.hospitalCode);
        // The adapter shares studyList by reference; later updates only need notifyDataSetChanged.
        studyListAdapter = new StudyListAdapter(studyList, type, getActivity());
        studyListView.setAdapter(studyListAdapter);


        // Runs onRefresh through the layout, loading page 1 and the remote hospital state.
        refreshLayout.autoRefresh();//刷新列表
    }

    /**
     * Title always shows the session hospital name, even when a returned search filters on another
     * hospital code.
     */
    private void setTitle()
    {
        String titleFirst = TextConstants.hospitalName;
        ((TextView) rootView.findViewById(R.id.title_text)).setText(titleFirst);
    }

    @Override
    public BasePresenter createPresenter()
    {
        return new HomePagePresenter(this);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout)
    {
        // Raised before building the query so the next page is requested; a failure rolls it back.
        page++;
        ((HomePagePresenter) presenter).loadStudyList(buildQueryParams());
    }

    /**
     * The presenter reports a failed page here; the list keeps what it already shows.
     */
    @Override
    public void showStudyListError()
    {
        // The next load-more asks for the failed page again.
        if (page > 1)
        {
            page--;
        }
    }

    /**
     * A failed link request turns off the remote flag passed with the next tapped study.
     */
    @Override
    public void showLinkHospitalError(String error)
    {
        remoteHospitalOk = false;
    }

    /**
     * For type "2" this is where the list is redrawn, after showStudyList has requested experts.
     * With experts, taps open the consultation form; with none, the notice shows and taps are
     * disabled by removing the item listener.
     */
    @Override
    public void showExperts(List<ExpertsInfoResponse> data)
    {
        if (data != null && data.size() != 0)
        {
            Log.d("HomeFragment", "getExpertslist: ---------have");
            noOpenView.setVisibility(View.GONE);
            studyListView.setOnItemClickListener(this);
        }
        else
        {
            Log.d("HomeFragment", "getExpertslist: ---------null");
            noOpenView.setVisibility(View.VISIBLE);
            studyListView.setOnItemClickListener(null);
        }
        studyListAdapter.studies = studyList;
        studyListAdapter.notifyDataSetChanged();
    }

    /**
     * Passed to StudyInfoActivity on tap. It is true only after a successful response in
     * showLinkHospitalResult.
     */
    public boolean remoteHospitalOk = false;

    @Override
    public void showLinkHospitalResult(BaseResponse<Object> response)
    {
        Log.d("HomeFragment", "getRemoteHospitalList:====== " + response);
        // Only the success flag is read; the response data is ignored.
        if (response.getSuccess())
        {
            remoteHospitalOk = true;
        }
        else
        {
            remoteHospitalOk = false;
        }
    }

    /**
     * Handles the version requested in onViewCreated; null data shows nothing. The data must be a
     * dotted string of integers; it and the local version name are split on dots and compared part
     * by part from the left.
     */
    @Override
    public void showAppVersion(BaseResponse<Object> response)
    {
        Log.d("HomeFragment", "getAppVersion: " + response.getData());

        if (response.getData() != null)
        {
            String version = (String) response.getData();
            String[] localParts = AppUtils.getVersionName(getContext()).split("\\.");
            String[] remoteParts = version.split("\\.");
            int localLength = localParts.length;
            int remoteLength = remoteParts.length;
            int maxLength = localLength > remoteLength ? localLength : remoteLength;

            // 比较本地与服务器版本号：0 相同，-1 本地较新，1 可选更新，2 前两位版本号变化需强制更新
            int versionUpdate = 0;
            compare:
            for (int i = 0; i < maxLength; i++)
            {
                // One version has no part at i, so the rest of the longer one decides; this is
                // reachable only when the lengths differ.
                if (i >= localLength || i >= remoteLength)
                {
                    if (localLength > remoteLength)
                    {
                        // Any non-zero extra local part makes local newer: local 1.2.5 against
                        // remote 1.2 gives -1, while 1.2.0 against 1.2 stays 0.
                        for (int j = i; j < localLength; j++)
                        {
                            if (Integer.parseInt(localParts[j]) > 0)
                            {
                                versionUpdate = -1;
                            }
                        }
                        break;
                    }
                    if (localLength < remoteLength)
                    {
                        for (int j = i; j < remoteLength; j++)
                        {
                            if (Integer.parseInt(remoteParts[j]) > 0)
                            {
                                if (i == 0 || i == 1)
                                {
                                    versionUpdate = 2;
                                    break compare;
                                }
                                versionUpdate = 1;
                            }
                        }
                        break;
                    }
                    continue;
                }
                // Both have a part at i, and the first difference decides. Local 1.2.3 against
                // remote 1.3.0 differs at i = 1 and forces an update (2); against 1.2.4 it differs
                // at i = 2 and gives 1. A non-numeric part makes parseInt throw.
                int localPart = Integer.parseInt(localParts[i]);
                int remotePart = Integer.parseInt(remoteParts[i]);
                if (localPart > remotePart)
                {
                    versionUpdate = -1;
                    break;
                }
                if (localPart < remotePart)
                {
                    versionUpdate = (i == 0 || i == 1) ? 2 : 1;
                    break;
                }
            }

            Log.d("HomeFragment", "checkVersionUpdate: " + Uri.parse("https://updates.example/app/client" + version + ".apk"));

            // Optional update: update and cancel buttons; setCancelable(false) blocks back presses
            // and outside taps, so a button must be used.
            if (versionUpdate == 1)
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle("发现新的版本");
                builder.setMessage("新的版本号:" + version);
                builder.setPositiveButton("立即更新", new YybDownloadClickListener(this, version));
                builder.setNegativeButton("取消", new DismissClickListener(this));

                dialog = builder.create();
                dialog.setCancelable(false);
                dialog.show();

            }
            else if (versionUpdate == 2)
            {
                // Forced update: only the update button is offered, so the non-cancelable prompt
                // stays until it is pressed.
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle("发现新的版本");
                builder.setMessage("新的版本号:" + version);
                builder.setPositiveButton("立即更新", new UpdateClickListener(this, version));

                dialog = builder.create();
                dialog.setCancelable(false);
                dialog.show();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // position indexes studyList directly, the same list the adapter shows.
        if ("1".equals(type))
        {
            //影像目录
            StudyInfoActivity.start(getActivity(), studyList.get(position).getStudyKey(), studyList.get(position).getHospitalCode(),
                    studyList.get(position).getStudyTime(), remoteHospitalOk);
        }
        else
        {
            //申请会诊
            StudyListResponse dataBean = studyList.get(position);

            Intent intent = new Intent(getActivity(), AddConsultationInfoActivity.class);
            intent.putExtra("hospitalCode", dataBean.getHospitalCode());
            intent.putExtra("studyKey", dataBean.getStudyKey());
            intent.putExtra("studyTime", dataBean.getStudyTime());
            intent.putExtra("name", dataBean.getPatientName());
            intent.putExtra("sex", dataBean.getPatientSex());
            intent.putExtra("age", dataBean.getPatientAge());
            intent.putExtra("checkType", dataBean.getExamineType());
            // Request 1000 lets onActivityResult close the host activity when the form returns
            // 1005.
            startActivityForResult(intent, 1000);
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.title_image_right:
                //搜索界面
                Log.d("HomeFragment", "onClick: " + "title_image_right");
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                // Request code 11; onActivityResult acts on result code 3, not on this request
                // code.
                startActivityForResult(intent, 11);
                break;
            case R.id.title_text:
                //标题栏点击事件，列出所有医院
                List<LoginDataResponse.StoreListBean> storeList = UserSession.getInstance(getContext().getApplicationContext()).getStoreList();
                // Only a null list stops here; an empty list still opens an empty picker with just
                // the cancel button.
                if (storeList == null)
                {
                    showMessage("医院列表为空，请先关联医院");
                    return;
                }
                // Names keep the list order, so the picked index maps back to the same entry in
                // HospitalSelectListener.
                String[] stores = new String[storeList.size()];
                for (int i = 0; i < storeList.size(); i++)
                {
                    stores[i] = storeList.get(i).getName();
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle("请选择医院");

                ArrayAdapter arrayAdapter = new ArrayAdapter(getContext(), R.layout.item_search_condition_list_dialog, stores);

                builder.setAdapter(arrayAdapter, new HospitalSelectListener(this, storeList));
                builder.setPositiveButton("取消", new CancelClickListener(this));

                builder.create().show();
                break;
            case R.id.title_image_left:
                //扫码
                if (EasyPermissions.hasPermissions(getContext(), Manifest.permission.CAMERA))
                {
                    QrcodeActivity.launch(getActivity());
                }
                else
                {
                    // Without the camera permission, request code 3 goes through EasyPermissions,
                    // which reports back through onPermissionsGranted or onPermissionsDenied.
                    String[] perms = QrcodeActivity.PERMISSIONS;
                    PermissionRequest.Builder helper = new PermissionRequest.Builder(this, 3, perms);
                    String okText = getContext().getString(android.R.string.ok);
                    String cancelText = getContext().getString(android.R.string.cancel);
                    EasyPermissions.requestPermissions(helper.setRationale("扫描二维码需要开启相机权限").setPositiveButtonText(okText).setNegativeButtonText(cancelText).build());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opens the scanner for any request code; the scan button is the only permission request in
     * this fragment.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms)
    {
        QrcodeActivity.launch(getActivity());
    }

    /**
     * 处理权限检查结果
     *
     * @param requestCode  请求码
     * @param permissions  请求权限
     * @param grantResults 请求结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        // Without this forwarding neither onPermissionsGranted nor onPermissionsDenied would be
        // called.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void showStudyList(BaseResponse<List<StudyListResponse>> response)
    {
        // Page 1 replaces the list and later pages append; null or empty data adds nothing, so
        // loading past the end leaves both the list and the raised page as they are.
        if (page == 1)
        {
            studyList.clear();
        }
        if (response.getData() != null && response.getData().size() != 0)
        {
            studyList.addAll(response.getData());
        }

        // Visibility follows the whole accumulated list, not just this response.
        if (studyList.size() > 0)
        {
            studyListView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
        else
        {
            studyListView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }

        // For type "2" the adapter is not notified here; showExperts redraws the list once the
        // expert answer arrives.
        if ("2".equals(type))
        {
            //获取当前医院的会诊专家列表
            HomePagePresenter homePresenter = (HomePagePresenter) presenter;
            String hospitalCode = TextConstants.hospitalCode;
            if (homePresenter.isViewAttached())
            {
                ImageModule model = homePresenter.model;
                ExpertsListSubscriber callback = new ExpertsListSubscriber(homePresenter);
                ApiClient.api.queryRemoteSpecialists(hospitalCode).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ExpertsListByModuleObserver(model, callback));
            }
        }
        else
        {
            studyListAdapter.studies = studyList;
            studyListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Resets to page 1. It also reloads the remote hospital state for TextConstants.hospitalCode,
     * which sets remoteHospitalOk.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout)
    {
        //获取列表刷新事件
        page = 1;
        ((HomePagePresenter) presenter).loadStudyList(buildQueryParams());

        //查询远程医院信息
        HomePagePresenter homePresenter = (HomePagePresenter) presenter;
        // The remote hospital check uses the session code, not searchCondition's, even after a
        // search picked another hospital.
        String hospitalCode = TextConstants.hospitalCode;
        if (homePresenter.isViewAttached())
        {
            ImageModule model = homePresenter.model;
            StudyListSubscriber callback = new StudyListSubscriber(homePresenter);
            ApiClient.api.linkHospital(hospitalCode).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ObjectResultObserver(model, callback));
        }
    }

    @Override
    public void finishRefreshing()
    {
        // Stops whichever indicator is running; in any other state nothing is done.
        if (refreshLayout.getState() == RefreshState.Refreshing)
        {
            refreshLayout.finishRefresh();
        }
        else if (refreshLayout.getState() == RefreshState.Loading)
        {
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onSubscribe(Disposable disposable)
    {
        // Each request's Disposable is added to the base class's compositeDisposable.
        compositeDisposable.add(disposable);
    }

    // 请求权限被拒绝后,进入APP设置页面操作
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms)
    {
        FragmentActivity activity = getActivity();
        PermissionHelper<? extends Activity> helper = PermissionHelper.newInstance(activity);
        boolean permanentlyDenied = false;
        // One permanently denied permission is enough to offer the settings screen; otherwise
        // nothing happens, and tapping scan asks again.
        Iterator<String> iterator = perms.iterator();
        while (iterator.hasNext())
        {
            if (helper.permissionPermanentlyDenied(iterator.next()))
            {
                permanentlyDenied = true;
                break;
            }
        }
        if (permanentlyDenied)
        {
            String rationale = "没有该权限，此应用程序可能无法正常工作。打开应用设置界面以修改应用权限";
            String title = "必需权限";
            String positiveText = null;
            String negativeText = null;
            // Rationale and title are set and the button texts are null, so the TextUtils checks
            // fall back to the platform OK and Cancel labels; 16061 is passed both to the dialog
            // and to startActivityForResult.
            AppSettingsDialog settingsDialog = new AppSettingsDialog.Builder(activity).setThemeResId(-1)
                    .setRationale(TextUtils.isEmpty(rationale) ? activity.getString(pub.devrel.easypermissions.R.string.rationale_ask_again) : rationale)
                    .setTitle(TextUtils.isEmpty(title) ? activity.getString(pub.devrel.easypermissions.R.string.title_settings_dialog) : title)
                    .setPositiveButton(TextUtils.isEmpty(positiveText) ? activity.getString(android.R.string.ok) : positiveText)
                    .setNegativeButton(TextUtils.isEmpty(negativeText) ? activity.getString(android.R.string.cancel) : negativeText)
                    .setRequestCode(16061).build();
            Intent intent = AppSettingsDialogHolderActivity.createShowDialogIntent(activity, settingsDialog);
            // If getActivity() returned null, neither branch matches and nothing is shown.
            Object host = activity;
            if (host instanceof Activity)
            {
                ((Activity) host).startActivityForResult(intent, 16061);
            }
            else if (host instanceof Fragment)
            {
                ((Fragment) host).startActivityForResult(intent, 16061);
            }
        }
    }

    public final Map<String, String> buildQueryParams()
    {
        // Serialises the current page, with the fixed second argument 20, and the whole filter to
        // JSON; callers must update page first.
        queryParams.put("page", GsonFactory.GSON.toJson(new StudyQueryData.Page(page, 20)));
        queryParams.put("study", GsonFactory.GSON.toJson(searchCondition));
        return queryParams;
    }
}
