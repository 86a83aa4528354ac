/*
 * Tests the main conference thumbnail inside a Robolectric-built ConfActivityNormal by sending it
 * UI commands through the ConfContextManager singleton, as the real meeting flow would. The tests
 * check which render unit the view picks and whether it runs, the view's visibility and
 * translation, the size, gravity and margins of its FrameLayout parameters, what touch drags and
 * clicks do, and which status commands reach the render unit. The ConfMgr and ConfContextManager
 * singletons hold state across tests, so they are reset before each activity is built and again
 * after it is destroyed.
 */
package com.belrozo.videobox.view.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.belrozo.nydus.VideoSize;
import com.belrozo.videobox.ConfActivityNormal;
import com.belrozo.videobox.broadcast.model.common.BroadcastStatusData;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.meeting.scene.ZmBaseRenderUnit;
import com.belrozo.videobox.confapp.meeting.scene.share.ZmUserShareRenderUnit;
import com.belrozo.videobox.confapp.meeting.scene.uservideo.ZmEmojiUserVideoRenderUnit;
import com.belrozo.videobox.conference.context.ConfContextManager;
import com.belrozo.videobox.conference.context.uisession.ZmMainThumbnailSession.Type;
import com.belrozo.videobox.conference.model.data.ThumbnailRunInfo;
import com.belrozo.videobox.conference.model.data.UserStatusData;
import com.belrozo.videobox.conference.model.data.UsersStatusData;
import com.belrozo.videobox.conference.model.event.ConfStatusEvent;
import com.belrozo.videobox.conference.model.message.ConfUICmdMessage;
import com.belrozo.videobox.conference.model.message.InnerMessage;
import com.belrozo.videobox.conference.model.message.ZmConfInnerMsgType;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

import us.zoom.videomeetings.R;

/** The main thumbnail on the started conference screen (display 320x470 px), driven by commands. */
@RunWith(RobolectricTestRunner.class)
public class MainThumbnailTest {
    /**
     * Process-wide singleton, so a test's users, video types and share sizes stay until reset()
     * runs.
     */
    private final ConfMgr mgr = ConfMgr.getInstance();
    private ActivityController<ConfActivityNormal> controller;
    private ThumbnailRenderView view;

    @Before
    public void setUp() {
        // Reset before building the activity, so the activity starts from the engine's start state
        // with only the local user, id 1.
        mgr.reset();
        ConfContextManager.getInstance().reset();
        // setup() creates, starts and resumes the activity, so the thumbnail view exists and is
        // attached when it is looked up.
        controller = Robolectric.buildActivity(ConfActivityNormal.class).setup();
        view = controller.get().findViewById(R.id.thumbnailRenderView);
    }

    @After
    public void tearDown() {
        // Destroy the activity before resetting the engine, so the next test builds a new activity
        // against new state.
        controller.pause().stop().destroy();
        mgr.reset();
    }

    private static void cmd(ZmConfUICmdType type, Object data) {
        ConfContextManager.getInstance().dispatchUICmd(new ConfUICmdMessage<>(type, data));
    }

    private static void run(VideoSource source, Type type, long userId) {
        // The 1 is the conference instance type, the same type ConfMgr is built with, which
        // view.getConfInstType() is later expected to report.
        cmd(ZmConfUICmdType.MAIN_THUMBNAIL_RUN, new ThumbnailRunInfo(source, type, 1, userId));
    }

    private ZmBaseRenderUnit unit() {
        return view.getRenderingUnit();
    }

