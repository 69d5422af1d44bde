/*
 * Runs the video meeting of a consultation through MeetingTestBase helpers (videoConsultation,
 * detailScreen, mixRunning, recordings) and TRTCCloud sub-clouds that act as other participants.
 * join walks from the detail screen's meeting button to a started MeetingRoomService and leaves
 * room and meeting in fields; expert then enters the same room as user 201 and logs what it
 * receives into a list the test reads. Tests check the own tile's controls, a remote joining,
 * chatting and the hang-up, the grid geometry of a single tile, the meeting ending when the last
 * expert leaves, a second login of the same account, and the activity form of the room.
 */
package meeting;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.annotation.UserSession;
import cn.galnefen.cloudimage.R;
import cn.galnefen.jdproject.activity.consultation.ConsultationDetailActivity;
import cn.galnefen.jdproject.activity.consultation.MeetingRoomActivity;
import cn.galnefen.jdproject.activity.consultation.MeetingRoomService;
import cn.galnefen.meeting.bean.MutilVideoWindow;
import cn.galnefen.meeting.bean.VideoWindow;
import cn.galnefen.meeting.bean.VideoWindowInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The video meeting of a consultation, started from its detail screen, on the TRTC stand-in. */
public class VideoMeetingTest extends MeetingTestBase {

    /**
     * Set by join or by meetingRoomActivityEntersTheRoom; expert() enters this same room, so it
     * must be set first.
     */
    int room;
    /**
     * Built by join from the captured start intent; null in tests that do not call join.
     */
    MeetingRoomService meeting;

    /** Detail screen → meeting button (permissions granted) → the overlay service joins the room. */
    void join() throws Exception {
        // Overlay permission is needed because the service attaches its own window (rootView), and
        // the runtime permissions are granted up front so the button starts the meeting without a
        // prompt.
        room = videoConsultation();
        Application app = (Application) context();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        ShadowSettings.setCanDrawOverlays(true);
        ConsultationDetailActivity detail = detailScreen(room, "1");
        // The meeting button is clicked only after the detail screen has loaded its video-record
        // right.
        waitFor(() -> detail.videoRecordRight);
        detail.findViewById(R.id.to_meeting_room).performClick();
        // Under Robolectric the click only records the service start; the service is then built by
        // hand from that intent, with flags 0 and start id 1.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(MeetingRoomService.class.getName(), start.getComponent().getClassName());
        meeting = Robolectric.buildService(MeetingRoomService.class, start).create().startCommand(0, 1).get();
        // Joining is asynchronous; the mix check only makes sense once the service is in the room
        // and the doctor is present.
        waitFor(() -> meeting.inRoom && meeting.doctorPresent);
        assertTrue(mixRunning(room));
    }

    /**
     * Enters the room as user 201 with audio only; the listener writes each custom message as
     * "userId:text" and each departure as "left:userId" into received.
     */
    TRTCCloud expert(List<String> received) {
        TRTCCloud expert = TRTCCloud.sharedInstance(context()).createSubCloud();
        expert.setListener(new TRTCCloudListener() {
            @Override
            public void onRecvCustomCmdMsg(String userId, int cmdID, int seq, byte[] message) {
                // The bytes are decoded with the platform default charset, the same one getBytes
                // uses on the sending side.
                received.add(userId + ":" + new String(message));
            }

            @Override
            public void onRemoteUserLeaveRoom(String userId, int reason) {
                received.add("left:" + userId);
            }
        });
        TRTCCloudDef.TRTCParams params = new TRTCCloudDef.TRTCParams();
        params.sdkAppId = 1400343504;
        params.userId = "201";
        params.roomId = room;
        params.userSig = "sig-201";
        expert.enterRoom(params, TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL);
        expert.startLocalAudio();
        return expert;
    }

