/*
 * Runs auto-play through images, slices or series on a Handler. Each autoPlayMessage disables the
 * pre and next buttons, advances one AppConfig counter chosen by the activity's viewMode (wrapping
 * to 0 after its upper bound), and moves the progress SeekBar to the new position. Message 546
 * re-enables the buttons and empties the queue. The handler never schedules the next step itself,
 * so callers queue each step through sendMessageDelayed or sendMessage.
 */
package app.annotation;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.SeekBar;

import cn.galnefen.cloudimage.R;
import cn.galnefen.jdproject.activity.ImageActivity;

public class PlayController {
    public Activity activity;
    /**
     * Built with the no-argument Handler constructor, so it uses the Looper of the thread that
     * constructs the PlayController.
     */
    public AutoPlayHandler handler = new AutoPlayHandler();

    public PlayController(Activity activity) {
        this.activity = activity;
    }

    public class AutoPlayHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MeasureState.autoPlayMessage) { // 自动播放下一张
                setNavigationEnabled(PlayController.this, false);
                Log.d("PlayHandlerUtils", "autoPlayNext: 1index = " + AppConfig.imageIndex + " indexSize=" + AppConfig.lastImageIndex);
                // The activity must be an ImageActivity, or this cast throws ClassCastException.
                int displayMode = ((ImageActivity) activity).viewMode;
                // Modes other than 0, 1 and 2 change no counter, but the buttons stay disabled.
                if (displayMode == 2) {
                    // Wraps by resetting to -1 before the increment. With lastImageIndex 4, the
                    // index goes 3 to 4, then 4 to 0, so it covers 0 to lastImageIndex inclusive.
                    if (AppConfig.imageIndex == AppConfig.lastImageIndex) {
                        AppConfig.imageIndex = -1;
                    }
                    AppConfig.imageIndex++;
                    Log.d("PlayHandlerUtils", "autoPlayNext: 2index = " + AppConfig.imageIndex + " indexSize=" + AppConfig.lastImageIndex);
                    ((SeekBar) activity.findViewById(R.id.progress)).setProgress(AppConfig.imageIndex);
                } else if (displayMode == 0) {
                    // sliceCount is an inclusive upper bound: currentSlice reaches it once before
                    // wrapping to 0.
                    if (AppConfig.currentSlice == AppConfig.sliceCount) {
                        AppConfig.currentSlice = -1;
                    }
                    AppConfig.currentSlice++;
                    ((SeekBar) activity.findViewById(R.id.progress)).setProgress(AppConfig.currentSlice);
                } else if (displayMode == 1) {
                    // seriesIndex likewise reaches seriesCount before wrapping to 0.
                    if (AppConfig.seriesIndex == AppConfig.seriesCount) {
                        AppConfig.seriesIndex = -1;
                    }
                    AppConfig.seriesIndex++;
                    ((SeekBar) activity.findViewById(R.id.progress)).setProgress(AppConfig.seriesIndex);
                }
            } else if (msg.what == 546) { // 停止自动播放
                setNavigationEnabled(PlayController.this, true);
                // A null token clears every pending message and Runnable on this handler,
                // including any queued auto-play step.
                if (handler != null) {
                    //移除handler消息队列
                    handler.removeMessages(MeasureState.autoPlayMessage);
                    // 移除handler 消息队列中得所有消息和所有的 Runnable
                    handler.removeCallbacksAndMessages(null);
                }
            }
        }
    }

    /**
     * Toggles the pre and next buttons together on the controller's activity.
     */
    public static void setNavigationEnabled(PlayController controller, Boolean enabled) {
        controller.activity.findViewById(R.id.pre).setEnabled(enabled);
        controller.activity.findViewById(R.id.next).setEnabled(enabled);
    }


    /**
     * Queues one step after the play interval. A handled step does not queue another, so playback
     * continues only while callers keep calling this.
     */
    public void sendMessageDelayed(int message) {
        if (handler != null) {
            // The delay in milliseconds is AppConfig.playIntervalMs truncated to long.
            handler.sendEmptyMessageDelayed(message, (long) AppConfig.playIntervalMs);
        }
    }

    /**
     * Queues a message at once, e.g. 546 to stop playback.
     */
    public void sendMessage(int message) {
        if (handler != null) {
            handler.sendEmptyMessage(message);
        }
    }
}
