/*
 * Vertical picker wheel built on a WheelAdapter. The position is currentItem plus scrollingOffset,
 * a pixel shift of the drawing. doScroll adds pixel deltas from finger moves and from
 * WheelScroller, through WheelScrollCallback, and turns whole rows of offset into changes of
 * currentItem. Every onDraw rebuilds itemsLayout with the rows around the current one. It then
 * shifts the canvas so the current row sits between two lines at the centre. Row height comes from
 * measuring adapter item 0 once.
 */
package cn.galnefen.jdproject.timerpicker.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.datepicker.wheel.ItemsRange;
import app.datepicker.wheel.OnWheelScrollListener;
import app.datepicker.wheel.ViewRecycler;
import app.datepicker.wheel.WheelAdapter;
import app.datepicker.wheel.WheelScroller;

import java.util.LinkedList;
import java.util.List;

/**
 * Numeric wheel: the current item sits in the middle row, the rows above and below show its
 * neighbours. Dragging or flinging scrolls it (WheelScroller), a tap on a row scrolls to that row.
 */
public class WheelView extends View {

  public int                     currentItem = 0;
  public int                     visibleItems = 5;
  /**
   * Stays 0 until measured; getItemHeight then caches the height of adapter item 0.
   */
  public int                     itemHeight = 0;
  public boolean                 cyclic = false;
  /**
   * Only read here: when true, an ACTION_UP is not taken as a tap.
   */
  public boolean                 isScrollingPerformed;
  public int                     scrollingOffset;
  public WheelScroller           scroller;
  public WheelAdapter            viewAdapter;
  public LinearLayout            itemsLayout;
  /**
   * Adapter index of the first row in itemsLayout; it can be negative, and such rows are empty
   * items.
   */
  public int                     firstItem;
  public ViewRecycler            recycler = new ViewRecycler(this);
  public float                   lastTouchedY;
  public Paint                   linePaint = new Paint();
  public List<OnWheelScrollListener>  scrollingListeners = new LinkedList<>();

  public WheelView(Context context, AttributeSet attrs) {
    super(context, attrs);
    scroller = new WheelScroller(context, new WheelScrollCallback(this));
    itemsLayout = new LinearLayout(context);
    itemsLayout.setOrientation(LinearLayout.VERTICAL);
    linePaint.setColor(0xFFB0B0B0);
  }

  /** Gets the scroller's deltas into the wheel. */
  public static class WheelScrollCallback implements WheelScroller.ScrollCallback {
    public final WheelView wheel;

    public WheelScrollCallback(WheelView wheel) {
      this.wheel = wheel;
    }

    public void scroll(int distance) {
      wheel.doScroll(distance);
    }
  }

  public void setViewAdapter(WheelAdapter adapter) {
    viewAdapter = adapter;
    // Cached views of the old adapter are dropped so they are never reused for the new one.
    recycler.recycledItems = null;
    recycler.recycledEmptyItems = null;
    itemsLayout.removeAllViews();
    scrollingOffset = 0;
    invalidate();
  }

  public WheelAdapter getViewAdapter() {
    return viewAdapter;
  }

  public int getCurrentItem() {
    return currentItem;
  }

  public void setCurrentItem(int index) {
    setCurrentItem(index, false);
  }

  public void setCurrentItem(int index, boolean animated) {
    // No adapter or an out-of-range index leaves the wheel unchanged.
    if (viewAdapter == null || index < 0 || index >= viewAdapter.getItemsCount()) {
      return;
    }
    if (index != currentItem) {
      scrollingOffset = 0;
      currentItem = index;
      invalidate();
    }
  }

  public void scroll(int itemsToScroll, int time) {
    // Subtracts the current offset so the wheel ends exactly on a row: 2 rows of 40 px with offset
    // 10 give 70 px.
    int distance = itemsToScroll * getItemHeight() - scrollingOffset;
    scroller.startScroll(distance, time);
  }

  /** Moves the wheel by distance pixels, shifting the current item by whole rows. */
  public void doScroll(int delta) {
    // Take height 40, currentItem 5 and delta 70: the offset is 70 and count is 1. The remainder
    // 30 is over half a row, so it rounds to count 2, item 3, and an offset of 70 − 80 = −10.
    scrollingOffset += delta;
    int height = getItemHeight();
    int count = scrollingOffset / height;
    int pos = currentItem - count;
    int itemCount = viewAdapter.getItemsCount();
    int fixPos = scrollingOffset % height;
    if (Math.abs(fixPos) <= height / 2) {
      fixPos = 0;
    }
    // At the ends the item is clamped and count shrinks, so the rest stays as overscroll: item 1
    // with offset 120 gives item 0 and offset 80.
    if (pos < 0) {
      count = currentItem;
      pos = 0;
    } else if (pos >= itemCount) {
      count = currentItem - itemCount + 1;
      pos = itemCount - 1;
    } else if (pos > 0 && fixPos > 0) {
      pos--;
      count++;
    } else if (pos < itemCount - 1 && fixPos < 0) {
      pos++;
      count--;
    }
    // Saved because setCurrentItem resets scrollingOffset to 0 when the item changes.
    int offset = scrollingOffset;
    if (pos != currentItem) {
      setCurrentItem(pos, false);
    } else {
      invalidate();
    }
    scrollingOffset = offset - count * height;
    // Large positive offsets are folded back: a view height of 200 and an offset of 450 give 250.
    if (getHeight() > 0 && scrollingOffset > getHeight()) {
      scrollingOffset = scrollingOffset % getHeight() + getHeight();
    }
  }

