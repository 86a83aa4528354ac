/*
 * Tests that ConfUIHelper registers a ConfUICmdEvents subscriber for the activity hosting a view
 * or fragment, and removes it again. It does this by counting how often one dispatched command
 * reaches the subscriber. dispatch resets the counter, sends one command through
 * ConfContextManager and returns the count, so 1 means subscribed and 0 means not. The second test
 * uses a view whose context is the application: adding throws NullPointerException unless SDK mode
 * is on and full logging is off. The @After method turns both flags off again.
 */
package com.belrozo.videobox.utils.confui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.belrozo.videobox.ConfActivityNormal;
import com.belrozo.videobox.SdkModeUtil;
import com.belrozo.videobox.conference.context.ConfContextManager;
import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.model.event.ConfUICmdEvents;
import com.belrozo.videobox.conference.model.message.ConfUICmdMessage;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.ptapp.PTApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConfUIHelperTest {
    /**
     * The single command type the subscriber is registered for and the one that dispatch sends.
     */
    private static final ZmConfUICmdType CMD = ZmConfUICmdType.IMMERSE_TIP_DOWNLOAD_FAILED;
    /**
     * The add and remove methods take a set of types, so the one command is wrapped in a HashSet.
     */
    private static final HashSet<ZmConfUICmdType> CMDS = new HashSet<>(Collections.singleton(CMD));

    /**
     * Number of handleUICommand calls since dispatch last set it to zero.
     */
    private int received;

    /**
     * Only handleUICommand counts; the two user-status callbacks return false and are never
     * triggered here.
     */
    private final ConfUICmdEvents subscriber = new ConfUICmdEvents() {
        public <T> boolean handleUICommand(ConfUICmdMessage<T> message) {
            received++;
            return true;
        }

        public boolean onUserStatusChanged(int confInstId, int status, long userId, int data) {
            return false;
        }

        public boolean onUsersStatusChanged(int confInstId, boolean hold, int type, List<Long> userIds) {
            return false;
        }
    };

    @After
    public void reset() {
        // Both flags are changed through static members, so they are reset here to keep them from
        // leaking into later tests.
        SdkModeUtil.setSDKMode(false);
        PTApp.isEnableFullLog = false;
    }

    private int dispatch() {
        received = 0;
        ConfContextManager.getInstance().dispatchUICmd(new ConfUICmdMessage<Void>(CMD, null));
        return received;
    }

    @Test
    public void viewAndFragmentSubscribeThenUnsubscribe() {
        // A fully set-up activity gives the view and the fragment a host to register with.
        ActivityController<ConfActivityNormal> controller = Robolectric.buildActivity(ConfActivityNormal.class).setup();
        ConfActivityNormal activity = controller.get();
        // The view is created with the activity as its context, which is how its host is found.
        View view = new View(activity);
        ConfUIHelper.addConfUICmdsForView(view, ZmUISessionType.View, subscriber, CMDS);
        assertEquals(1, dispatch());
        // With false as the last argument, removal still works while the activity is alive.
        ConfUIHelper.removeConfUICmdsForViewQuietly(view, ZmUISessionType.View, subscriber, CMDS, false);
        assertEquals(0, dispatch());

        Fragment fragment = new Fragment();
        // commitNow attaches the fragment synchronously, so it already has an activity when the
        // add call runs.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "t12").commitNow();
        ConfUIHelper.addConfUICmdsForFragment(fragment, ZmUISessionType.Main_Thumbnail, subscriber, CMDS);
        assertEquals(1, dispatch());
        // This remove form takes a single command type instead of a set.
        ConfUIHelper.removeConfUICmdForFragment(fragment, ZmUISessionType.Main_Thumbnail, subscriber, CMD);
        assertEquals(0, dispatch());

        // After destroy the activity has no nodes: only the Quietly form with true ignores that.
        controller.destroy();
        ConfUIHelper.removeConfUICmdsForViewQuietly(view, ZmUISessionType.View, subscriber, CMDS, true);
        // Adding to the destroyed activity throws, because it no longer has the nodes.
        assertAddThrows(view);
    }

    @Test
    public void hostWithoutActivityThrowsUnlessSdkModeWithoutFullLog() {
        // An application context means the view has no host activity.
        View view = new View(RuntimeEnvironment.getApplication());
        assertAddThrows(view);
        SdkModeUtil.setSDKMode(true);
        ConfUIHelper.addConfUICmdsForView(view, ZmUISessionType.View, subscriber, CMDS);
        // In SDK mode, a fragment that was never attached is accepted as well.
        ConfUIHelper.addConfUICmdsForFragment(new Fragment(), ZmUISessionType.View, subscriber, CMDS);
        PTApp.isEnableFullLog = true;
        assertAddThrows(view);
    }

    /**
     * Fails the test unless adding throws NullPointerException.
     */
    private void assertAddThrows(View view) {
        try {
            ConfUIHelper.addConfUICmdsForView(view, ZmUISessionType.View, subscriber, CMDS);
            fail();
        } catch (NullPointerException expected) {
            // the missing host or node is reported
        }
    }
}
