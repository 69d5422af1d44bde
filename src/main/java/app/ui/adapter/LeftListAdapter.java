/*
 * BaseAdapter for the vertical list of sub-categories under the chosen public category. The row at
 * selectedPosition gets a white background and every other row #EEEFF2. The caller moves
 * selectedPosition and refreshes the list to change the highlight.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.galnefen.cloudimage.R;
import cn.galnefen.jdproject.response.TemplateResponse;

import java.util.List;

/**
 * Sub-categories of the chosen public category; the selected row gets a white background.
 */
public class LeftListAdapter extends BaseAdapter {
    public List<TemplateResponse> data;
    public Context context;
    /**
     * Index of the highlighted row, the first row at start.
     */
    public int selectedPosition = 0;

    public LeftListAdapter(List<TemplateResponse> data, Context context) {
        this.data = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_left_template, parent, false);
        }
        TextView nameText = convertView.findViewById(R.id.template_sub_tv);
        nameText.setText(data.get(position).getName());
        // The background is set in both cases because convertView may be a recycled row still
        // painted as selected.
        convertView.setBackgroundColor(position == selectedPosition ? Color.WHITE : Color.parseColor("#EEEFF2"));
        return convertView;
    }
}
