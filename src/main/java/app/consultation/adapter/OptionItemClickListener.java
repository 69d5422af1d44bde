/*
 * Toggles an expert row's selection on a click, but only while the adapter has a listener. It
 * casts that listener to ExpertCheckListener and notifies it with the inverse of the stored
 * selected flag before anything changes. It then flips the row based on itemLayout's selected
 * state, updating the layout, the check box, the stored flag and both text colors together. The
 * position and holder are fixed when the listener is built.
 */
package app.consultation.adapter;

import android.graphics.Color;
import android.view.View;

import app.consultation.ui.ExpertCheckListener;

public class OptionItemClickListener implements View.OnClickListener {
    public final ExpertsListAdapter adapter;
    public final int position;
    public final ExpertsListAdapter.ExpertViewHolder holder;

    public OptionItemClickListener(ExpertsListAdapter adapter, int position, ExpertsListAdapter.ExpertViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {//表单的数据变化要直接更新在界面,选择了会诊专家，更新选择专家的remove后的集合
            // The notification uses the data flag, while the branch below reads the view's
            // selected state. Each branch sets both together, which keeps the two equal.
            boolean isSelect = !adapter.experts.get(position).getSelected();
            ((ExpertCheckListener) adapter.listener).onExpertChecked(position, isSelect);
            // Deselecting restores the two text colors from fixed constants, and selecting turns
            // both white.
            if (holder.itemLayout.isSelected()) {//取消
                holder.itemLayout.setSelected(false);
                holder.checkBox.setChecked(false);
                adapter.experts.get(position).setSelected(false);
                holder.checkBox.setTextColor(0xFF3B3F42);
                holder.hospitalText.setTextColor(0xFFBABABF);
            } else {//专家被选中
                holder.itemLayout.setSelected(true);
                holder.checkBox.setChecked(true);
                adapter.experts.get(position).setSelected(true);
                holder.checkBox.setTextColor(Color.WHITE);
                holder.hospitalText.setTextColor(Color.WHITE);
            }
        }
    }
}
