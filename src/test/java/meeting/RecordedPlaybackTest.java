/*
 * Follows a finished video consultation from its detail screen to its recordings list and then to
 * the player, and checks the player's failure and back paths. The first test runs a mixed stream
 * on the server for about two seconds and closes the consultation. It then builds each screen from
 * the intent the previous screen started: detail, PlaybackVideoActivity, PlayVideoActivity. The
 * player's timing is advanced on the main looper, so its progress and end of play are checked at
 * fixed points.
 */
package meeting;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.galnefen.cloudimage.R;
import cn.galnefen.jdproject.activity.consultation.ConsultationDetailActivity;
import cn.galnefen.jdproject.activity.consultation.PlayVideoActivity;
import cn.galnefen.jdproject.activity.consultation.PlaybackVideoActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A finished video consultation's recordings, listed and played to the end on the VOD player stand-in. */
public class RecordedPlaybackTest extends MeetingTestBase {

    @Test
    public void listRecordingsAndPlayOneToItsEnd() throws Exception {
        int id = videoConsultation();
        // the meeting's mixed stream ran for about two seconds, then the consultation was finished
        server("/tx/createTRTCMixStream.service?sdkAppId=1400343504&roomId=" + id
                + "&outputParams=%7B%22streamId%22%3A%22mix%22%7D&encodeParams=%7B%7D&layoutParams=%7B%7D");
        // Just over two seconds, so the kept recording's length comes out as 2 seconds: the row
        // shows "时长:2秒" and the player shows 00:02 with a seek bar maximum of 2.
        Thread.sleep(2100);
        server("/tx/cancelTRTCMixStream.service?sdkAppId=1400343504&roomId=" + id);
        // Closing the consultation gives it status "3", under which the detail screen's meeting
        // button is expected to open the recordings list rather than the room.
        server("/remoteconsultation/close.service?remoteConsultationId=" + id);

        ConsultationDetailActivity detail = detailScreen(id, "3");
        detail.findViewById(R.id.to_meeting_room).performClick();
        Intent list = shadowOf(detail).getNextStartedActivity();
        assertEquals(PlaybackVideoActivity.class.getName(), list.getComponent().getClassName());

        PlaybackVideoActivity playback = Robolectric.buildActivity(PlaybackVideoActivity.class, list).setup().get();
        assertEquals("会议录像", ((TextView) playback.findViewById(R.id.title_text)).getText().toString());
        ListView rows = playback.findViewById(R.id.playback_list);
        // The row is built through the adapter directly because the ListView is never laid out
        // here and has no child rows of its own.
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("视频1", ((TextView) row.findViewById(R.id.video_title)).getText().toString());
        assertEquals("时长:2秒", ((TextView) row.findViewById(R.id.video_duration)).getText().toString());
        // The click at position 0 makes the list start the player for the first recording.
        rows.performItemClick(row, 0, 0);
        Intent play = shadowOf(playback).getNextStartedActivity();
        assertEquals("视频1", play.getStringExtra("videoName"));

        PlayVideoActivity player = Robolectric.buildActivity(PlayVideoActivity.class, play).setup().get();
        assertEquals("视频1", ((TextView) player.findViewById(R.id.title_text)).getText().toString());
        // The bottom bar shows once the player has prepared the video, which is when its duration
        // and seek range are known.
        waitFor(() -> player.bottomLayout.getVisibility() == View.VISIBLE);
        assertEquals("00:02", player.duration.getText().toString());
        assertEquals(2, player.seekBar.getMax());
        assertEquals(View.VISIBLE, player.btn_playPause.getVisibility());

        player.btn_playPause.performClick();
        assertTrue(player.mTXVodPlayer.isPlaying());
        assertEquals(View.GONE, player.btn_playPause.getVisibility());
        // 1100 ms covers one second of playback plus a margin, so progress reads 00:01 and the
        // seek bar reads 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals("00:01", player.progressText.getText().toString());
        assertEquals(1, player.seekBar.getProgress());
        // Another second reaches the 2-second end. At the end the player stops, resets its
        // progress text to 00:00 and shows the play button again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(player.playEnd);
        assertFalse(player.mTXVodPlayer.isPlaying());
        assertEquals("00:00", player.progressText.getText().toString());
        assertEquals(View.VISIBLE, player.btn_playPause.getVisibility());
    }

    @Test
    public void missingRecordingClosesThePlayer() {
        Intent play = new Intent(context(), PlayVideoActivity.class)
                .putExtra("videoUrl", server.baseUrl + "/nothing/here.mp4").putExtra("videoName", "视频1");
        PlayVideoActivity player = Robolectric.buildActivity(PlayVideoActivity.class, play).setup().get();
        waitFor(player::isFinishing);
        assertEquals("文件不存在或网络不可用!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backIconThenBackKeyClosesThePlayer() {
        Intent play = new Intent(context(), PlayVideoActivity.class)
                .putExtra("videoUrl", server.baseUrl + "/tx/video/V1.mp4?d=2").putExtra("videoName", "视频1");
        PlayVideoActivity player = Robolectric.buildActivity(PlayVideoActivity.class, play).setup().get();
        player.findViewById(R.id.title_image_left).performClick();
        // The screen is already finishing from the back icon; the second back press must leave it
        // finishing.
        player.onBackPressed();   // a second back before the screen is gone
        assertTrue(player.isFinishing());
    }
}
