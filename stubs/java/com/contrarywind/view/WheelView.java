// Stands in for Android-PickerView's com.contrarywind.view.WheelView (wheelview library, not served
// by the registries here): a text view showing the adapter's first item.
package com.contrarywind.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.contrarywind.adapter.WheelAdapter;

public class WheelView extends TextView {

    public WheelView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    /** Shows the adapter's first item. */
    public void setAdapter(WheelAdapter adapter) {
        // The library's wheel scrolls through every item instead.
        if (adapter.getItemsCount() > 0) {
            setText(String.valueOf(adapter.getItem(0)));
        }
    }
}
