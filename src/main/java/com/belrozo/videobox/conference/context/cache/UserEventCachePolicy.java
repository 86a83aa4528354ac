/*
 * Collects user events for types 0, 1 and 2 and passes them to a callback in batches. It uses the
 * same tick-based rule as the command cache, but with a divisor and size cap for each type.
 * startWith creates the three buffers and starts ticking, addEvent appends, and onTick flushes
 * each type in turn. stop() discards buffers, growth counts and the callback.
 */
package com.belrozo.videobox.conference.context.cache;

import android.util.SparseArray;
import android.util.SparseIntArray;

import com.belrozo.videobox.SdkModeUtil;
import com.belrozo.videobox.ptapp.PTApp;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.util.ZMLog;

public final class UserEventCachePolicy extends TimedCachePolicy {

    private static final String TAG = "ZmUserEventCachePolicy";

    private SparseArray<List<UserEvent>> cachedEvents = new SparseArray<>();
    private SparseIntArray lastCounts = new SparseIntArray();
    /**
     * Type 2 uses divisor 5 and cap 1500, while types 0 and 1 use divisor 10 and cap 1000. A type
     * missing from batchSizes gets cap 0, which makes every non-empty buffer of that type count as
     * over the limit.
     */
    private SparseIntArray batchDivisors = new SparseIntArray();
    private SparseIntArray batchSizes = new SparseIntArray();

    private UserEventCallback callback;

    public UserEventCachePolicy() {
        batchDivisors.put(0, 10);
        batchDivisors.put(2, 5);
        batchDivisors.put(1, 10);

        batchSizes.put(0, 1000);
        batchSizes.put(2, 1500);
        batchSizes.put(1, 1000);
    }

    public interface UserEventCallback {
        void onEventsReady(boolean isOverLimitation, int type, List<UserEvent> list);
    }

    public final void startWith(UserEventCallback callback) {
        ZMLog.d(TAG, "start mStarted =%b", started);

        if (started) {
            return;
        }
        start();

        cachedEvents.put(0, new ArrayList<UserEvent>());
        cachedEvents.put(2, new ArrayList<UserEvent>());
        cachedEvents.put(1, new ArrayList<UserEvent>());

        this.callback = callback;
    }

    @Override
    public final void stop() {
        ZMLog.d(TAG, "end mStarted =%b", started);

        if (!started) {
            return;
        }
        super.stop();

        lastCounts.clear();
        cachedEvents.clear();
        this.callback = null;
    }

    @Override
    protected final void onTick() {
        flushEvents(0);
        flushEvents(1);
        flushEvents(2);
    }

    public final boolean addEvent(int type, long userId, long number, int value) {
        if (!started) {
            return false;
        }
        // Only types given a buffer by startWith are accepted. Any other type returns false in SDK
        // mode without full logging, and throws otherwise.
        List<UserEvent> list = cachedEvents.get(type);
        if (list != null) {
            list.add(new UserEvent(userId, number, value));
            return true;
        } else if (SdkModeUtil.isSDKMode() && !PTApp.isEnableFullLog) {
            return false;
        } else {
            throw new NullPointerException("onReceiveUserEvent");
        }
    }

    private void flushEvents(int type) {
        List<UserEvent> list = cachedEvents.get(type);
        int size = list == null ? 0 : list.size();
        if (size == 0) {
            return;
        }
        int divisor = batchDivisors.get(type);
        // For type 0 at 300 ms, growth under 300/20 = 15 delivers the batch. It is flagged over
        // the limit if the buffer holds more than 30 entries or reaches 1000.
        boolean tooFast = (size - lastCounts.get(type, 0)) < (interval / (divisor * 2));
        if ((tooFast && size > (interval / divisor)) || size >= batchSizes.get(type, 0)) {
            if (this.callback != null) {
                this.callback.onEventsReady(true, type, list);
            }
            list.clear();
        } else if (tooFast) {
            if (this.callback != null) {
                this.callback.onEventsReady(false, type, list);
            }
            list.clear();
        }
        // Stores 0 after a delivery, or the kept size, as the baseline for the next tick's growth
        // check.
        lastCounts.put(type, list.size());
    }
}
