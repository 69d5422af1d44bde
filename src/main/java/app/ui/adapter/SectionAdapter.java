/*
 * Adapter for a flat list of SectionItem entries laid out by a FlexboxLayoutManager. Header
 * entries (view type 1) use headLayout and are forced onto a line of their own at full width.
 * Other entries (type 0) use itemLayout and flow side by side. Both layouts must contain a
 * section_text view. Headers report taps to headClickListener and items to itemClickListener, each
 * receiving the SectionItem itself.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.download.model.SectionItem;
import app.listener.SectionHeadClickListener;
import app.listener.SectionItemClickListener;
import cn.galnefen.cloudimage.R;

import com.google.android.flexbox.FlexboxLayoutManager;

import java.util.List;

/**
 * Header rows take a whole line of the flex layout; template rows wrap after each other.
 */
public class SectionAdapter extends RecyclerView.Adapter<SectionAdapter.ViewHolder> {
    /**
     * Layout resource ids chosen by the caller; both are inflated into the same ViewHolder type.
     */
    public int itemLayout;
    public int headLayout;
    public List<SectionItem> items;
    public SectionItemClickListener itemClickListener;
    public SectionHeadClickListener headClickListener;

    public SectionAdapter(int itemLayout, int headLayout, List<SectionItem> items) {
        this.itemLayout = itemLayout;
        this.headLayout = headLayout;
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        // 1 marks headers and 0 marks items, and onCreateViewHolder relies on these two values to
        // pick the layout.
        return items.get(position).isHeader ? 1 : 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType == 1 ? headLayout : itemLayout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final SectionItem sectionItem = items.get(position);
        if (sectionItem.isHeader) {
            holder.text.setText(sectionItem.header);
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            // Applied only when the RecyclerView uses Flexbox. wrapBefore starts a new flex line
            // and a basis of 100% fills it, so a header never shares a line with items. Under
            // another layout manager, headers keep their layout's own size.
            if (params instanceof FlexboxLayoutManager.LayoutParams) {
                ((FlexboxLayoutManager.LayoutParams) params).setWrapBefore(true);
                ((FlexboxLayoutManager.LayoutParams) params).setFlexBasisPercent(1f);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (headClickListener != null) {
                        headClickListener.onHeadClick(sectionItem);
                    }
                }
            });
        } else {
            // Non-header entries read their text from item.name, so item must be set on them.
            // Header and item holders never swap because their view types differ, so the flex
            // params set on headers never need resetting here.
            holder.text.setText(sectionItem.item.name);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(sectionItem);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView text;

        public ViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.section_text);
        }
    }
}
