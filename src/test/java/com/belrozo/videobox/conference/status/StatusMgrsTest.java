/*
 * Tests ImmersiveStatusMgr and VideoStatusMgr through the UI commands they post to a live
 * ConfActivityNormal. This test class registers itself as the command listener for the range from
 * MY_VIDEO_STATUS_CHANGED to IMMERSE_MODE_DISABLE, and take() returns and clears the commands
 * gathered so far. Both managers, ConfMgr and several helper singletons hold process-wide state,
 * so reset() runs before the activity is built and again after it is destroyed. Each immersive
 * test starts from immerseOn() and then feeds status events, layout requests and download reports,
 * checking the exact command order that follows.
 */
package com.belrozo.videobox.conference.status;

import static com.belrozo.videobox.conference.model.message.ZmConfUICmdType.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import com.belrozo.videobox.ConfActivityNormal;
import com.belrozo.videobox.confapp.ConfAppProtos.CmmVideoStatus;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.ZmNativeUIMgr;
import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;
import com.belrozo.videobox.confapp.meeting.immersive.ZmImmersiveMgr;
import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.model.event.ConfStatusEvent;
import com.belrozo.videobox.conference.model.event.ConfUICmdEvents;
import com.belrozo.videobox.conference.model.event.PackageDownloadEvent;
import com.belrozo.videobox.conference.model.message.ConfUICmdMessage;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.kubi.KubiDeviceMgr;
import com.belrozo.videobox.utils.confui.ConfActivityHelper;
import com.belrozo.videobox.utils.confui.ConfUIHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;

/** ImmersiveStatusMgr and VideoStatusMgr, seen through the UI commands the activity gets. */
@RunWith(RobolectricTestRunner.class)
public class StatusMgrsTest implements ConfUICmdEvents {
    private final ImmersiveStatusMgr ism = ImmersiveStatusMgr.getInstance();
    private final VideoStatusMgr vsm = VideoStatusMgr.getInstance();
    private final ConfMgr conf = ConfMgr.getInstance();
    private ActivityController<ConfActivityNormal> ctl;
    /**
     * Not final, because take() swaps in a new list each time it hands back the old one.
     */
    private List<ZmConfUICmdType> cmds = new ArrayList<>();

    @Before
    public void setUp() {
        reset();
        ctl = Robolectric.buildActivity(ConfActivityNormal.class).setup();
        // Registers this class for every command type in the enum range between the two named
        // constants, inclusive, for the View session of the activity.
        ConfUIHelper.addConfUICmdsForActivity(ctl.get(), ZmUISessionType.View, this,
                new HashSet<>(EnumSet.range(MY_VIDEO_STATUS_CHANGED, IMMERSE_MODE_DISABLE)));
    }

    @After
    public void tearDown() {
        ctl.destroy();
        reset();
    }

    /**
     * Clears the status managers and every flag the tests change: layout L1 compatibility, the
     * immersive kill switch, the Kubi device, my-video-started and the activity helper status.
     */
    private void reset() {
        conf.reset();
        ism.reset();
        vsm.reset();
        ZmNativeUIMgr.getInstance().setLayoutIncompatible("L1", false);
        ZmImmersiveMgr.getInstance().setImmerseModeDisabled(false);
        KubiDeviceMgr.getInstance(null).setDeviceOn(false);
        ConfDataHelper.getInstance().setMyVideoStarted(false);
        ConfActivityHelper.setStatus(0);
    }

    /** The commands received since the last call. */
    private List<ZmConfUICmdType> take() {
        List<ZmConfUICmdType> out = cmds;
        cmds = new ArrayList<>();
        return out;
    }

    /**
     * Records the command type and returns true, because add on an ArrayList always succeeds.
     */
    public <T> boolean handleUICommand(ConfUICmdMessage<T> msg) {
        return cmds.add(msg.getType());
    }

    /**
     * The per-user callbacks are not used by these tests and report the event as not handled.
     */
    public boolean onUserStatusChanged(int inst, int status, long userId, int data) {
        return false;
    }

    public boolean onUsersStatusChanged(int inst, boolean hold, int type, List<Long> userIds) {
        return false;
    }

    /** Host turns immersive mode on with layout L1. */
    private void immerseOn() {
        // Immersive mode on, host layout L1 and a float layout have to be set before status event
        // 182 and layout request 84 are handled, which together must produce exactly one
        // crop-changed command.
        conf.setImmerseModeOn(true);
        conf.setHostVideoLayoutID("L1");
        conf.setFloatLayoutAsXml("<layout/>");
        assertTrue(ism.onConfStatusEvent(new ConfStatusEvent(182)));
        assertTrue(ism.handleLayoutRequest(84));
        assertEquals(asList(IMMERSE_MODE_CROP_CHANGED), take());
    }

    /** Engine download report: 0 done (package kept), 3 progress, 4 failed. */
    private void download(String id, int status, int progress) {
        // Only status 0 records the package as downloaded, matching what the engine would have
        // stored before reporting completion.
        if (status == 0) {
            conf.getConfContext().addDownloadedPackage(id);
        }
        assertTrue(ism.onDownloadEvent(new PackageDownloadEvent(id, status, progress)));
    }

