/*
 * Feeds a list widget with meeting messages, showing each message's sender name and text. Rows are
 * recycled: a row is inflated and its TextViews are cached in a holder stored as the row's tag
 * only when no convertView is offered.
 */
package app.consultation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.galnefen.cloudimage.R;
import cn.galnefen.meeting.bean.MeetingInfo;

import java.util.List;

public class MeetingMsgAdapter extends BaseAdapter {
    public Context context;
    public List<MeetingInfo> messages;


    public MeetingMsgAdapter(Context context, List<MeetingInfo> messages){
        this.context = context;
        this.messages = messages;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The ids are just positions, so they stay the same only while the list is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MsgViewHolder holder;
        // On a row's first use, the views are looked up once and the holder is stored as the tag,
        // so later recycles skip findViewById.
        if(convertView==null){

            convertView = LayoutInflater.from(context).inflate(R.layout.item_msg,null);
            holder = new MsgViewHolder();
            holder.nameText = convertView.findViewById(R.id.msg_name);
            holder.contentText = convertView.findViewById(R.id.msg_tv);
            convertView.setTag(holder);
        }else {
            // The tag is cast back to MsgViewHolder, which holds as long as every convertView
            // passed in was created by this method.
            holder = (MsgViewHolder) convertView.getTag();
        }
        // Both text fields are set on every call, so no text from a recycled row remains.
        holder.contentText.setText(messages.get(position).msgText);
        holder.nameText.setText(messages.get(position).uName);
        return convertView;
    }

    public class MsgViewHolder{
        public TextView contentText;
        public TextView nameText;

    }
}
