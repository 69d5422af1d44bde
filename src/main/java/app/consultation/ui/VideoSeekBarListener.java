/*
 * Seeks the activity's video player only when the user drags the seek bar. The fromUser check
 * ignores progress set from code, and nothing happens while the player is null. Starting and
 * stopping a drag do nothing.
 */
package app.consultation.ui;

import android.widget.SeekBar;

import cn.galnefen.jdproject.activity.consultation.PlayVideoActivity;

import com.tencent.rtmp.TXVodPlayer;

public class VideoSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final PlayVideoActivity activity;

    public VideoSeekBarListener(PlayVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The player is read from the activity on each change, so a player created after this
        // listener is still used.
        TXVodPlayer player = activity.mTXVodPlayer;
        if (fromUser && player != null) player.seek(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
