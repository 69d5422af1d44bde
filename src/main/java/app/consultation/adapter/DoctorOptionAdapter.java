/*
 * Shows the doctor name from each consultation option bean as a RecyclerView row. The adapter
 * keeps a reference to the caller's list, so the row count follows that list's size.
 */
package app.consultation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.galnefen.cloudimage.R;
import cn.galnefen.jdproject.response.ConsultationDetailResponse;

import java.util.List;

public class DoctorOptionAdapter extends RecyclerView.Adapter {
    public List<ConsultationDetailResponse.ListConsultationToOptionBean> doctors;
    public DoctorOptionAdapter(Context context,List<ConsultationDetailResponse.ListConsultationToOptionBean> doctors){

        this.doctors = doctors;
    }

    @Override
    public int getItemCount() {
        return doctors.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DoctorViewHolder viewHolder = (DoctorViewHolder) holder;
        // Only the doctor name is bound, so nothing else from the bean reaches the row.
        viewHolder.nameText.setText(doctors.get(position).getDoctorName());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout is inflated with a null parent, so the item root's XML layout params are
        // dropped.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_flow_layout_list,null);
        return new DoctorViewHolder(view);
    }
    /**
     * The holder is a static class, so it keeps no reference to the adapter.
     */
    public static class DoctorViewHolder extends RecyclerView.ViewHolder{
        public TextView nameText;
        public DoctorViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.item_expert_name);
        }
    }
}