    @Test
    public void immersiveDownloadEnableUpdateReloadDisable() {
        immerseOn();
        // Request 85 on a layout not yet downloaded shows the download bar and queues one download
        // request for L1.
        assertTrue(ism.handleLayoutRequest(85));
        assertEquals(asList(IMMERSE_MODE_SHOW_DOWNLOAD_BAR), take());
        assertEquals(asList("L1"), conf.getDownloadVideoLayoutRequests());
        download("L1", 3, 40);
        // Status event 8 makes the manager post the download bar again, and the 40 from the
        // progress report is kept as the download progress.
        ism.onConfStatusEvent(new ConfStatusEvent(8));
        assertEquals(asList(IMMERSE_MODE_SHOW_DOWNLOAD_BAR), take());
        assertEquals(40, ism.getDownloadProgress());
        download("L1", 0, 100);
        // Completion posts at least three commands, and only the third is checked, which must be
        // IMMERSE_MODE_ENABLE.
        assertEquals(IMMERSE_MODE_ENABLE, take().get(2));

        ism.handleLayoutRequest(85);
        // With L1 already downloaded and enabled, request 85 hides the bar and sends a plain
        // update.
        assertEquals(asList(IMMERSE_MODE_HIDE_DOWNLOAD_BAR, IMMERSE_MODE_UPDATE), take());
        // Switching to L2 and going through 84, 85 and its download shows the bar, hides it twice
        // and ends in UPDATE_RELOAD instead of UPDATE, because the layout changed.
        conf.setHostVideoLayoutID("L2");
        ism.handleLayoutRequest(84);
        ism.handleLayoutRequest(85);
        download("L2", 0, 100);
        assertEquals(asList(IMMERSE_MODE_SHOW_DOWNLOAD_BAR, IMMERSE_MODE_HIDE_DOWNLOAD_BAR,
                IMMERSE_MODE_HIDE_DOWNLOAD_BAR, IMMERSE_MODE_UPDATE_RELOAD), take());

        // Turning immersive mode off and repeating status event 182 posts a single disable
        // command.
        conf.setImmerseModeOn(false);
        ism.onConfStatusEvent(new ConfStatusEvent(182));
        assertEquals(asList(IMMERSE_MODE_DISABLE), take());
    }

    @Test
    public void immersiveIncompatibleFailedAndDisabled() {
        immerseOn();
        // An incompatible layout produces the version tip once, even though request 85 is sent
        // twice.
        ZmNativeUIMgr.getInstance().setLayoutIncompatible("L1", true);
        ism.handleLayoutRequest(85);
        ism.handleLayoutRequest(85);
        assertEquals(asList(IMMERSE_TIP_VERSION_INCOMPATIBLE), take());

        ZmNativeUIMgr.getInstance().setLayoutIncompatible("L1", false);
        // The commands from this request are discarded, so the next check sees only the failure
        // report.
        ism.handleLayoutRequest(85);
        take();
        // A failed download shows the failure tip, hides the bar and resets the progress to 0.
        download("L1", 4, 0);
        assertEquals(asList(IMMERSE_TIP_DOWNLOAD_FAILED, IMMERSE_MODE_HIDE_DOWNLOAD_BAR), take());
        assertEquals(0, ism.getDownloadProgress());

        // With immersive mode disabled globally, both the layout request and the status event
        // report false.
        ZmImmersiveMgr.getInstance().setImmerseModeDisabled(true);
        assertFalse(ism.handleLayoutRequest(85));
        assertFalse(ism.onConfStatusEvent(new ConfStatusEvent(182)));
    }

    @Test
    public void videoSendingStatusTellsUiSessionAndKubi() {
        // The status object says my video is sending and Kubi is enabled, so one status change
        // must reach the UI, bump the my-video-started count to 1 and turn the Kubi device on.
        CmmVideoStatus status = new CmmVideoStatus();
        status.setIsSending(true);
        conf.getMyself().setVideoStatusObj(status);
        conf.getConfContext().setKubiEnabled(true);
        assertTrue(vsm.onVideoStatusChanged(5, 1, true));
        assertEquals(asList(MY_VIDEO_STATUS_CHANGED), take());
        assertTrue(vsm.isSending());
        assertEquals(1, conf.getVideoObj().getMyVideoStartedCount());
        assertTrue(KubiDeviceMgr.getInstance(null).isDeviceOn());
    }

    @Test
    public void videoResumeFailureShowsCameraAlertOnceUnlessStatus4() {
        ConfDataHelper data = ConfDataHelper.getInstance();
        // The camera is unavailable and my video is marked started. Under activity helper status
        // 4, resumeMyVideo shows no dialog.
        conf.getVideoObj().setCameraAvailable(false);
        data.setMyVideoStarted(true);
        ConfActivityHelper.setStatus(4);
        vsm.resumeMyVideo(ctl.get());
        assertNull(ShadowDialog.getLatestDialog());

        // Under status 0 it shows the camera alert and clears the started flag. A second resume
        // with the flag set again shows no new dialog, so the alert appears once.
        ConfActivityHelper.setStatus(0);
        vsm.resumeMyVideo(ctl.get());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(data.isMyVideoStarted());
        data.setMyVideoStarted(true);
        vsm.resumeMyVideo(ctl.get());
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        // The alert is dismissed so it does not stay open on the activity that tearDown destroys.
        ShadowDialog.getLatestDialog().dismiss();
    }
}
