/*
 * Shows a popup with three number wheels for year, month and day, and writes the chosen date into
 * a search screen's start or stop field. The popup's fields hold the chosen year and month. The
 * wheel scroll listeners update these fields and then resize the day wheel so it always has
 * exactly as many items as the chosen month has days. When the user confirms, the month and day
 * are read from their wheels, the year is taken from its field, and the date is formatted and
 * stored on the activity. This requires the callback to be a SearchViewBinder.
 */
package app.datepicker;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import app.annotation.DateUtils;
import app.datepicker.wheel.NumericWheelAdapter;
import app.datepicker.wheel.OnWheelScrollListener;
import app.listener.SearchViewBinder;

import cn.galnefen.cloudimage.R;
import cn.galnefen.jdproject.activity.SearchActivity;
import cn.galnefen.jdproject.timerpicker.wheel.WheelView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DatePickerPopup extends PopupWindow {

  public static final String         TAG                 = DatePickerPopup.class.getSimpleName();
  /**
   * Shared static pattern used only by getDaysInMonth; it parses "year/month" text, and the
   * missing day defaults to the first of the month.
   */
  public static SimpleDateFormat     MONTH_FORMAT        = new SimpleDateFormat("yyyy/MM");
  public Context                     context;
  public LayoutInflater              inflater;

  // View
  public View                        view;
  public WheelView                   yearWheel, monthWheel, dayWheel;

  // adapters
  public NumericWheelAdapter         yearAdapter, monthAdapter, dayAdapter;

  // 数据
  public int                         year;
  public int                         month;
  public int                         day;
  /**
   * Suffixes appended to every wheel item's text, with index 0 for years, 1 for months and 2 for
   * days, so the string array must have at least three entries.
   */
  public String[]                    dateLabels;

  // Popupwindow组建
  public ViewFlipper                 flipper;

  // 回调
  public DatePickerCallback          callback;

  /**
   * Expects a four-digit year in 1900..2049 and a 1-based month and day; every wheel works with
   * 0-based item indexes, so each value is shifted before it is selected.
   */
  public DatePickerPopup(Context context, int year, int month, int day) {
    super(context);
    this.context = context;
    flipper = new ViewFlipper(context);
    flipper.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    view = inflater.inflate(R.layout.layout_datepicker, null);
    dateLabels = this.context.getResources().getStringArray(R.array.date);
    Log.v(TAG, "solar" + year + " " + month + " " + day);
    yearWheel = view.findViewById(R.id.year);
    monthWheel = view.findViewById(R.id.month);
    dayWheel = view.findViewById(R.id.day);

    this.year = year;
    this.month = month;
    this.day = day;

    // 年
    yearAdapter = new RangeAdapter(this.context, 1900, 2049);
    yearAdapter.label = dateLabels[0];
    yearWheel.setViewAdapter(yearAdapter);
    // Item index i shows year 1900 + i, so the 150 items cover 1900 through 2049; an input year of
    // 1900 selects index 0.
    yearWheel.setCurrentItem(this.year - 1900);
    // 月
    monthAdapter = new RangeAdapter(this.context, 1, 12);
    monthWheel.setViewAdapter(monthAdapter);
    monthAdapter.label = dateLabels[1];

    // Months are 1-based values on a 0-based wheel, so month 1 selects index 0 and month 12
    // selects index 11.
    monthWheel.setCurrentItem(this.month - 1);

    // 日
    int dayCount = getDaysInMonth(this.year, this.month);
    // The day wheel is sized to the real length of the starting month, so February of a leap year
    // gets 29 items.
    dayAdapter = new RangeAdapter(this.context, 1, dayCount);
    dayAdapter.maxValue = dayCount;
    dayAdapter.label = dateLabels[2];
    dayWheel.setViewAdapter(dayAdapter);

    dayWheel.setCurrentItem(this.day - 1);

    // 日期滑动监听
    yearWheel.scrollingListeners.add(new OnWheelScrollListener() {

      @Override
      public void onScrollingStarted(WheelView wheel) {
      }

      @Override
      public void onScrollingFinished(WheelView wheel) {
        // The year is stored only when a scroll finishes; the confirm handler reads this field
        // instead of the year wheel.
        DatePickerPopup.this.year = wheel.getCurrentItem() + 1900;
        Log.d(TAG, "new year = " + DatePickerPopup.this.year);
        // Rebuilds the month wheel with the same 1..12 range and reselects the stored month, so a
        // year change keeps the chosen month.
        monthAdapter = new RangeAdapter(DatePickerPopup.this.context, 1, 12);
        monthWheel.setViewAdapter(monthAdapter);
        monthAdapter.label = dateLabels[1];
        monthWheel.setCurrentItem(DatePickerPopup.this.month - 1);
        // A year change can alter the length of February, so the day wheel must be resized.
        updateDayWheel();
      }
    });
    monthWheel.scrollingListeners.add(new OnWheelScrollListener() {

      @Override
      public void onScrollingStarted(WheelView wheel) {
      }

      @Override
      public void onScrollingFinished(WheelView wheel) {
        // Converts the 0-based wheel index back to a 1-based month before resizing the day wheel.
        DatePickerPopup.this.month = wheel.getCurrentItem() + 1;
        updateDayWheel();
      }
    });
    // Nothing happens here; the day is read from the wheel only when the user confirms.
    dayWheel.scrollingListeners.add(new OnWheelScrollListener() {

      @Override
      public void onScrollingStarted(WheelView wheel) {
      }

      @Override
      public void onScrollingFinished(WheelView wheel) {
      }
    });

    // 确定
    ((TextView) view.findViewById(R.id.confirm_text)).setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        // With no callback, nothing is written, but the popup still closes below.
        if (callback != null) {
          // Month and day come straight from the wheels at confirm time, while the year comes from
          // the field set by the year wheel's scroll listener.
          DatePickerPopup.this.month = monthWheel.getCurrentItem() + 1;
          DatePickerPopup.this.day = dayWheel.getCurrentItem() + 1;
          // Any callback that is not a SearchViewBinder makes this cast throw ClassCastException.
          SearchViewBinder binder = (SearchViewBinder) callback;
          // Built without zero padding, so month 3 and day 5 end in "-3-5"; DateUtils parses this
          // text and formats it again before it is stored.
          String date = DatePickerPopup.this.year + "-" + DatePickerPopup.this.month + "-" + DatePickerPopup.this.day;
          // Write the chosen date into the search field that opened the picker.
          switch (binder.view.getId()) {
            case R.id.search_start_date_tv: {
              // Stores the formatted text, shows it in the start field and copies it into the
              // search criteria as the start of the study time range.
              binder.activity.startTime = DateUtils.formatDate(DateUtils.parseDate(date));
              SearchActivity activity = binder.activity;
              activity.startDateText.setText(activity.startTime);
              activity.search.setStudyTimeStart(activity.startTime);
              break;
            }
            case R.id.search_stop_date_tv: {
              binder.activity.stopTime = DateUtils.formatDate(DateUtils.parseDate(date));
              SearchActivity activity = binder.activity;
              activity.stopDateText.setText(activity.stopTime);
              activity.search.setStudyTimeEnd(activity.stopTime);
              break;
            }
            // Any other view id leaves the chosen date unused.
            default:
              break;
          }
        }
        dismiss();
      }
    });
    // 取消
    view.findViewById(R.id.back_ground).setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        // Tapping the background cancels without writing anything, and also removes the inflated
        // layout from the flipper.
        dismiss();
        flipper.removeAllViews();
      }
    });

    setFocusable(true);
    flipper.addView(view);
    flipper.setFlipInterval(6000000);
    setContentView(flipper);
    setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    setFocusable(true);
    // A fully transparent background, so only the inflated layout's own drawing is visible.
    ColorDrawable dw = new ColorDrawable(0x00000000);
    setBackgroundDrawable(dw);
    update();
  }

  /**
   * Resizes the day wheel for the current year and month fields and keeps the selected day in
   * range. For example, if day 31 (index 30) is selected and the new month has 30 days, min(30,
   * 31) gives 30, so index 29 is selected without animation.
   */
  public final void updateDayWheel() {
    int dayCount = getDaysInMonth(year, month);
    dayAdapter = new RangeAdapter(context, 1, dayCount);
    dayAdapter.maxValue = dayCount;
    dayAdapter.label = dateLabels[2];
    dayWheel.setViewAdapter(dayAdapter);
    int curDay = Math.min(dayCount, dayWheel.getCurrentItem() + 1);
    dayWheel.setCurrentItem(curDay - 1, false);
  }

  /**
   * Parses "year/month" into the first day of that month and returns the calendar's actual maximum
   * day, such as 28 or 29 for February. If parsing fails, the calendar still holds the current
   * time, so the result is the length of the current month.
   */
  public static int getDaysInMonth(int year, int month) {
    Calendar calendar = Calendar.getInstance();
    try {
      calendar.setTime(MONTH_FORMAT.parse(year + "/" + month));
    }
    catch (ParseException e) {
      e.printStackTrace();
    }
    catch (android.net.ParseException e) {
      e.printStackTrace();
    }
    return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
  }

  /**
   * Number adapter that sets a text size of 24 and a sans-serif typeface; its item text is the
   * base class text unchanged.
   */
  public class RangeAdapter extends NumericWheelAdapter {

    public RangeAdapter(Context context, int start, int end) {
      super(context, start, end);
      textSize = 24;
    }

    @Override
    public void configureTextView(TextView view) {
      super.configureTextView(view);
      view.setTypeface(Typeface.SANS_SERIF);
    }

    @Override
    public CharSequence getItemText(int index) {
      return super.getItemText(index);
    }
  }
}
