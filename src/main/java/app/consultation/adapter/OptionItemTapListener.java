/*
 * Toggles an expert row's selection when tapped, and does nothing while the adapter has no
 * listener. It first tells the listener, cast to ExpertCheckListener, the new state, computed as
 * the inverse of the stored flag. Then, based on the row layout's selected state, it sets the
 * layout, the check box, the stored flag and the two text colors together. The position and holder
 * are captured when the listener is built.
 */
package app.consultation.adapter;

import android.graphics.Color;
import android.view.View;

import app.consultation.ui.ExpertCheckListener;

public class OptionItemTapListener implements View.OnClickListener {
    public final ExpertsListAdapter adapter;
    public final int position;
    public final ExpertsListAdapter.ExpertViewHolder holder;

    public OptionItemTapListener(ExpertsListAdapter adapter, int position, ExpertsListAdapter.ExpertViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            // The cast on the next line throws ClassCastException if the adapter's listener is any
            // other ExpertSelectListener.
            boolean isSelect = !adapter.experts.get(position).getSelected();
            ((ExpertCheckListener) adapter.listener).onExpertChecked(position, isSelect);
            if (holder.itemLayout.isSelected()) {
                holder.itemLayout.setSelected(false);
                holder.checkBox.setChecked(false);
                adapter.experts.get(position).setSelected(false);
                holder.checkBox.setTextColor(0xFF3B3F42);
                holder.hospitalText.setTextColor(0xFFBABABF);
            } else {
                holder.itemLayout.setSelected(true);
                holder.checkBox.setChecked(true);
                adapter.experts.get(position).setSelected(true);
                holder.checkBox.setTextColor(Color.WHITE);
                holder.hospitalText.setTextColor(Color.WHITE);
            }
        }
    }
}
