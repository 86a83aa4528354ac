/*
 * Buffers timestamps for a fixed set of user command ids and hands each buffer to a callback in
 * batches. startCaching creates one list per id and starts the ticker, and addUserStatus appends
 * while started. On every tick, flushCmd decides for each id whether to deliver. stop() drops all
 * buffers, growth counts and the callback. A buffer is delivered once it has grown little since
 * the last tick, so a steady burst keeps accumulating until it slows down or reaches the size cap.
 */
package com.belrozo.videobox.conference.context.cache;

import android.util.SparseArray;
import android.util.SparseIntArray;

import com.belrozo.videobox.SdkModeUtil;
import com.belrozo.videobox.ptapp.PTApp;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import us.zoom.androidlib.util.ZMLog;

public final class UserCmdCachePolicy extends TimedCachePolicy {

    private static final String TAG = "ZmUserCmdCachePolicy";

    private static final int MAX_CACHED_SIZE = 1000;

    private SparseArray<List<Long>> cachedTimestamps = new SparseArray<>();
    private SparseIntArray lastCounts = new SparseIntArray();

    private static final HashSet<Integer> TRACKED_CMDS = new HashSet<>();
    /**
     * Every id in CMD_IDS needs a non-zero limit here, because flushCmd divides by it;
     * TRACKED_CMDS and CMD_IDS list the same ids.
     */
    private static SparseIntArray cmdLimits = new SparseIntArray();
    private static final int[] CMD_IDS = new int[]{5, 82, 10, 13, 23, 18, 17, 16, 15};

    static {
        TRACKED_CMDS.add(5);
        TRACKED_CMDS.add(82);
        TRACKED_CMDS.add(10);
        TRACKED_CMDS.add(13);
        TRACKED_CMDS.add(23);
        TRACKED_CMDS.add(18);
        TRACKED_CMDS.add(17);
        TRACKED_CMDS.add(16);
        TRACKED_CMDS.add(15);
        cmdLimits.put(5, 5);
        cmdLimits.put(82, 5);
        cmdLimits.put(10, 5);
        cmdLimits.put(13, 5);
        cmdLimits.put(23, 5);
        cmdLimits.put(18, 5);
        cmdLimits.put(17, 5);
        cmdLimits.put(16, 5);
        cmdLimits.put(15, 5);
    }

    private UserCmdCallback callback;

    public interface UserCmdCallback {
        void onCmdsReady(boolean isOverLimitation, int id, List<Long> timestamps);
    }

    public final void startCaching(UserCmdCallback callback) {
        ZMLog.d(TAG, "start mStarted =%b", started);

        if (started) {
            return;
        }
        start();

        for (int cmd : CMD_IDS) {
            cachedTimestamps.put(cmd, new ArrayList<Long>());
        }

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
        cachedTimestamps.clear();
        this.callback = null;
    }

    @Override
    protected final void onTick() {
        for (int cmd : CMD_IDS) {
            flushCmd(cmd);
        }
    }

    public final boolean addUserStatus(int cmd, long timestamp) {
        if (!started) {
            return false;
        }
        if (TRACKED_CMDS.contains(cmd)) {
            List<Long> list = cachedTimestamps.get(cmd);
            if (list != null) {
                list.add(timestamp);
                return true;
            } else if (SdkModeUtil.isSDKMode() && !PTApp.isEnableFullLog) {
                return false;
            } else {
                // This is reached only while started with a tracked id that has no buffer; outside
                // SDK mode with reduced logging it is raised as an error instead of being dropped.
                throw new NullPointerException("onUserStatusChanged");
            }
        }
        return false;
    }

    private void flushCmd(int cmd) {
        List<Long> list = cachedTimestamps.get(cmd);
        int size = list == null ? 0 : list.size();
        if (size != 0) {
            int limit = cmdLimits.get(cmd);
            // With the default 300 ms interval and limit 5, growth below 300/10 = 30 since the
            // last tick counts as slowed. If the buffer then holds more than 300/5 = 60 entries,
            // or in any case holds 1000 or more, it is delivered flagged as over the limit.
            boolean isTooFast =
                    (size - lastCounts.get(cmd, 0)) < (interval / (limit * 2));
            if ((isTooFast && size > (interval / limit)) || size >= MAX_CACHED_SIZE) {
                if (this.callback != null) {
                    this.callback.onCmdsReady(true, cmd, list);
                }
                // The callback gets the live list, which is emptied right after it returns, so a
                // receiver that keeps the entries must copy them.
                list.clear();
            } else if (isTooFast) {
                if (this.callback != null) {
                    this.callback.onCmdsReady(false, cmd, list);
                }
                list.clear();
            }
            // Records 0 after a delivery, or the unchanged size when the buffer keeps growing; the
            // next tick measures growth against this value.
            lastCounts.put(cmd, list.size());
        }
    }
}
