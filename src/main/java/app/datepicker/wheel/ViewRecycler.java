package app.datepicker.wheel;

import android.view.View;
import android.widget.LinearLayout;

import cn.galnefen.jdproject.timerpicker.wheel.WheelView;

import java.util.LinkedList;
import java.util.List;

/**
 * Recycle stores wheel items to reuse.
 */
public class ViewRecycler {

  public List<View> recycledItems;
  public List<View> recycledEmptyItems;
  public WheelView wheel;

  /**
   * Constructor
   */
  public ViewRecycler(WheelView wheel) {
      this.wheel = wheel;
  }

  /**
   * Gets cached view
   * 
   * @param cache
   *          the cache to get view
   * @return the cached view
   */
  public final View getCachedView(List<View> cache) {
      if (cache != null && cache.size() > 0) {
          View view = cache.get(0);
          cache.remove(0);
          return view;
      }
      return null;
  }

  /**
   * Recycle specified range of items
   * 
   * @param layout
   *          the layout containing items to be cleared
   * @param firstItemNumber
   *          the number of first item
   * @param range
   *          the range of item numbers to recycle
   * @return the new first item number
   */
  public int recycleItems(LinearLayout layout, int firstItemNumber, ItemsRange range) {
      // i advances only when a child is kept, because removal shifts the next child into slot i.
      // index advances on every pass.
      int index = firstItemNumber;
      for (int i = 0; i < layout.getChildCount();) {
        if (!(index >= range.first && index <= range.first + range.count - 1)) {
          View view = layout.getChildAt(i);
          NumericWheelAdapter adapter = (NumericWheelAdapter) wheel.getViewAdapter();
          int numberOfItemsInAdapter = adapter.getItemsCount();
          int adapterIndex = index;
          // Views for real items, or any item on a cyclic wheel, go to recycledItems; the rest go
          // to recycledEmptyItems. Each cache is created on first use.
          if ((index >= 0 && index < numberOfItemsInAdapter) || wheel.cyclic) {
            while (adapterIndex < 0) {
              adapterIndex = adapterIndex + numberOfItemsInAdapter;
            }
            adapterIndex = adapterIndex % numberOfItemsInAdapter;
             List<View> cache = recycledItems != null ? recycledItems : new LinkedList<>();
             cache.add(view);
             recycledItems = cache;
          }
          else {
             List<View> cache = recycledEmptyItems != null ? recycledEmptyItems : new LinkedList<>();
             cache.add(view);
             recycledEmptyItems = cache;
          }
          layout.removeViewAt(i);
          // Dropping the leading child moves the first item number up by one. With first item 5
          // and range starting at 6, the method returns 6.
          if (i == 0) { // first item
            firstItemNumber++;
          }
        }
        else {
          i++; // go to next item
        }
        index++;
      }
      return firstItemNumber;
  }
}
