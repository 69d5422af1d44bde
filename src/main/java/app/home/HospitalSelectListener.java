/*
 * Handles a pick in the hospital dialog: the chosen store becomes the session hospital, and the
 * study list reloads for it.
 */
package app.home;

import android.content.DialogInterface;

import app.annotation.TextConstants;

import cn.galnefen.jdproject.entity.Search;
import cn.galnefen.jdproject.response.LoginDataResponse;

import com.scwang.smartrefresh.layout.constant.RefreshState;

import java.util.List;

public class HospitalSelectListener implements DialogInterface.OnClickListener
{
    public final HomeFragment fragment;
    /**
     * Same list and order as the names shown in the dialog, so which indexes it directly.
     */
    public final List stores;

    public HospitalSelectListener(HomeFragment fragment, List storeList)
    {
        this.fragment = fragment;
        this.stores = storeList;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        //选中医院后更新标题和当前医院
        fragment.titleText.setText(((LoginDataResponse.StoreListBean) stores.get(which)).getName());
        TextConstants.hospitalName = ((LoginDataResponse.StoreListBean) stores.get(which)).getName();
        TextConstants.hospitalCode = ((LoginDataResponse.StoreListBean) stores.get(which)).getCode();

        //模拟搜索过程
        fragment.searchCondition = new Search();
        // The filter was just replaced by a fresh Search, so earlier search criteria are dropped
        // and only the new hospital code remains.
        fragment.searchCondition.setHospitalCode(((LoginDataResponse.StoreListBean) stores.get(which)).getCode());

        // A refresh still running is closed first; autoRefresh then reloads page 1 through
        // onRefresh with the new code.
        if (fragment.refreshLayout.getState() == RefreshState.Refreshing)
        {
            fragment.refreshLayout.finishRefresh();
        }
        fragment.refreshLayout.autoRefresh();
        dialog.dismiss();
    }
}