    @Test
    public void runShareStopUpdateAndPause() {
        CameraVideoSource camera = new CameraVideoSource();
        run(camera, Type.Video, 5);
        assertEquals(View.VISIBLE, view.getVisibility());
        ZmBaseRenderUnit video = unit();
        assertTrue(video instanceof ZmEmojiUserVideoRenderUnit && video.isRunning());
        assertEquals(1, view.getConfInstType());
        assertEquals(5, view.getUserId());

        // In a view-only meeting a share run is ignored and the video unit stays in place; only
        // after the flag is cleared does the share run replace it.
        mgr.setViewOnlyMeeting(true);
        run(new ShareVideoSource(), Type.Share, 7);
        assertSame(video, unit());
        mgr.setViewOnlyMeeting(false);
        ShareVideoSource share = new ShareVideoSource();
        run(share, Type.Share, 7);
        // Switching to a share unit stops the previous video unit instead of leaving it running.
        assertFalse(video.isRunning());
        assertTrue(unit() instanceof ZmUserShareRenderUnit && unit().getUserId() == 7);

        // Stop keeps the share unit but not running, and hides the view as INVISIBLE rather than
        // GONE.
        cmd(ZmConfUICmdType.MAIN_THUMBNAIL_STOP, null);
        assertFalse(unit().isRunning());
        assertEquals(View.INVISIBLE, view.getVisibility());
        // An update copies the source's offset into the view's translation even while the
        // thumbnail is stopped.
        share.setOffset(30, -40);
        cmd(ZmConfUICmdType.MAIN_THUMBNAIL_UPDATE, null);
        assertEquals(30f, view.getTranslationX(), 0f);
        assertEquals(-40f, view.getTranslationY(), 0f);

        // While the activity is paused, a run leaves the view invisible. The activity is resumed
        // afterwards so that tearDown can pause it again.
        controller.pause();
        run(camera, Type.Video, 5);
        assertEquals(View.INVISIBLE, view.getVisibility());
        controller.resume();
    }

