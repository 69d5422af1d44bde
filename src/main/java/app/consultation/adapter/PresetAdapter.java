/*
 * Shows preset names as RecyclerView rows and marks the row at selectedIndex with an icon. A tap
 * reports the row's layout position through selectListener's onProgress. The adapter itself never
 * changes selectedIndex, so the mark moves only when a caller updates selectedIndex and the rows
 * are rebound.
 */
package app.consultation.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.ProgressListener;
import cn.galnefen.cloudimage.R;

import java.util.List;

public class PresetAdapter extends RecyclerView.Adapter {
    public List<String> presets;
    public ProgressListener selectListener;
    public int selectedIndex;

    /**
     * If defaultIndex lies outside the list, for example -1, no row shows the icon, because the
     * check is a plain equality test.
     */
    public PresetAdapter(List<String> presets, int defaultIndex) {
        this.presets = presets;
        this.selectedIndex = defaultIndex;
    }
    @Override
    public int getItemCount() {
        return presets.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PresetViewHolder presetViewHolder = (PresetViewHolder) holder;
        presetViewHolder.nameText.setText(presets.get(position));

        // Both branches set the icon's visibility, so a recycled row never keeps an old mark.
        // INVISIBLE keeps the icon's space, so the row's layout does not shift.
        if (selectedIndex == position) {
            presetViewHolder.selectIcon.setVisibility(View.VISIBLE);
        } else {
            presetViewHolder.selectIcon.setVisibility(View.INVISIBLE);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_select_preset, null);
        // Because the layout is inflated without a parent, the layout params are set here by hand:
        // full width and height that wraps the content.
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new PresetViewHolder(view);
    }

    public class PresetViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView nameText;
        public ImageView selectIcon;
        public View rootView;
        public PresetViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.name_tv);
            selectIcon = itemView.findViewById(R.id.select_iv);
            rootView = itemView.findViewById(R.id.recycler_view_root);
            // The holder registers itself as the click listener once, at creation, so rebinding
            // never adds more listeners.
            rootView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            ProgressListener selectListener = PresetAdapter.this.selectListener;
            if (selectListener != null) {
                // The position is read at tap time, as it is currently laid out, rather than
                // captured at bind time.
                selectListener.onProgress(getLayoutPosition());
            }
        }
    }
}
