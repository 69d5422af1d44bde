/*
 * BaseAdapter for a ListView of hospital names. It inflates item_hospital only when no recycled
 * row is passed in, then fills the name text from the item at that position.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.galnefen.cloudimage.R;
import cn.galnefen.jdproject.response.HospitalListResponse;

import java.util.List;

/**
 * Names of the hospitals a remote diagnosis can be sent to.
 */
public class HospitalAdapter extends BaseAdapter {
    public List<HospitalListResponse> items;
    public Context context;

    public HospitalAdapter(List<HospitalListResponse> items, String type, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView renders no rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Item ids are just positions, so they change whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_hospital, parent, false);
        }
        TextView nameText = convertView.findViewById(R.id.hospital_name_tv);
        nameText.setText(items.get(position).getName());
        return convertView;
    }
}