  public int getItemHeight() {
    if (itemHeight == 0 && viewAdapter != null && viewAdapter.getItemsCount() > 0) {
      View sample = viewAdapter.getItem(0, null, itemsLayout);
      sample.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
      itemHeight = sample.getMeasuredHeight();
    }
    // Fallback before any item exists. It is at least 1, so the divisions by the row height in
    // doScroll and buildItems never divide by zero.
    return itemHeight > 0 ? itemHeight : Math.max(1, getHeight() / visibleItems);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int width = MeasureSpec.getSize(widthMeasureSpec);
    // The natural height is row height times visibleItems, for example 40 × 5 = 200; an AT_MOST
    // limit of 150 gives 150.
    int height = getItemHeight() * visibleItems;
    if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
      height = MeasureSpec.getSize(heightMeasureSpec);
    } else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
      height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
    }
    setMeasuredDimension(width, height);
  }

  /** Fills itemsLayout with the rows around the current item, reusing the recycled views. */
  public void buildItems() {
    int height = getItemHeight();
    // Adds enough rows on each side to cover the offset plus one: offset 50, height 40,
    // currentItem 10 and 5 visible give rows 6 to 14.
    int extra = Math.abs(scrollingOffset) / height + 1;
    int first = currentItem - visibleItems / 2 - extra;
    int count = visibleItems + 2 * extra;
    recycler.recycleItems(itemsLayout, firstItem, new ItemsRange(first, 0));
    firstItem = first;
    // Indexes outside the adapter yield empty rows, so the wheel keeps its spacing at both ends.
    for (int i = first; i < first + count; i++) {
      itemsLayout.addView(getItemView(i));
    }
    itemsLayout.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    itemsLayout.layout(0, 0, getWidth(), itemsLayout.getMeasuredHeight());
  }

  public View getItemView(int index) {
    int count = viewAdapter.getItemsCount();
    if (index >= 0 && index < count) {
      return viewAdapter.getItem(index, recycler.getCachedView(recycler.recycledItems), itemsLayout);
    }
    View view = viewAdapter.getEmptyItem(recycler.getCachedView(recycler.recycledEmptyItems), itemsLayout);
    if (view == null) {
      view = new View(getContext());
      view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getItemHeight()));
    }
    return view;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
      return;
    }
    buildItems();
    int height = getItemHeight();
    canvas.save();
    // The current row's offset minus half the spare height: rows from 6, item 10, height 40 and
    // view 200 give 160 − 80 = 80.
    int top = (currentItem - firstItem) * height + (height - getHeight()) / 2;
    canvas.translate(0, -top + scrollingOffset);
    itemsLayout.draw(canvas);
    canvas.restore();
    int center = getHeight() / 2;
    // The two lines bound the middle row, for example at 80 and 120 in a 200 px view.
    canvas.drawLine(0, center - height / 2, getWidth(), center - height / 2, linePaint);
    canvas.drawLine(0, center + height / 2, getWidth(), center + height / 2, linePaint);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (!isEnabled() || viewAdapter == null) {
      return true;
    }
    boolean tapped = false;
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        lastTouchedY = event.getY();
        // Ends any scroll in progress and keeps a scrolling parent from taking the vertical drag.
        scroller.scroller.forceFinished(true);
        if (getParent() != null) {
          getParent().requestDisallowInterceptTouchEvent(true);
        }
        break;
      case MotionEvent.ACTION_MOVE:
        // lastTouchedY only advances when at least one whole pixel was applied, so small moves add
        // up.
        int distance = (int) (event.getY() - lastTouchedY);
        if (distance != 0) {
          scroller.notifyScrollingStarted();
          doScroll(distance);
          lastTouchedY = event.getY();
        }
        break;
      case MotionEvent.ACTION_UP:
        if (!isScrollingPerformed) {
          int fromCenter = (int) event.getY() - getHeight() / 2;
          // Rounds to the nearest row. In a 200 px view with 40 px rows, a tap at y 150 gives (50
          // + 20) / 40 = 1 row, and a tap at y 110 gives 0.
          fromCenter += fromCenter > 0 ? getItemHeight() / 2 : -getItemHeight() / 2;
          int items = fromCenter / getItemHeight();
          int target = currentItem + items;
          if (items != 0 && target >= 0 && target < viewAdapter.getItemsCount()) {
            scroll(items, 0);
            tapped = true;
          }
        }
        break;
      default:
        break;
    }
    // Every event also goes to the scroller's detector; an UP it does not handle, and that started
    // no tap scroll, calls finishScrolling.
    if (!scroller.gestureDetector.onTouchEvent(event) && event.getActionMasked() == MotionEvent.ACTION_UP && !tapped) {
      scroller.finishScrolling();
    }
    return true;
  }
}
