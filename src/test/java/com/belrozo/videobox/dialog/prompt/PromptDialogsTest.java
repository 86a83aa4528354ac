/*
 * Drives the live-transcript request, approval and host-disabled dialogs and the
 * registration-required dialog on ConfActivityNormal by clicking their buttons, then checks the
 * counters and flags recorded on ConfMgr. Each dialog is found by its fragment tag, and click()
 * idles the looper so the fragment removal runs before the check. Some scenarios finish an
 * activity and start a new one, so every controller is kept and tearDown destroys those not
 * already destroyed. ConfMgr and SDK mode are process-wide, so both are reset after each test.
 */
package com.belrozo.videobox.dialog.prompt;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_NEUTRAL;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.belrozo.videobox.ConfActivityNormal;
import com.belrozo.videobox.SdkModeUtil;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.conference.model.data.LiveTranscriptRequest;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.widget.ZMAlertDialog;

/** The live-transcript and registration dialogs on the conference activity, through their buttons. */
@RunWith(RobolectricTestRunner.class)
public class PromptDialogsTest {
    private final ConfMgr mgr = ConfMgr.getInstance();
    /**
     * Several activities can be started in one test because leaving the meeting finishes the
     * current one, and each must still be torn down.
     */
    private final List<ActivityController<ConfActivityNormal>> started = new ArrayList<>();
    private ActivityController<ConfActivityNormal> controller;
    private ConfActivityNormal activity;

    @Before
    public void setUp() {
        mgr.reset();
        start();
    }

