/*
 * Shows one recycled row per instance of a series, labelled only by the instance's place in the
 * list.
 */
package app.consultation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.galnefen.cloudimage.R;
import cn.galnefen.jdproject.response.StudyInfoDataBean;

import java.util.ArrayList;
import java.util.List;

public class SrListAdapter extends BaseAdapter {
    public List<StudyInfoDataBean.SeriesBean.InstanceDtoListBean> instances = new ArrayList<>();
    public Context context;
    public SrListAdapter(List<StudyInfoDataBean.SeriesBean.InstanceDtoListBean> instances, Context context){
        this.instances = instances;
        this.context = context;
    }

    @Override
    public int getCount() {
        return instances.size();
    }

    @Override
    public Object getItem(int position) {
        return instances.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SrViewHolder holder;
        // The holder is created and stored as the tag only for a fresh row. Recycled rows take it
        // back from the tag.
        if(convertView==null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_sr_list,null);
            holder = new SrViewHolder();

            holder.srText = convertView.findViewById(R.id.sr_text);
            convertView.setTag(holder);
        }else {
            holder = (SrViewHolder) convertView.getTag();
        }
        // The label is SR followed by the 1-based position, so the third instance (position 2)
        // shows SR3. No field of the instance is read here.
        holder.srText.setText(new StringBuilder().append("SR").append(position+1).toString());
        return convertView;
    }

    public class SrViewHolder{
        public TextView srText;
    }
}
