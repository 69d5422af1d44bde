// Stands in for Android-PickerView's com.contrarywind.view.WheelView (wheelview library, not served
// by the registries here): a text view showing the adapter's current item.
package com.contrarywind.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.contrarywind.adapter.WheelAdapter;

public class WheelView extends TextView {
    public WheelAdapter adapter;
    public int currentItem;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        setCurrentItem(0);
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setCurrentItem(int index) {
        currentItem = index;
        if (adapter != null && index >= 0 && index < adapter.getItemsCount()) {
            setText(String.valueOf(adapter.getItem(index)));
        }
    }

    public int getCurrentItem() {
        return currentItem;
    }
}
