/*
 * Items are computed, not stored. For 1 to 12 there are 12 - 1 + 1 = 12 items, getItem(0) is 1,
 * getItem(12) falls outside and returns 0, indexOf(5) is 4, and a non-Integer gives -1.
 */
package app.ui.adapter;

/**
 * Wheel adapter over an inclusive range of integers.
 */
public class RangeWheelAdapter implements com.contrarywind.adapter.WheelAdapter {

    // min value
    public int minValue;
    // max value
    public int maxValue;

    public RangeWheelAdapter(int minValue, int maxValue) {
        this.minValue=minValue;
        this.maxValue=maxValue;
    }

    @Override
    public int getItemsCount() {
        return maxValue-minValue+1;
    }

    @Override
    public Object getItem(int index) {
        if (index >= 0 && index < getItemsCount()) {
            return minValue+index;
        }
        return 0;
    }

    @Override
    public int indexOf(Object o) {
        return o instanceof Integer ? (Integer) o - minValue : -1;
    }
}
