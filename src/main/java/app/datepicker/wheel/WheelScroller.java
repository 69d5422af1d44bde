/*
 * Animates wheel motion with a Scroller that is advanced by handler messages. A fling or
 * startScroll starts the Scroller and posts message 0. Each handled message hands the change in y
 * since the previous step to the callback's scroll method and posts itself again until the
 * Scroller finishes. When phase 0 ends, finishScrolling asks the wheel to scroll away its leftover
 * offset and posts message 1; when phase 1 ends, scroll listeners are told that scrolling has
 * finished and the offset is reset. The callback must be a WheelView.WheelScrollCallback, because
 * every use casts it to that type.
 */
package app.datepicker.wheel;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Scroller;

import cn.galnefen.jdproject.timerpicker.wheel.WheelView;

/**
 * Scrolling task used by WheelView.
 * <p>
 * Contains most of the scrolling logic.
 */
public class WheelScroller {

  /**
   * Scrolling listener.
   */
  public interface ScrollCallback {
  }

  // Scrolling
  public int                lastScrollY;
  public float              lastScrollDistance;
  /**
   * Set by notifyScrollingStarted and cleared only when the phase 1 animation ends, so start
   * listeners fire once per gesture.
   */
  public boolean            isScrolling;
  // Touch
  public GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {

                                                                    // Flings from y = 0 with the velocity negated and no
                                                                    // y bounds; lastScrollY is reset so the first step
                                                                    // is measured from 0.
                                                                    public boolean onFling(MotionEvent e1   , MotionEvent e2
            , float velocityX, float velocityY) {
      lastScrollY = 0;
      scroller.fling(0, 0, 0, (int) -velocityY, 0, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE);
      scheduleAnimation(0);
      return true;
    }

                                                                    // Consumes drag events without moving the wheel.
                                                                    public boolean onScroll(MotionEvent e1   , MotionEvent e2
            , float distanceX, float distanceY) {
      return true;
    }
                                                                  };
  // animation handler
  public Handler            animationHandler = new Handler() {

                                                // Runs on the looper of the thread that built this
                                                // object, because Handler() binds to that thread's
                                                // looper.
                                                public void handleMessage(Message msg) {
      scroller.computeScrollOffset();
      int currY = scroller.getCurrY();
      // For example, with lastScrollY 0 and currY -30, delta is 30; a downward fling (positive
      // velocityY) produces negative y and therefore positive deltas.
      int delta = lastScrollY - currY;
      lastScrollY = currY;
      if (delta != 0) {
        ((WheelView.WheelScrollCallback) scrollCallback).scroll(delta);
      }
      // scrolling is not finished when it comes to final Y
      // so, finish it manually
      if (Math.abs(currY - scroller.getFinalY()) < 1) {
         scroller.getFinalY();
         // The Scroller may stop reporting finished while it sits within a pixel of its final y,
         // so the animation is ended here.
         scroller.forceFinished(true);
      }
      if (!scroller.isFinished()) {
         // Reposts the same phase number so the loop continues in the current phase.
         animationHandler.sendEmptyMessage(msg.what);
      }
      else if (msg.what == 0) {
          // Phase 0 has ended, so the justify phase (1) begins.
          finishScrolling();
      }
      else if (isScrolling) {
          // Notify listeners that scrolling has ended and reset the offset
          WheelView.WheelScrollCallback callback = (WheelView.WheelScrollCallback) scrollCallback;
          WheelView wheel = callback.wheel;
          // Listeners are notified only if a start was recorded, and the flag is then cleared so
          // the notice is not sent twice.
          if (wheel.isScrollingPerformed) {
            for (OnWheelScrollListener listener : wheel.scrollingListeners) {
              listener.onScrollingFinished(wheel);
            }
            callback.wheel.isScrollingPerformed = false;
          }
          WheelView finishedWheel = callback.wheel;
          // Drops any leftover offset and redraws the wheel in its resting position.
          finishedWheel.scrollingOffset = 0;
          finishedWheel.invalidate();
          isScrolling = false;
      }
    }
                                              };
  public GestureDetector    gestureDetector;
  public Scroller           scroller;
  public ScrollCallback     scrollCallback;
  public Context            context;

  /**
   * Constructor
   * 
   * @param context
   *          the current context
   * @param listener
   *          the scrolling callback listener
   */
  public WheelScroller(Context context, ScrollCallback listener) {
      gestureDetector = new GestureDetector(context, gestureListener);
      // Long-press detection is turned off so that a long hold does not stop the fling gestures
      // from being detected.
      gestureDetector.setIsLongpressEnabled(false);
      scroller = new Scroller(context);
      scrollCallback = listener;
      this.context = context;
  }

  /**
   * Finishes scrolling
   */
  public final void finishScrolling() {
    WheelView.WheelScrollCallback callback = (WheelView.WheelScrollCallback) scrollCallback;
    // Only offsets larger than one pixel get a correcting scroll; smaller offsets are cleared when
    // phase 1 ends.
    if (Math.abs(callback.wheel.scrollingOffset) > 1) {
      WheelView wheel = callback.wheel;
      wheel.scroller.startScroll(wheel.scrollingOffset, 0);
    }
    // Enters phase 1, whose end triggers the scrolling-finished notice.
    scheduleAnimation(1);
  }

  /**
   * Scroll the wheel
   * 
   * @param distance
   *          the scrolling distance
   * @param time
   *          the minimum scrolling duration
   */
  public void startScroll(int distance, int time) {
      // Cancels any running animation and restarts measurement from y = 0.
      scroller.forceFinished(true);
      lastScrollY = 0;
      // A time of 0 means the default duration of 400 ms.
      scroller.startScroll(0, 0, 0, distance, (time != 0 ? time : 400));
      scheduleAnimation(0);
      notifyScrollingStarted();
  }

  /**
   * Schedules animation
   */
  public final void scheduleAnimation(int what) {
      // Removes pending messages for both phases so only one animation loop runs.
      animationHandler.removeMessages(0);
      animationHandler.removeMessages(1);
      animationHandler.sendEmptyMessage(what);
  }

  /**
   * Notifies listener about starting of scrolling
   */
  public final void notifyScrollingStarted() {
      // Repeated calls during one scroll notify listeners only once.
      if (!isScrolling) {
          isScrolling = true;
          WheelView wheel = ((WheelView.WheelScrollCallback) scrollCallback).wheel;
          wheel.isScrollingPerformed = true;
          for (OnWheelScrollListener listener : wheel.scrollingListeners) {
              listener.onScrollingStarted(wheel);
          }
      }
  }

}
