/*
 * Handles a choice in the hospital list dialog. The entry at index which in the list gives the
 * name shown in the activity's hospital field and the code set on its search.
 */
package app.listener;

import android.content.DialogInterface;

import cn.galnefen.jdproject.activity.SearchActivity;
import cn.galnefen.jdproject.response.LoginDataResponse;

import java.util.List;

public class HospitalSelectListener implements DialogInterface.OnClickListener {
    public final SearchActivity activity;
    public final List list;

    public HospitalSelectListener(SearchActivity activity, List list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The list must hold LoginDataResponse.StoreListBean entries in the dialog's item order,
        // since which indexes it directly and each entry is cast.
        activity.hospitalText.setText(((LoginDataResponse.StoreListBean) list.get(which)).getName());
        activity.search.setHospitalCode(((LoginDataResponse.StoreListBean) list.get(which)).getCode());
    }
}
