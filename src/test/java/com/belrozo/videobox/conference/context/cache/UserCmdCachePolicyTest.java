/*
 * Feeds user status commands into UserCmdCachePolicy and steps the main looper by hand to see when
 * each command's batch is delivered. Delivery only happens through the looper, so tick() clears
 * the record of earlier flushes and idles the looper for a set time. The test covers refusal
 * before start and of an unaccepted command, immediate delivery of a small batch, delayed delivery
 * of larger batches marked as over the limit, and the end of all scheduled work after stop.
 */
package com.belrozo.videobox.conference.context.cache;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class UserCmdCachePolicyTest {
    private final UserCmdCachePolicy policy = new UserCmdCachePolicy();
    private final List<String> flushed = new ArrayList<>();
    /**
     * The policy posts its flushes to the main looper, which Robolectric does not run on its own
     * here.
     */
    private final ShadowLooper looper = shadowOf(Looper.getMainLooper());

    private void add(int cmd, int count) {
        for (int i = 0; i < count; i++) {
            assertTrue(policy.addUserStatus(cmd, i));
        }
    }

    /**
     * Returns the flushes that ran during this time only, because the shared list is cleared
     * first.
     */
    private List<String> tick(long ms) {
        flushed.clear();
        looper.idleFor(Duration.ofMillis(ms));
        return flushed;
    }

    @Test
    public void trickleFlushedBurstOverLimitStopEndsTicks() {
        // Before startCaching there is no callback, so additions are refused.
        assertFalse(policy.addUserStatus(5, 1));
        policy.startCaching((over, id, list) -> flushed.add(over + " " + id + " " + list));
        add(5, 2);
        // Command 4 is refused even while caching runs, unlike commands 5, 10 and 82.
        assertFalse(policy.addUserStatus(4, 1));
        // Two entries for command 5 flush at once, with the over-limit flag false and the ids in
        // the order they were added.
        assertEquals("[false 5 [0, 1]]", tick(0).toString());
        // With 61 entries for command 10, nothing arrives within the first 300 ms, and the second
        // 300 ms step delivers them flagged as over the limit.
        add(10, 61);
        assertTrue(tick(300).isEmpty());
        assertTrue(tick(300).get(0).startsWith("true 10 [0, 1, "));
        // A burst of 1000 entries for command 82 still produces one flush, and the next 300 ms
        // step is empty, so the burst leaves no further flush pending.
        add(82, 1000);
        assertEquals(1, tick(300).size());
        assertTrue(flushed.get(0).startsWith("true 82"));
        assertTrue(tick(300).isEmpty());

        policy.stop();
        // After stop the looper holds no scheduled task, so no periodic flush survives.
        assertEquals(Duration.ZERO, looper.getNextScheduledTaskTime());
        assertFalse(policy.addUserStatus(5, 1));
    }
}
