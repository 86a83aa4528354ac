/*
 * Checks that UserEventCachePolicy batches events by type, with a separate limit per type, and
 * delivers each batch through the main looper after startWith. Before start or after stop, events
 * are refused, and stop leaves the looper with no scheduled task. An event type without its own
 * limit throws, unless SDK mode is on and full logging is off, in which case the event is refused.
 */
package com.belrozo.videobox.conference.context.cache;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belrozo.videobox.SdkModeUtil;
import com.belrozo.videobox.ptapp.PTApp;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserEventCachePolicyTest {
    private final UserEventCachePolicy policy = new UserEventCachePolicy();
    private final List<String> flushed = new ArrayList<>();

    private void add(int type, int count) {
        for (int i = 0; i < count; i++) {
            // Every event uses the same second argument, 7, and the loop index as the third, so
            // only the type and the count differ between batches.
            assertTrue(policy.addEvent(type, 7, i, 1));
        }
    }

    private List<String> tick(long ms) {
        flushed.clear();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        return flushed;
    }

    @Test
    public void perTypeLimitsAndStop() {
        // Without a started callback, even type 0 is refused.
        assertFalse(policy.addEvent(0, 7, 1, 1));
        policy.startWith((over, type, list) -> flushed.add(over + " " + type + " " + list.size()));
        // Fourteen events of type 1 flush at once, not over the limit.
        add(1, 14);
        assertEquals("[false 1 14]", tick(0).toString());
        // Types 0 and 2 each get 31 events: nothing arrives in the first 300 ms, then both flush
        // in the second step. Type 0 is flagged over its limit while type 2 is not, so the two
        // types have different limits.
        add(0, 31);
        add(2, 31);
        assertTrue(tick(300).isEmpty());
        assertEquals("[true 0 31, false 2 31]", tick(300).toString());

        policy.stop();
        // Stopping must cancel the periodic flush, so the looper reports no scheduled task.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
        assertFalse(policy.addEvent(0, 7, 1, 1));
    }

    @Test
    public void unknownTypeThrowsUnlessSdkModeWithoutFullLog() {
        policy.startWith((over, type, list) -> flushed.add("called"));
        try {
            // Type 3 has no entry in the policy, which surfaces as a NullPointerException in
            // normal mode.
            policy.addEvent(3, 7, 1, 1);
            fail();
        } catch (NullPointerException expected) {
        }
        // In SDK mode the same call returns false instead of throwing, but once full logging is on
        // it throws again.
        SdkModeUtil.setSDKMode(true);
        try {
            assertFalse(policy.addEvent(3, 7, 1, 1));
            PTApp.isEnableFullLog = true;
            policy.addEvent(3, 7, 1, 1);
            fail();
        } catch (NullPointerException expected) {
        } finally {
            // SDK mode and full logging are process-wide flags, so they are restored and the
            // policy stopped even when an assertion fails.
            SdkModeUtil.setSDKMode(false);
            PTApp.isEnableFullLog = false;
            policy.stop();
        }
    }
}
