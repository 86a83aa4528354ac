/*
 * Runs a subclass's onTick repeatedly through an Android Handler. start() posts an immediate
 * message, and each handled message runs onTick and then reposts itself after the current
 * interval. stop() clears the flag and drops any pending messages. Because the delay is read after
 * onTick returns, a subclass that changes interval inside onTick sets the next delay.
 */
package com.belrozo.videobox.conference.context.cache;

import android.os.Handler;
import android.os.Message;

public abstract class TimedCachePolicy {

    private static final int DEFAULT_INTERVAL = 300; // ms

    private final int policyId = 1;
    protected long interval = DEFAULT_INTERVAL;
    protected final long baseInterval;

    protected boolean started = false;

    /**
     * The no-argument Handler constructor ties the loop to the looper of the thread that builds
     * the policy, so onTick and every reschedule run on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            if (msg.what != policyId) {
                super.handleMessage(msg);
            } else {
                // Checking started here ends the loop when a message was already being dispatched
                // as stop() ran.
                if (TimedCachePolicy.this.started) {
                    onTick();
                    TimedCachePolicy.this.handler.sendEmptyMessageDelayed(TimedCachePolicy.this.policyId, interval);
                }
            }
        }
    };

    public TimedCachePolicy() {
        baseInterval = DEFAULT_INTERVAL;
    }

    // Variant that ticks once per second instead of the default interval
    public TimedCachePolicy(byte marker) {
        interval = 1000L;
        baseInterval = 1000L;
    }

    public void stop() {
        started = false;
        this.handler.removeCallbacksAndMessages(null);
    }

    protected abstract void onTick();

    protected final void start() {
        started = true;
        // Removing the pending message first keeps a repeated start() from running two tick chains
        // at once.
        this.handler.removeMessages(this.policyId);
        this.handler.sendEmptyMessage(this.policyId);
    }
}
