// Stand-in for Bigkoo Android-PickerView's TimePickerView (library not on Maven Central):
// a dialog with the platform DatePicker / TimePicker; 确定 hands the chosen time to the listener.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;

public class TimePickerView {
    public final TimePickerBuilder options;
    public DatePicker datePicker;
    public TimePicker timePicker;

    public TimePickerView(TimePickerBuilder options) {
        this.options = options;
    }

    public void show() {
        LinearLayout layout = new LinearLayout(options.context);
        layout.setOrientation(LinearLayout.VERTICAL);
        datePicker = new DatePicker(options.context);
        timePicker = new TimePicker(options.context);
        timePicker.setIs24HourView(true);
        // Any of year, month or day shows the whole date picker, where the library shows only the
        // chosen wheels.
        if (options.type[0] || options.type[1] || options.type[2]) {
            layout.addView(datePicker);
        }
        if (options.type[3] || options.type[4]) {
            layout.addView(timePicker);
        }
        AlertDialog dialog = new AlertDialog.Builder(options.context)
                .setView(layout)
                .setPositiveButton("确定", (d, which) -> returnData())
                .setNegativeButton("取消", null)
                .create();
        dialog.show();
    }

    /** The time on the pickers (seconds 0) goes to the listener. */
    public void returnData() {
        Calendar calendar = Calendar.getInstance();
        // Seconds stay 0 even when type[5] is set, where the library adds a seconds wheel.
        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                options.type[3] ? timePicker.getHour() : 0, options.type[4] ? timePicker.getMinute() : 0, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        options.listener.onTimeSelect(calendar.getTime(), datePicker);
    }
}
