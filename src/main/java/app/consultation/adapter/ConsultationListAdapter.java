/*
 * Binds a list of consultation records to list rows, reusing each row's child views through a
 * holder kept in the view's tag. getView inflates the row layout only when no recycled view is
 * passed in. For the record at that position it then picks the method icon and shows an animated
 * indicator when the current time falls between the record's start and end. It also builds an HTML
 * date range that shows the date once when both ends share a date part. The constructor's list is
 * the one read by getCount, getItem and getView.
 */
package app.consultation.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.annotation.DateUtils;
import app.json2.TextHelper;

import cn.galnefen.cloudimage.R;
import cn.galnefen.jdproject.response.ConsultationListResponse;

import com.bumptech.glide.Glide;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ConsultationListAdapter extends BaseAdapter {
    /**
     * The empty list from the initializer is replaced in the constructor, so a null argument makes
     * getCount throw NullPointerException.
     */
    public List<ConsultationListResponse> consultations = new ArrayList<>();
    public Context context;

    public ConsultationListAdapter(List<ConsultationListResponse> consultations, Context context) {
        this.consultations = consultations;
        this.context = context;
    }

    @Override
    public int getCount() {
        return this.consultations.size();
    }

    @Override
    public Object getItem(int position) {
        return this.consultations.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an id stays with the slot and not with the record if
        // the list changes order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListItemViewHolder holder;
        // Child views are looked up once, when a new row is inflated; a recycled row gets the same
        // holder back from its tag and skips every findViewById call.
        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_consultation, null);
            holder = new ListItemViewHolder();
            holder.nameView = convertView.findViewById(R.id.hz_name);
            holder.dateTimeView = convertView.findViewById(R.id.hz_date_time);
            holder.numView = convertView.findViewById(R.id.hz_num);
            holder.hospitalView = convertView.findViewById(R.id.hz_hospital);
            holder.typeView = convertView.findViewById(R.id.hz_type);
            holder.iconView = convertView.findViewById(R.id.hz_image);
            holder.statusView = convertView.findViewById(R.id.is_in_consultation);
            convertView.setTag(holder); //存

        } else {
            holder = (ListItemViewHolder) convertView.getTag();  //取
        }

        ConsultationListResponse consultation = this.consultations.get(position);
        // Method 1 gets the text icon; every other value gets the video-meeting icon.
        if (consultation.getConsultationMethod() == 1) {
            holder.iconView.setImageResource(R.drawable.text_icon);
        } else {
            holder.iconView.setImageResource(R.drawable.icon_video_meeting);
        }
        // Status 3 hides the indicator without reading the times. Every branch sets the
        // visibility, so a recycled row never keeps the previous record's indicator.
        if (consultation.getConsultationStatus() == 3) {
            holder.statusView.setVisibility(View.GONE);
        } else {
            Date now = new Date();
            Date startTime = null, endTime = null;
            try {
                // Both strings are parsed with the pattern yyyy-MM-dd HH:mm:ss. If either parse
                // fails, the exception is only printed and that Date stays null when isBetween is
                // called.
                startTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(consultation.getStartTime());
                endTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(consultation.getEndTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }

            if (DateUtils.isBetween(now, startTime, endTime)) {
                // The indicator is made visible before Glide loads the progress drawable into it
                // as an animated GIF.
                holder.statusView.setVisibility(View.VISIBLE);
                // load the animated progress drawable as a gif into the status view
                Glide.with(context).asGif().load(R.drawable.progress)
                        .into(holder.statusView);
            } else {
                holder.statusView.setVisibility(View.GONE);
            }

        }
        holder.nameView.setText(consultation.getPatientName());

        TextView viewHolderDateTimeView = holder.dateTimeView;
        String startTimeStr = consultation.getStartTime();
        String endTimeStr = consultation.getEndTime();

        Log.d("ConsultationListAdapter", "getFinalStr0000: "+startTimeStr +"  "+ endTimeStr);
        // The start time goes through DateUtils.parseDateTime and the end time through
        // DateUtils.dateTimeFormat. Both results are then formatted by DateUtils.formatDateTime.
        String startStr = DateUtils.formatDateTime(DateUtils.parseDateTime(startTimeStr));
        Date end = null;
        try {
            end = DateUtils.dateTimeFormat.parse(endTimeStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String endStr = DateUtils.formatDateTime(end);

        Log.d("ConsultationListAdapter", "getFinalStr: "+startStr +"  "+ endStr);
        // Index 0 of each split is treated as the date part and index 1 as the time part, so each
        // formatted string needs a space or index 1 throws ArrayIndexOutOfBoundsException.
        String[] startW = startStr.split(" ");
        String[] endW = endStr.split(" ");
        String formatStr;
        // When the date parts are equal, the date is written once, followed by one font-colored
        // span built from both time parts. Otherwise each side keeps its own date with only its
        // time in a colored span, and the sides are joined by "  ~".
        if (startW[0].equals(endW[0])) {
            String startWT = "<font color='#41C518'>" + TextHelper.newBuilder(" ").append(startW[1]).append("  ~").append(endW[1]).toString() + "</font>";
            formatStr = startW[0] + startWT;
        } else {
            formatStr = TextHelper.concat3(TextHelper.appendAndGet(new StringBuilder().append(startW[0]).append("<font color='#41C518'> "),
                    startW[1], "</font>"), "  ~", TextHelper.appendAndGet(new StringBuilder().
                    append(endW[0]).append("<font color='#41C518'> "), endW[1], "</font>"));
        }
        // Html.fromHtml turns the font tags into colored text spans for the TextView.
        viewHolderDateTimeView.setText(Html.fromHtml(formatStr));

        // A null or empty examine type hides the type view. The else branch makes it visible
        // again, which a recycled row that was hidden before needs.
        if (consultation.getExamineType() == null || TextUtils.isEmpty(consultation.getExamineType())) {
            holder.typeView.setVisibility(View.GONE);
        } else {
            holder.typeView.setVisibility(View.VISIBLE);
            holder.typeView.setText(consultation.getExamineType());
        }

        holder.hospitalView.setText(consultation.getHospitalName());
        // The consultation number is shown after the label 会诊号 ("consultation number").
        holder.numView.setText(TextHelper.newBuilder("会诊号").append(consultation.getConsultationNo()).toString());
        holder.hospitalView.setText(consultation.getHospitalName());

        return convertView;
    }

    /**
     * A plain holder for one row's child views. As a non-static inner class, each instance also
     * keeps a reference to its adapter.
     */
    public class ListItemViewHolder {
        public TextView nameView;
        public TextView dateTimeView;
        public TextView numView;
        public TextView hospitalView;
        public TextView typeView;
        public ImageView iconView;
        public ImageView statusView;
    }
}
