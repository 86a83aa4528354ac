/*
 * Checks when UserMsgCachePolicy hands batched chat messages to its callback, driven by the main
 * looper. A small batch flushes at once, larger ones wait and arrive flagged as over the limit,
 * and clearing the cache drops what is pending. While a ConfActivityNormal is in the foreground,
 * delivery waits for CommonSettings.msgInterval. The @After method stops the policy so no flush
 * posted by one test runs in another.
 */
package com.belrozo.videobox.conference.context.cache;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belrozo.videobox.ConfActivityNormal;
import com.belrozo.videobox.common.CommonSettings;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class UserMsgCachePolicyTest {
    private final UserMsgCachePolicy policy = new UserMsgCachePolicy();
    private final List<String> flushed = new ArrayList<>();

    private void add(int count) {
        for (int i = 0; i < count; i++) {
            // Every message is identical except the last argument, the loop index, so only the
            // count matters to the flushes.
            assertTrue(policy.addMessage(false, "a", 1, "b", 2, "c", "hi", i));
        }
    }

    private List<String> tick(long ms) {
        flushed.clear();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        return flushed;
    }

    @After
    public void stop() {
        policy.stop();
    }

    @Test
    public void trickleBurstClearAndStop() {
        // Before startCaching, additions are refused.
        assertFalse(policy.addMessage(false, "a", 1, "b", 2, "c", "hi", 0));
        policy.startCaching((over, list) -> flushed.add(over + " " + list.size()));
        // Ninety-nine messages flush on the next looper pass, not flagged as over the limit.
        add(99);
        assertEquals("[false 99]", tick(0).toString());
        // Two hundred and one messages wait through the first 1000 ms and arrive flagged as over
        // the limit after the second step.
        add(201);
        assertTrue(tick(1000).isEmpty());
        assertEquals("[true 201]", tick(1000).toString());
        // Four hundred messages arrive within one 1000 ms step, still flagged as over the limit.
        add(400);
        assertEquals("[true 400]", tick(1000).toString());
        // The 150 messages pending here are discarded by clearCachedMessages, so the later flush
        // carries only the 120 added after it.
        add(150);
        assertTrue(tick(1000).isEmpty());
        policy.clearCachedMessages();
        // These 120 take two 1000 ms steps to arrive and are not flagged, which shows the clear
        // also reset the count that the flag depends on.
        add(120);
        assertTrue(tick(1000).isEmpty());
        assertEquals("[false 120]", tick(1000).toString());

        policy.stop();
        // After stop the looper has no pending flush.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void confActivityInFrontDefersToMsgInterval() {
        // The activity is set up before caching starts, so the policy sees a conference activity
        // in the foreground from the first message.
        ActivityController<ConfActivityNormal> conf = Robolectric.buildActivity(ConfActivityNormal.class).setup();
        try {
            policy.startCaching((over, list) -> flushed.add(over + " " + list.size()));
            add(3);
            // With the activity resumed, three messages are held for exactly msgInterval ms:
            // nothing at 0 ms or at msgInterval - 1 ms, and the flush comes at the next
            // millisecond.
            assertTrue(tick(0).isEmpty());
            assertTrue(tick(CommonSettings.msgInterval - 1).isEmpty());
            assertEquals("[false 3]", tick(1).toString());
            // After the activity is paused, three more messages arrive within one msgInterval, and
            // a further three within 1000 ms.
            conf.pause();
            add(3);
            assertEquals("[false 3]", tick(CommonSettings.msgInterval).toString());
            add(3);
            assertEquals("[false 3]", tick(1000).toString());
        } finally {
            // The activity is already paused on the normal path, so this pause, stop and destroy
            // chain also runs when an assertion fails earlier.
            conf.pause().stop().destroy();
        }
    }
}
