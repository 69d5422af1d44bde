/*
 * Lists experts as rows that show the expert's name on a checkbox and their hospital on a second
 * line. Each row's checked state, selected background and text colours come from the expert's
 * selected flag. A tap on the row and a tap on the checkbox go to two separate listener objects,
 * and each is given this adapter, the row's position and its holder.
 */
package app.consultation.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.galnefen.cloudimage.R;
import cn.galnefen.jdproject.response.ExpertsInfoResponse;

import java.util.ArrayList;
import java.util.List;

public class ExpertsListAdapter extends RecyclerView.Adapter{
    public List<ExpertsInfoResponse> experts = new ArrayList<>();
    public ExpertSelectListener listener;
    public Context context;

    public ExpertsListAdapter(Context context, List<ExpertsInfoResponse> experts){
        // The list is logged before it is stored, so a null list fails here with a
        // NullPointerException instead of later in getItemCount.
        Log.d("ExpertsListAdapter","ExpertsListAdapter: "+experts.size());
        this.context =context;
        this.experts = experts;
    }

    @Override
    public int getItemCount() {
        return experts.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ExpertViewHolder viewHolder = (ExpertViewHolder) holder;
        // Both branches set the checked state, the selected state and both text colours, so a
        // recycled holder never keeps the previous expert's look.
        if(experts.get(position).getSelected()){
            viewHolder.checkBox.setChecked(true);
            viewHolder.itemLayout.setSelected(true);
            viewHolder.checkBox.setTextColor(Color.WHITE);
            viewHolder.hospitalText.setTextColor(Color.WHITE);
        }else{
            viewHolder.itemLayout.setSelected(false);
            viewHolder.checkBox.setChecked(false);
            // These colours are ARGB ints with alpha 0xff, so they are fully opaque.
            viewHolder.checkBox.setTextColor(0xff3b3f42);
            viewHolder.hospitalText.setTextColor(0xffbababf);
        }
        viewHolder.checkBox.setText(experts.get(position).getName());
        viewHolder.hospitalText.setText(experts.get(position).getHospitalName());
        // Both listeners are rebuilt on every bind, so they capture the current position and
        // holder, not the ones from an earlier bind.
        viewHolder.itemLayout.setOnClickListener(new OptionItemClickListener(this,position,viewHolder));
        viewHolder.checkBox.setOnClickListener(new OptionItemTapListener(this,position,viewHolder));
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // This inflates with the stored context rather than the parent's, and with no parent, so
        // the root's XML layout params are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.item_consultation_experts_list,null);
        ExpertViewHolder viewHolder = new ExpertViewHolder(view);
        return viewHolder;
    }

    public class ExpertViewHolder extends RecyclerView.ViewHolder{
        public CheckBox checkBox;
        public TextView hospitalText;
        public LinearLayout itemLayout;
        public ExpertViewHolder(@NonNull View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.checkBox);
            hospitalText = itemView.findViewById(R.id.hos_name);
            itemLayout = itemView.findViewById(R.id.experts_list_layout);
        }
    }



    public interface ExpertSelectListener{
        void onExpertChecked(int position, boolean isChecked);

    }

}
