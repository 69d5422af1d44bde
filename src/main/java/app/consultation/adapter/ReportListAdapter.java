/*
 * Lists a study's reports, one recycled row each, showing a numbered title and the report's time.
 */
package app.consultation.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.galnefen.cloudimage.R;
import cn.galnefen.jdproject.response.StudyInfoDataBean;

import java.util.List;

public class ReportListAdapter extends BaseAdapter {
    public Activity activity;
    public List<StudyInfoDataBean.ReportListBean> reports;
    /**
     * The adapter keeps the caller's list, so getCount follows later changes to that list once the
     * list view is told to refresh.
     */
    public ReportListAdapter(Activity activity, List<StudyInfoDataBean.ReportListBean> reports){
        this.activity = activity;
        this.reports = reports;
    }

    @Override
    public int getCount() {
        return reports.size();
    }

    @Override
    public Object getItem(int position) {
        return reports.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReportViewHolder holder;
        // On a row's first use, the views are looked up once and cached in the tag. Later calls
        // reuse them and only reset the text.
        if(convertView==null){
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_report_list,null);
            holder = new ReportViewHolder();
            holder.titleText = convertView.findViewById(R.id.report_titile);
            holder.timeText = convertView.findViewById(R.id.report_time);
            convertView.setTag(holder);
        }else {
            holder = (ReportViewHolder) convertView.getTag();
        }
        // The title is the fixed label 报告 followed by the 1-based position, so position 0 shows
        // 报告1. It does not come from the report bean.
        holder.titleText.setText(new StringBuilder().append("报告").append(position+1).toString());
        holder.timeText.setText(reports.get(position).getReportTime());
        return convertView;
    }

    public class ReportViewHolder{
        public TextView titleText;
        public TextView timeText;

    }
}