    @Test
    public void joinTalkAndHangUp() throws Exception {
        join();
        assertTrue(meeting.rootView.isAttachedToWindow());
        // The stored video_status flag is true while in a meeting; the hang-up below must clear
        // it.
        assertTrue(UserSession.getInstance(context()).getBooleanValue("video_status", false));
        assertEquals(View.VISIBLE, meeting.recordText.getVisibility());
        waitFor(() -> !"00:00".equals(meeting.videoTime.getText().toString()));
        // The own tile is always the first child of videoWindows.
        VideoWindow self = (VideoWindow) meeting.videoWindows.getChildAt(0);
        assertEquals("我", self.userNameText.getText().toString());

        // Mute shows the no-voice icon and a second press hides it again; camera off hides the
        // video as INVISIBLE rather than GONE.
        meeting.muteButton.performClick();
        assertEquals(View.VISIBLE, self.noVoiceImage.getVisibility());
        meeting.cameraButton.performClick();
        assertEquals(View.INVISIBLE, self.videoView.getVisibility());
        meeting.muteButton.performClick();
        assertEquals(View.GONE, self.noVoiceImage.getVisibility());
        meeting.transCameraButton.performClick();
        assertFalse(meeting.frontCamera);
        // The small mode shrinks the overlay window to a third of the screen width and hides the
        // controls; a second press restores both.
        meeting.videoSmallButton.performClick();
        assertEquals(meeting.screenWidth / 3, meeting.windowParams.width);
        assertEquals(View.GONE, meeting.bottomLayout.getVisibility());
        meeting.videoSmallButton.performClick();
        assertEquals(meeting.screenWidth, meeting.windowParams.width);
        assertEquals(View.VISIBLE, meeting.bottomLayout.getVisibility());

        List<String> received = new ArrayList<>();
        TRTCCloud expert = expert(received);
        waitFor(() -> meeting.videoWindows.getChildCount() == 2);
        VideoWindow remote = (VideoWindow) meeting.videoWindows.getChildAt(1);
        assertEquals("李专家", remote.userNameText.getText().toString());
        assertEquals("李专家进入会议室", ShadowToast.getTextOfLatestToast());
        // The expert started only local audio, so its video view stays invisible.
        assertEquals(View.INVISIBLE, remote.videoView.getVisibility());
        // the running mix is stopped (a recording is kept) and started again with the new member
        waitFor(() -> {
            try {
                return recordings(room).size() == 1 && mixRunning(room) && meeting.doctorPresent;
            } catch (Exception e) {
                // recordings and mixRunning throw checked exceptions, which the lambda cannot
                // declare, so they are rethrown unchecked.
                throw new IllegalStateException(e);
            }
        });

        meeting.messageButton.performClick();
        assertEquals(View.VISIBLE, meeting.sendMsgLayout.getVisibility());
        meeting.msgEditView.setText("请看第三张图");
        // The outgoing message goes out as "101:" plus sender name, '+' and the text; the expert's
        // incoming "name+text" is split at '+' into uName and msgText.
        meeting.msgSendImageView.performClick();
        expert.sendCustomCmdMsg(0, "李专家+收到".getBytes(), false, false);
        // Two entries are expected: the own message and the expert's reply.
        waitFor(() -> meeting.messageAdapter.getCount() == 2);
        assertEquals("101:张医生+请看第三张图", received.get(0));
        assertEquals("收到", meeting.messageList.get(1).msgText);
        assertEquals("李专家", meeting.messageList.get(1).uName);
        // Sending clears the input field.
        assertEquals("", meeting.msgEditView.getText().toString());

        // Hang-up detaches the overlay, clears video_status, makes the expert see user 101 leave,
        // and ends the mix, adding a second recording.
        meeting.hangupButton.performClick();
        waitFor(() -> !meeting.rootView.isAttachedToWindow());
        assertFalse(UserSession.getInstance(context()).getBooleanValue("video_status", true));
        assertTrue(received.contains("left:101"));
        waitFor(() -> {
            try {
                return recordings(room).size() == 2 && !mixRunning(room);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        // Leaves the room so the sub-cloud does not stay in it after the test.
        expert.exitRoom();
    }

    @Test
    public void aNewTileTakesItsSizeOnTheFirstLayout() {
        // With an exact 1000 x 800 measure and one video tile, the tile is 500 x 500 and centred
        // vertically: (800 - 500) / 2 = 150.
        MutilVideoWindow windows = new MutilVideoWindow(Robolectric.buildActivity(Activity.class).setup().get());
        VideoWindowInfo info = new VideoWindowInfo();
        info.setUserId("201");
        info.setUserName("李专家");
        info.setVideoAvailable(true);
        info.setAudioAvailable(true);
        windows.isAddSubView(info, true, true);
        windows.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        windows.layout(0, 0, 1000, 800);
        // one square tile, half the width, in the middle
        View tile = windows.getChildAt(0);
        assertEquals(500, tile.getWidth());
        assertEquals(500, tile.getHeight());
        assertEquals(150, tile.getTop());
    }

    @Test
    public void meetingEndsWhenTheLastExpertLeaves() throws Exception {
        join();
        TRTCCloud expert = expert(new ArrayList<>());
        waitFor(() -> meeting.videoWindows.getChildCount() == 2);
        // When the only expert exits, the remote tile is removed and a leave toast appears before
        // the meeting ends.
        expert.exitRoom();
        waitFor(() -> meeting.videoWindows.getChildCount() == 1);
        assertEquals("李专家离开会议室", ShadowToast.getTextOfLatestToast());
        // Advances the main looper by 2100 ms before waiting for the window to go.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        waitFor(() -> !meeting.rootView.isAttachedToWindow());
        assertEquals("视频会议已结束", ShadowToast.getTextOfLatestToast());
        // After the end toast the service is no longer in the room.
        assertFalse(meeting.inRoom);
    }

    @Test
    public void theSameAccountOnAnotherDeviceLeavesTheOwnWindowAlone() throws Exception {
        join();
        // A second sub-cloud enters with the signed-in user's id, like the same account on another
        // device.
        TRTCCloud other = TRTCCloud.sharedInstance(context()).createSubCloud();
        TRTCCloudDef.TRTCParams params = new TRTCCloudDef.TRTCParams();
        params.sdkAppId = 1400343504;
        params.userId = "101";   // the signed-in account
        params.roomId = room;
        params.userSig = "sig-101";
        other.enterRoom(params, TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL);
        waitFor(() -> "请在单端登录".equals(ShadowToast.getTextOfLatestToast()));
        // That second login adds no tile, and after it exits the own tile is still the only one,
        // with its name unchanged.
        assertEquals(1, meeting.videoWindows.getChildCount());
        other.exitRoom();
        idle();
        assertEquals(1, meeting.videoWindows.getChildCount());
        assertEquals("我", ((VideoWindow) meeting.videoWindows.getChildAt(0)).userNameText.getText().toString());
        meeting.hangupButton.performClick();
        waitFor(() -> !meeting.rootView.isAttachedToWindow());
    }

    @Test
    public void meetingRoomActivityEntersTheRoom() throws Exception {
        // MeetingRoomActivity gets the room id as a string extra, no record right, isLauncher
        // false and an empty expert list.
        room = videoConsultation();
        shadowOf((Application) context()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        Intent intent = new Intent(context(), MeetingRoomActivity.class).putExtra("roomId", String.valueOf(room))
                .putExtra("videoRecordRight", false).putExtra("isLauncher", false)
                .putExtra("expert", new ArrayList<>());
        MeetingRoomActivity activity = Robolectric.buildActivity(MeetingRoomActivity.class, intent).setup().get();
        waitFor(() -> activity.inRoom);
        assertEquals("我", activity.videoWindows.get(0).userNameText.getText().toString());
        waitFor(() -> !"00:00".equals(((TextView) activity.findViewById(R.id.video_time)).getText().toString()));
        // The activity's hang-up button finishes it and clears the stored video_status flag.
        activity.findViewById(R.id.video_guaduan).performClick();
        waitFor(activity::isFinishing);
        assertFalse(UserSession.getInstance(context()).getBooleanValue("video_status", true));
    }
}
