/*
 * Base adapter that turns an item index into a styled TextView. getItem reuses the given
 * convertView or creates one with getItemView, sets the subclass text from getItemText, and then
 * calls configureTextView, which applies color, size, centering and a single line and appends the
 * label. Resource id -1 means a plain TextView, and 0 means no view, which is the default for
 * empty slots.
 */
package app.datepicker.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * Abstract Wheel adapter.
 */
public abstract class AbstractWheelAdapter implements WheelAdapter {

  // Observers
  public List<DataSetObserver>   observers;

  /**
   * ARGB value: fully opaque, nearly black.
   */
  public int                     textColor = 0xFF101010;
  public int                     textSize  = 24;
  public String                  label     = "";

  public Context                 context;
  public int                     itemResId;
  public int                     emptyItemResId;
  public LayoutInflater          inflater;

  public AbstractWheelAdapter(Context context) {
    this.context = context;
    // -1 makes getItemView build a bare TextView, and 0 makes getEmptyItem return null unless a
    // view is passed in for reuse.
    itemResId = -1;
    emptyItemResId = 0;
    inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }

  public void configureTextView(TextView view) {
    view.setTextColor(textColor);
    view.setGravity(Gravity.CENTER);
    view.setTextSize(textSize);
    view.setLines(1);
    // Appends the label to the text already set, so setText must come first; configuring the same
    // view twice adds the label twice.
    view.setText(view.getText() + label);
    view.setTypeface(Typeface.SANS_SERIF);
  }

  /**
   * Maps -1 to a new TextView, 0 to null and any other value to a layout inflated under the parent
   * without attaching it.
   */
  public final View getItemView(int resource, ViewGroup parent) {
    switch (resource) {
        case -1:
            return new TextView(context);
        case 0:
            return null;
        default:
            return inflater.inflate(resource, parent, false);
    }
  }

  public abstract CharSequence getItemText(int index);

  /**
   * Returns null for an index outside 0..count-1; a reused view must be a TextView, or the cast
   * fails.
   */
  public View getItem(int index, View convertView, ViewGroup parent) {
    if (index >= 0 && index < getItemsCount()) {
      if (convertView == null) {
        convertView = getItemView(itemResId, parent);
      }
      TextView textView = (TextView) convertView;
      textView.setText(getItemText(index));
      configureTextView(textView);
      return convertView;
    }
    return null;
  }

  public View getEmptyItem(View convertView, ViewGroup parent) {
    // Reuses the given view if there is one; otherwise, with the default id of 0, this returns
    // null.
    return convertView != null ? convertView : getItemView(emptyItemResId, parent);
  }
}
