/*
 * Contract by which a wheel asks for its item count, for item views, which it may reuse, and for
 * filler views beyond the item range.
 */
package app.datepicker.wheel;

import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel adapter interface
 */
public interface WheelAdapter {
  int getItemsCount();

  View getItem(int index, View convertView, ViewGroup parent);

  View getEmptyItem(View convertView, ViewGroup parent);

}
