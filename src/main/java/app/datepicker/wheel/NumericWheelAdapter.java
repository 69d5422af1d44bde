package app.datepicker.wheel;

import android.content.Context;

/**
 * Numeric Wheel adapter.
 */
public class NumericWheelAdapter extends AbstractWheelAdapter {

  // Values
  public int                minValue;
  public int                maxValue;

  // format
  public String             format;

 
  /**
   * Constructor
   * @param context the current context
   * @param minValue the wheel min value
   * @param maxValue the wheel max value
   */
  public NumericWheelAdapter(Context context, int minValue, int maxValue) {
      super(context);
      this.minValue = minValue;
      this.maxValue = maxValue;
      this.format = null;
  }

  @Override
  public CharSequence getItemText(int index) {
      // Item i shows minValue + i; with minValue 1, index 0 shows "1". Indexes outside the range
      // return null.
      if (index >= 0 && index < getItemsCount()) {
          int value = minValue + index;
          return format != null ? String.format(format, value) : Integer.toString(value);
      }
      return null;
  }

  public int getItemsCount() {
      // Both ends are inclusive, so 1..12 gives 12 items.
      return maxValue - minValue + 1;
  }
}