    @After
    public void tearDown() {
        for (ActivityController<ConfActivityNormal> c : started) {
            // An activity already destroyed cannot go through pause, stop and destroy again, so it
            // is skipped.
            if (!c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
        mgr.reset();
        SdkModeUtil.setSDKMode(false);
    }

    private void start() {
        controller = Robolectric.buildActivity(ConfActivityNormal.class).setup();
        started.add(controller);
        activity = controller.get();
    }

    /**
     * Returns null when no fragment carries the tag, which is how a closed dialog is detected.
     */
    private ZMAlertDialog dialog(String tag) {
        Fragment f = activity.getSupportFragmentManager().findFragmentByTag(tag);
        return f == null ? null : (ZMAlertDialog) ((DialogFragment) f).getDialog();
    }

    /** Clicks the button and lets the fragment removal run; true when the dialog is gone. */
    private boolean click(String tag, int which) {
        dialog(tag).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog(tag) == null;
    }

    @Test
    public void requestSendsNamedOrAnonymousOrNothing() {
        String tag = RequestLiveTranscriptDialog.class.getName();
        RequestLiveTranscriptDialog.showDialog(activity);
        // Showing the request dialog twice must leave exactly one fragment.
        RequestLiveTranscriptDialog.showDialog(activity);
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
        // The neutral button's parent is a vertical LinearLayout, so the buttons are stacked and
        // not side by side.
        assertEquals(LinearLayout.VERTICAL, ((LinearLayout) dialog(tag).getButton(BUTTON_NEUTRAL).getParent()).getOrientation());
        // Neutral sends an anonymous request, positive sends a named one, and negative closes the
        // dialog without sending anything, so the count stays at 2.
        assertTrue(click(tag, BUTTON_NEUTRAL));
        assertEquals(1, mgr.getLiveTranscriptRequestCount());
        assertTrue(mgr.isLastLiveTranscriptRequestAnonymous());
        RequestLiveTranscriptDialog.showDialog(activity);
        assertTrue(click(tag, BUTTON_POSITIVE));
        assertEquals(2, mgr.getLiveTranscriptRequestCount());
        assertFalse(mgr.isLastLiveTranscriptRequestAnonymous());
        RequestLiveTranscriptDialog.showDialog(activity);
        assertTrue(click(tag, BUTTON_NEGATIVE));
        assertEquals(2, mgr.getLiveTranscriptRequestCount());
    }

    @Test
    public void approvalQueue() {
        mgr.addUser(new CmmUser(5, "Ann"));
        LiveTranscriptRequest named = new LiveTranscriptRequest(5, false);
        LiveTranscriptRequest anon = new LiveTranscriptRequest(5, true);
        LiveTranscriptRequest unknown = new LiveTranscriptRequest(9, false);
        String generic = "A participant asked to enable live transcript";
        // Requests queue: the first shows with the user's name, found through user 5, while the
        // second waits with no fragment of its own.
        LiveTranscriptApprovalDialog.addRequest(activity, named);
        LiveTranscriptApprovalDialog.addRequest(activity, anon);
        assertEquals("Ann asked to enable live transcript", dialog(named.toString()).getMessage().toString());
        assertNull(dialog(anon.toString()));
        // Back does not close it: only a button answers the request and lets the next one show.
        dialog(named.toString()).onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(dialog(named.toString()));
        // Decline answers the head request and shows the next one.
        assertTrue(click(named.toString(), BUTTON_NEUTRAL));
        // Declining records an approval answer of false and brings up the anonymous request with
        // the generic wording.
        assertEquals(1, mgr.getApproveLiveTranscriptCount());
        assertFalse(mgr.getLastApproveLiveTranscript());
        assertEquals(generic, dialog(anon.toString()).getMessage().toString());
        // Enable drops the rest of the queue, so the next request shows at once.
        LiveTranscriptApprovalDialog.addRequest(activity, named);
        // The request named was queued behind anon, but enabling drops it, so the next request
        // added, unknown, shows at once.
        assertTrue(click(anon.toString(), BUTTON_POSITIVE));
        assertTrue(mgr.getLastApproveLiveTranscript());
        LiveTranscriptApprovalDialog.addRequest(activity, unknown);
        // User 9 is not in the meeting, so the message falls back to the generic text.
        assertEquals(generic, dialog(unknown.toString()).getMessage().toString());
        // Decline-and-don't-ask-again declines, turns requests off and drops the queue.
        LiveTranscriptApprovalDialog.addRequest(activity, anon);
        assertTrue(click(unknown.toString(), BUTTON_NEGATIVE));
        // Three answers so far: decline for named, enable for anon and this decline for unknown.
        assertEquals(3, mgr.getApproveLiveTranscriptCount());
        assertFalse(mgr.getLastApproveLiveTranscript());
        assertFalse(mgr.getConfStatusObj().isAllowRequestLiveTranscriptEnabled());
        // The request named added after requests are turned off still shows a dialog. Confirming
        // it leaves no fragment on the activity.
        LiveTranscriptApprovalDialog.addRequest(activity, named);
        assertTrue(click(named.toString(), BUTTON_POSITIVE));
        assertTrue(activity.getSupportFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void hostDisabledNoticeClosesOnOkOnly() {
        String tag = HostDisableLiveTranscriptDialog.class.getName();
        HostDisableLiveTranscriptDialog.showDialog(activity);
        // The notice cannot be closed by touching outside it, and its OK button closes it.
        assertFalse(shadowOf(dialog(tag)).isCancelableOnTouchOutside());
        assertTrue(click(tag, BUTTON_POSITIVE));
    }

    @Test
    public void registrationRegisterLoginCancel() {
        String tag = RegistrationRequiredDialog.class.getName();
        MeetingInfoProtos.MeetingInfoProto item = new MeetingInfoProtos.MeetingInfoProto();
        // The registration URL on the meeting item is what the positive button opens.
        item.setWebinarRegUrl("https://example.com/reg");
        mgr.getConfContext().setMeetingItem(item);
        RegistrationRequiredDialog.showDialog(activity);
        // The dialog is not cancelable, and for a meeting that is not a webinar its message says
        // meeting.
        assertFalse(shadowOf(dialog(tag)).isCancelable());
        assertEquals("This meeting requires registration. Register or sign in to join.", dialog(tag).getMessage().toString());
        // Neutral asks to log in to join, counted once, and does not leave the meeting.
        assertTrue(click(tag, BUTTON_NEUTRAL));
        assertEquals(1, mgr.getLoginToJoinMeetingCount());
        assertFalse(mgr.isLeaving());
        RegistrationRequiredDialog.showDialog(activity);
        // Positive opens the registration URL with ACTION_VIEW, leaves the meeting and finishes
        // the activity.
        click(tag, BUTTON_POSITIVE);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/reg", view.getDataString());
        assertTrue(mgr.isLeaving());
        assertTrue(activity.isFinishing());

        // After a reset with the webinar flag set, a new activity is needed because the previous
        // one is finishing. The message now says webinar.
        mgr.reset();
        mgr.getConfContext().setWebinar(true);
        start();
        RegistrationRequiredDialog.showDialog(activity);
        assertEquals("This webinar requires registration. Register or sign in to join.", dialog(tag).getMessage().toString());
        // Negative leaves and finishes without starting any activity, because this reset removed
        // the meeting item and its URL.
        click(tag, BUTTON_NEGATIVE);
        assertTrue(mgr.isLeaving());
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // SDK mode: the meeting is left at once and the URL opens 400 ms later, after the click
        // has removed the fragment.
        mgr.getConfContext().setMeetingItem(item);
        SdkModeUtil.setSDKMode(true);
        start();
        RegistrationRequiredDialog.showDialog(activity);
        click(tag, BUTTON_POSITIVE);
        assertTrue(mgr.isLeaving());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals("https://example.com/reg", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
