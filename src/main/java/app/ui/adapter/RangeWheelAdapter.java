package app.ui.adapter;

/**
 * Wheel adapter over an inclusive range of integers.
 */
public class RangeWheelAdapter implements c.d.a.a_2 {

    // min value
    public int minValue;
    // max value
    public int maxValue;

    public RangeWheelAdapter(int minValue, int maxValue) {
        this.minValue=minValue;
        this.maxValue=maxValue;
    }

    @Override
    public int a() {
        // The range is inclusive: min 1 and max 12 give 12 items, and max one below min gives 0.
        return maxValue-minValue+1;
    }

    @Override
    public Object getItem(int index) {
        // Out-of-range indexes return 0 instead of throwing.
        if (index >= 0 && index < a()) {
            return minValue+index;
        }
        return 0;
    }
}
