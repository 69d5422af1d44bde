/*
 * Shows one RecyclerView row per consultation option, with the doctor name, the hospital name and
 * a submitted or not-submitted status. onCreateViewHolder inflates the item layout into a
 * ReportViewHolder. onBindViewHolder reads the option at the position and sets its isReport flag
 * from whether a confirm time is present. Only submitted rows get a ReportClickListener, built
 * with this adapter and the bound position. Nothing in this adapter invokes the callback field or
 * the ReportItemCallback methods.
 */
package app.consultation.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.galnefen.cloudimage.R;
import cn.galnefen.jdproject.response.ConsultationDetailResponse;

import java.util.ArrayList;
import java.util.List;

public class ConsultationReportAdapter extends RecyclerView.Adapter {
    /**
     * The constructor does not set this field, so it stays null until assigned from outside.
     */
    public ReportItemCallback callback;
    public List<ConsultationDetailResponse.ListConsultationToOptionBean> options = new ArrayList<>();
    public Context context;

    public ConsultationReportAdapter(List<ConsultationDetailResponse.ListConsultationToOptionBean> options, Context context) {
        this.options = options;

        this.context = context;
    }


    @Override
    public int getItemCount() {
        return this.options.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder always returns a ReportViewHolder.
        ReportViewHolder viewHolder = (ReportViewHolder) holder;
        ConsultationDetailResponse.ListConsultationToOptionBean option = this.options.get(position);

        // A null doctor or hospital name is turned into an empty string before setText.
        viewHolder.nameView.setText(option.getDoctorName() == null ? "" : option.getDoctorName());
        viewHolder.hospitalView.setText(option.getHospitalName() == null ? "" : option.getHospitalName());
        // A non-empty confirm time marks the option as submitted. isReport is written onto the
        // bean itself, so binding changes the data list as well as the row.
        if (option.getConfirmTime() != null && !TextUtils.isEmpty(option.getConfirmTime())) {
            option.isReport = true;
            viewHolder.statusView.setText("已提交");
            viewHolder.statusView.setTextColor(0xFF3992FE);
            viewHolder.iconView.setImageResource(R.drawable.right_light_icon);
            // A new listener is made on each bind, holding the position at that moment.
            viewHolder.layoutView.setOnClickListener(new ReportClickListener(this, position));
        } else {
            option.isReport = false;
            viewHolder.statusView.setText("未提交");
            viewHolder.statusView.setTextColor(0xFFBABABF);
            // Clearing the listener is needed because a recycled view may still hold the click
            // listener of an earlier submitted row.
            viewHolder.layoutView.setOnClickListener(null);
            viewHolder.iconView.setImageResource(R.drawable.icon_hz_right);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the layout params resolve against the
        // RecyclerView while leaving the attaching to it.
        View view = LayoutInflater.from(context).inflate(R.layout.item_consultation_report, parent, false);
        ReportViewHolder viewHolder = new ReportViewHolder(view);

        return viewHolder;
    }

    public class ReportViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final TextView hospitalView;
        public final TextView statusView;
        public final ImageView iconView;
        public final LinearLayout layoutView;

        /**
         * Looks up each child view once per holder; the fields are final, so every later bind
         * reuses the same views.
         */
        public ReportViewHolder(View itemView) {
            super(itemView);

            this.nameView = itemView.findViewById(R.id.name);
            this.hospitalView = itemView.findViewById(R.id.hospital);
            this.statusView = itemView.findViewById(R.id.report_status);

            this.layoutView = itemView.findViewById(R.id.consultation_report_layout);
            this.iconView = itemView.findViewById(R.id.icon_right);
        }
    }

    /**
     * jumpToReportDetail takes the whole option, while onDeleteClicked takes only an id string.
     */
    public interface ReportItemCallback {
        void jumpToReportDetail(ConsultationDetailResponse.ListConsultationToOptionBean option);

        void onDeleteClicked(String id);
    }
}