    private void touch(int action, long time, float x, float y) {
        // Down time is 0 for every event; only the event time varies. Idling the main looper runs
        // any work the view posted while handling the event.
        view.dispatchTouchEvent(MotionEvent.obtain(0, time, action, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String layout() {
        FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) view.getLayoutParams();
        // Gives "WxH gGRAVITY left,top,right,bottom", for example "75x100 g53 16,58,16,66".
        return p.width + "x" + p.height + " g" + p.gravity + " " + p.leftMargin + "," + p.topMargin
                + "," + p.rightMargin + "," + p.bottomMargin;
    }

    @Test
    public void sizeFromRatioAndSnapToCorners() {
        CameraVideoSource camera = new CameraVideoSource();
        run(camera, Type.Video, 5);
        // video type 0: 3:4 on a portrait display, 5% of its area, top-right below the top bar
        assertEquals("75x100 g" + (Gravity.TOP | Gravity.RIGHT) + " 16,58,16,66", layout());

        CmmUser user = new CmmUser(6, "U");
        user.setVideoStatusObj(new ConfAppProtos.CmmVideoStatus());
        // Packed as CmmVideoStatus describes, height 0x02D0 = 720 above width 0x0500 = 1280, so a
        // 16:9 landscape stream. With video type 2 this gives a 115x65 box, about the same area as
        // the default 75x100.
        user.getVideoStatusObj().setResolution(0x02D00500L);
        mgr.addUser(user);
        mgr.getVideoObj().setVideoType(6, 2);
        run(camera, Type.Video, 6);
        assertTrue(layout().startsWith("115x65 "));
        // Width 1 and height 100 is an extreme portrait ratio. The USERS_STATUS_CHANGED command
        // for user 6 makes the view recompute its size from the new ratio.
        user.getVideoStatusObj().setResolution(1, 100);
        cmd(ZmConfUICmdType.USERS_STATUS_CHANGED, new UsersStatusData(1, false, 18, Arrays.asList(6L)));
        assertTrue(layout().startsWith("3x352 "));
        // The local user has no video status object, yet with type 2 its box is landscape 100x75.
        mgr.getVideoObj().setVideoType(ConfMgr.DEFAULT_MY_USER_ID, 2);
        run(camera, Type.Video, ConfMgr.DEFAULT_MY_USER_ID);
        assertTrue(layout().startsWith("100x75 "));
        // A 1080x1920 portrait share gives the portrait counterpart of the 16:9 box, 65x115.
        mgr.getShareObj().setShareDataResolution(7, new VideoSize(1080, 1920));
        run(new ShareVideoSource(), Type.Share, 7);
        assertTrue(layout().startsWith("65x115 "));

        run(camera, Type.Video, 5);
        // With the toolbar hidden, the top margin drops from 58 to 16 and the bottom margin from
        // 66 to 26 once an update is sent.
        controller.get().showToolbar(false, false);
        cmd(ZmConfUICmdType.MAIN_THUMBNAIL_UPDATE, null);
        assertTrue(layout().endsWith(" 16,16,16,26"));

        // Down and up at the same point 10 ms apart count as a click, which switches the camera
        // source's layout.
        touch(MotionEvent.ACTION_DOWN, 0, 250, 30);
        touch(MotionEvent.ACTION_UP, 10, 250, 30);
        assertTrue(camera.isLayoutSwitched());
        // slow drag to the lower left: nearest corner; a drag is no click
        touch(MotionEvent.ACTION_DOWN, 1000, 250, 30);
        touch(MotionEvent.ACTION_MOVE, 2000, 100, 300);
        // Translation follows the finger during a drag: 100 - 250 = -150.
        assertEquals(-150f, view.getTranslationX(), 0f);
        touch(MotionEvent.ACTION_UP, 3000, 100, 300);
        assertTrue(layout().contains(" g" + (Gravity.BOTTOM | Gravity.LEFT) + " "));
        // Still true after the drag: the drag did not count as a second click that would toggle
        // the layout back.
        assertTrue(camera.isLayoutSwitched());
        // short fast fling up, ending in the lower half: only the vertical side changes
        touch(MotionEvent.ACTION_DOWN, 4000, 50, 400);
        touch(MotionEvent.ACTION_MOVE, 4010, 50, 380);
        touch(MotionEvent.ACTION_UP, 4020, 50, 360);
        assertTrue(layout().contains(" g" + (Gravity.TOP | Gravity.LEFT) + " "));
    }

    @Test
    public void statusCommandsReachRenderUnit() {
        mgr.getShareObj().setSharingUserId(9);
        run(new CameraVideoSource(), Type.Video, 5);
        ZmEmojiUserVideoRenderUnit unit = (ZmEmojiUserVideoRenderUnit) unit();
        List<Long> ids = Arrays.asList(5L);
        // Each status kind is sent twice with different codes. Only the calls in the expected list
        // reach the unit, in dispatch order.
        cmd(ZmConfUICmdType.USER_STATUS_CHANGED, new UserStatusData(1, 11, 5, 0));
        cmd(ZmConfUICmdType.USER_STATUS_CHANGED, new UserStatusData(1, 12, 5, 0));
        cmd(ZmConfUICmdType.USERS_STATUS_CHANGED, new UsersStatusData(1, false, 5, ids));
        cmd(ZmConfUICmdType.USERS_STATUS_CHANGED, new UsersStatusData(1, false, 16, ids));
        cmd(ZmConfUICmdType.CONF_CMD_STATUS_CHANGED, new ConfStatusEvent(139));
        cmd(ZmConfUICmdType.CONF_CMD_STATUS_CHANGED, new ConfStatusEvent(199));
        cmd(ZmConfUICmdType.PT_COMMON_EVENT, new BroadcastStatusData(3));
        ConfContextManager.getInstance().dispatchInnerMsg(
                new InnerMessage<>(ZmConfInnerMsgType.IN_SCENE_BEFORE_SWITCH_CAMERA, null));
        ((ViewGroup) view.getParent()).removeView(view);
        cmd(ZmConfUICmdType.USER_STATUS_CHANGED, new UserStatusData(1, 11, 5, 0));

        assertEquals(Arrays.asList("sinkActiveVideoChanged", "sinkVideoStatusChanged", "sinkPictureReady",
                "onAvatarPermissionChanged", "onAttentionWhitelistChanged", "sinkBeforeSwitchCamera"),
                unit.getSinkCalls());
        // The unit must receive the very list that was dispatched, not a copy.
        assertSame(ids, unit.getLastSinkUserIds());
        assertEquals(1, unit.getRenderInfo().getAspectMode());
    }
}
