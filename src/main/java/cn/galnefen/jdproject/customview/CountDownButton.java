/*
 * A button that disables itself and counts down in its text once startCountDown is called. A Timer
 * thread sends an empty message every second to a Handler. The Handler updates the text and, once
 * the count is used up, shows the after-text, re-enables clicks and cancels the timer.
 */
package cn.galnefen.jdproject.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import cn.galnefen.jdproject.R;

import java.util.Timer;
import java.util.TimerTask;

public class CountDownButton extends AppCompatButton {

    public int totalSeconds;
    public int intervalSeconds;
    public String beforeText;
    public String afterText;
    public int remainingSeconds;
    public Timer timer;
    public TimerTask timerTask;

    public CountDownButton(Context context) {
        this(context, null);
    }

    public CountDownButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CountDownButton, defStyleAttr, 0);
        // Styleable indexes 3, 2, 1 and 0 feed total seconds (default 60), step (default 1),
        // before-text and after-text.
        totalSeconds = typedArray.getInteger(3, 60);
        intervalSeconds = typedArray.getInteger(2, 1);
        beforeText = typedArray.getString(1);
        afterText = typedArray.getString(0);
        typedArray.recycle();
        setText(beforeText);
    }

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // With 60 seconds and a step of 1, ticks show 59 s down to 0 s, and the 61st tick
            // restores the after-text.
            if (remainingSeconds > 0) {
                remainingSeconds -= intervalSeconds;
                setText(remainingSeconds + " s");
            } else {
                setText(afterText);
                setClickable(true);
                if (timerTask != null) {
                    timerTask.cancel();
                }
                if (timer != null) {
                    timer.cancel();
                }
            }
        }
    };

    public void startCountDown() {
        setClickable(false);
        setText(totalSeconds + " s");
        remainingSeconds = totalSeconds;
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(0);
            }
        };
        // The period is fixed at 1000 ms; intervalSeconds only sets how much each tick subtracts.
        timer.schedule(timerTask, 1000, 1000);
    }

    public void setAfterText(String s) {
        afterText = s;
    }

    public void setBeforeText(String beforeText) {
        this.beforeText = beforeText;
    }

    public void setTimeInterva(int timeInterva) {
        this.intervalSeconds = timeInterva;
    }

    public void setTotalSecondTime(int totalSecondTime) {
        this.totalSeconds = totalSecondTime;
    }
}
