/*
 * Tests the apps button on the toolbar of a started ConfActivityNormal. The button becomes visible
 * only once the app list is marked updated, the conference is connected and a status change
 * arrives. A command sent while the activity is paused takes effect on resume, and afterwards the
 * button follows the toolbar's visibility. A click asks CmmConfAppMgr for the list and shows a
 * cancelable waiting dialog. ON_REQUEST_CONF_APP_LIST then brings either the list dialog or a
 * failure alert; if the request cannot be sent, the alert appears at once. dispatch and click idle
 * the main looper so posted work has run before each assertion.
 */
package com.belrozo.videobox.view.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.ConfActivityNormal;
import com.belrozo.videobox.confapp.CmmConfAppMgr;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.conference.context.ConfContextManager;
import com.belrozo.videobox.conference.model.message.ConfUICmdMessage;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.utils.confui.ConfActivityHelper;
import com.belrozo.videobox.view.AppListDialog;
import com.belrozo.videobox.view.MessageTip;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

/** The apps button (imgViewApps) on the toolbar of a started ConfActivityNormal. */
@RunWith(RobolectricTestRunner.class)
public class ZmAppsSignalingPanelTest {
    /**
     * Tag of the one-time tip fragment shown next to the button.
     */
    private static final String TIP = "TIP_ACCESS_APPS_DES";
    /**
     * Tag of the waiting dialog that is shown while the list request is pending.
     */
    private static final String WAIT = ZmAppsSignalingPanel.WAITING_DIALOG_TAG;

    private ActivityController<ConfActivityNormal> controller;
    private ConfActivity activity;
    private FragmentManager fm;
    private View panel;
    private CmmConfAppMgr appMgr;

    @Before
    public void setUp() {
        // activities that other tests left attached would also take the commands (and the one tip)
        ConfContextManager.getInstance().reset();
        ConfMgr.getInstance().reset();
        appMgr = ConfMgr.getInstance().getConfAppMgr();
        controller = Robolectric.buildActivity(ConfActivityNormal.class).setup();
        activity = controller.get();
        fm = activity.getSupportFragmentManager();
        // The button under test, found in the activity's own layout.
        panel = activity.findViewById(R.id.imgViewApps);
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        ConfMgr.getInstance().reset();
        // Static switches changed by some tests; they are restored so later tests see the
        // defaults.
        CmmConfAppMgr.setPrepareResult(true);
        ConfActivityHelper.setAppsTipSuppressed(false);
    }

    private static void dispatch(ZmConfUICmdType type, Object data) {
        ConfContextManager.getInstance().dispatchUICmd(new ConfUICmdMessage<>(type, data));
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click() {
        panel.performClick();
        idle();
    }

    /**
     * On failure neither the waiting nor the list dialog remains, and the latest dialog is the
     * load-failed alert. It is dismissed so the next check sees a new one.
     */
    private void assertFailureAlert() {
        assertNull(fm.findFragmentByTag(WAIT));
        assertNull(fm.findFragmentByTag(AppListDialog.TAG));
        ZMAlertDialog alert = (ZMAlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertEquals(activity.getString(R.string.zm_third_app_notice_load_failed_133459), alert.getMessage());
        alert.dismiss();
    }

    @Test
    public void appearsWhenListUpdatedAndTipShowsOnce() {
        // The button stays hidden first with the list not yet updated, then while disconnected,
        // then with status 14. Status 15 below is what shows it.
        dispatch(ZmConfUICmdType.ON_CONF_APP_LIST_UPDATED, null);
        appMgr.setConfAppListUpdated(true);
        ConfMgr.getInstance().setConfConnected(false);
        dispatch(ZmConfUICmdType.ON_CONF_APP_LIST_UPDATED, null);
        ConfMgr.getInstance().setConfConnected(true);
        dispatch(ZmConfUICmdType.CONF_STATUS_CHANGED, 14);
        assertEquals(View.GONE, panel.getVisibility());

        // queued while the activity is paused, run when it resumes
        controller.pause();
        dispatch(ZmConfUICmdType.CONF_STATUS_CHANGED, 15);
        assertEquals(View.GONE, panel.getVisibility());
        controller.resume();
        idle();
        assertEquals(View.VISIBLE, panel.getVisibility());
        View toolbar = activity.findViewById(R.id.panelToolbar);
        assertEquals(View.VISIBLE, toolbar.getVisibility());
        // The first appearance shows the tip as a dialog fragment.
        assertTrue(((DialogFragment) fm.findFragmentByTag(TIP)).getDialog().isShowing());

        // the toolbar hides itself later, taking the button and its tip along
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ConfActivity.DEFAULT_TOOLBAR_HIDE_DELAY));
        assertEquals(View.GONE, toolbar.getVisibility());
        assertEquals(View.GONE, panel.getVisibility());
        assertFalse(MessageTip.isShown(fm, TIP));

        // The button returns, but the tip is not shown a second time.
        dispatch(ZmConfUICmdType.ON_CONF_APP_LIST_UPDATED, null);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertFalse(MessageTip.isShown(fm, TIP));
    }

    @Test
    public void clickWaitsThenShowsListOrFailureAlert() {
        // Two app names; the list dialog joins them with a newline.
        appMgr.setConfAppList(Arrays.asList("Whiteboard", "Poll"));
        appMgr.setCanSendRequest(true);
        click();
        DialogFragment waiting = (DialogFragment) fm.findFragmentByTag(WAIT);
        assertTrue(waiting.getDialog().isShowing());
        assertTrue(waiting.isCancelable());
        // A true result removes the waiting dialog and shows the list.
        dispatch(ZmConfUICmdType.ON_REQUEST_CONF_APP_LIST, true);
        assertNull(fm.findFragmentByTag(WAIT));
        AppListDialog list = (AppListDialog) fm.findFragmentByTag(AppListDialog.TAG);
        assertEquals("Whiteboard\nPoll", ((ZMAlertDialog) list.getDialog()).getMessage());
        list.dismiss();

        click();
        assertNotNull(fm.findFragmentByTag(WAIT));
        dispatch(ZmConfUICmdType.ON_REQUEST_CONF_APP_LIST, false);
        assertFailureAlert();

        // not sent: handled at once, here with a failing prepareForAnalysis
        appMgr.setCanSendRequest(false);
        CmmConfAppMgr.setPrepareResult(false);
        click();
        assertFailureAlert();
        // All three clicks reach the app manager, including the one whose request was not sent.
        assertEquals(3, appMgr.getRequestCount());
    }

    @Test
    public void followsToolbar() {
        // Showing the toolbar before the list is updated leaves the button hidden.
        activity.showToolbar(true, false);
        assertEquals(View.GONE, panel.getVisibility());
        appMgr.setConfAppListUpdated(true);
        // With the tip suppressed, the button appears without it.
        ConfActivityHelper.setAppsTipSuppressed(true);
        dispatch(ZmConfUICmdType.ON_CONF_APP_LIST_UPDATED, null);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertFalse(MessageTip.isShown(fm, TIP));

        activity.showToolbar(false, false);
        assertEquals(View.GONE, panel.getVisibility());
        activity.showToolbar(true, false);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // Without an app manager the button hides, even while the toolbar is shown.
        ConfMgr.getInstance().setConfAppMgr(null);
        activity.showToolbar(true, false);
        assertEquals(View.GONE, panel.getVisibility());
    }
}
