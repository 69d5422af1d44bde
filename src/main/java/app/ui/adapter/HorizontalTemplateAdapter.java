/*
 * Adapter for a horizontal RecyclerView of public template categories. Each item shows a category
 * name; the one at selectedIndex is tinted #3992FE and the rest #333333. A tap reports the item's
 * position to itemClickListener. The adapter never changes selectedIndex itself, so the listener
 * must set it and refresh the list for the highlight to move.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.listener.HorizontalItemClickListener;
import cn.galnefen.cloudimage.R;
import cn.galnefen.jdproject.response.TemplateResponse;

import java.util.List;

/**
 * Public template categories in one row; the selected one is drawn in the accent colour.
 */
public class HorizontalTemplateAdapter extends RecyclerView.Adapter<HorizontalTemplateAdapter.ViewHolder> {
    public List<TemplateResponse> data;
    public Context context;
    /**
     * Index of the highlighted category, the first one at start.
     */
    public int selectedIndex = 0;
    public HorizontalItemClickListener itemClickListener;

    public HorizontalTemplateAdapter(List<TemplateResponse> data, Context context) {
        this.data = data;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_horizontal_template, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.nameText.setText(data.get(position).getName());
        // The colour is set on every bind because a recycled holder still carries the colour of
        // the item it showed before.
        holder.nameText.setTextColor(position == selectedIndex ? Color.parseColor("#3992FE") : Color.parseColor("#333333"));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows nothing instead of failing.
        return data == null ? 0 : data.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;

        public ViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.template_category_tv);
        }
    }
}
