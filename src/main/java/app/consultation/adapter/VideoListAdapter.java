/*
 * Lists a consultation's recorded videos. Each row shows a numbered title, the creation time and
 * the duration as minutes and seconds.
 */
package app.consultation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.galnefen.cloudimage.R;
import cn.galnefen.jdproject.response.ConsultationDetailResponse;

import java.util.ArrayList;
import java.util.List;

public class VideoListAdapter extends BaseAdapter {
    public List<ConsultationDetailResponse.ListConsultationToVideoBean> videos= new ArrayList<>();
    public Context context;

    public VideoListAdapter(List<ConsultationDetailResponse.ListConsultationToVideoBean> videos,Context context){
        this.videos = videos;
        this.context = context;
    }

    @Override
    public int getCount() {
        return videos.size();
    }

    @Override
    public Object getItem(int position) {
        return videos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VideoViewHolder holder;
        // A fresh row is inflated and its three TextViews are cached in a tag holder. Recycled
        // rows reuse that holder.
        if(convertView==null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_playback_item,null);
            holder = new VideoViewHolder();
            holder.titleText = convertView.findViewById(R.id.video_title);
            holder.timeText = convertView.findViewById(R.id.video_time);
            holder.durationText = convertView.findViewById(R.id.video_duration);
            convertView.setTag(holder);
        }else {
            holder = (VideoViewHolder) convertView.getTag();
        }
        ConsultationDetailResponse.ListConsultationToVideoBean bean = videos.get(position);
        // The title is 视频 followed by the 1-based position, so position 0 gives 视频1.
        holder.titleText.setText(new StringBuilder().append("视频").append(String.valueOf(position+1)).toString());
        holder.timeText.setText(bean.getGmtCreate());

        // The duration is split with integer division and remainder, so 125 gives minute 2 and
        // second 5.
        String minute = String.valueOf(bean.getDuration()/60);
        String second = String.valueOf(bean.getDuration()%60);
        // Below 60 the minute part is dropped: 45 shows 时长:45秒, while 125 shows 时长:2分5秒. Seconds
        // are not zero-padded.
        if(bean.getDuration()/60==0){
            holder.durationText.setText("时长:"+second+"秒");

        }else {
            holder.durationText.setText("时长:" + minute + "分" + second + "秒");
        }

        return convertView;
    }
    public class VideoViewHolder{
        public TextView titleText;
        public TextView timeText;
        public TextView durationText;
    }
}
