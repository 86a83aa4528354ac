/*
 * Queues chat messages and delivers them to a callback in batches, using a one-second base tick.
 * While the front activity is the conference activity, the tick period switches to a configured
 * message interval; otherwise it returns to the base. onTick decides from how much the queue has
 * grown whether to flush. clearCachedMessages lets callers drop the queue and the growth baseline
 * at any time.
 */
package com.belrozo.videobox.conference.context.cache;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.common.CommonSettings;
import com.belrozo.videobox.conference.model.data.UserMessage;

import java.util.LinkedList;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;

public final class UserMsgCachePolicy extends TimedCachePolicy {


    private static final String TAG = "ZmUserMsgPolicy";

    private static final long WINDOW_DIVISOR = 5;
    private static final int MAX_MESSAGES = 400;

    private UserMsgCallback callback;
    private LinkedList<UserMessage> cachedMessages = new LinkedList<>();
    /**
     * Queue size left after the previous tick. stop() leaves it unchanged, while
     * clearCachedMessages resets it to 0.
     */
    private long lastSize = 0;

    public UserMsgCachePolicy() {
        super((byte) 0);
    }

    public interface UserMsgCallback {
        void onMessagesReady(boolean isOverLimitation, LinkedList<UserMessage> list);
    }

    public final boolean addMessage(boolean isXMPP, String senderJid, long senderId, String receiverJid, long receiverId,
            String msgId, String content, long timestamp) {
        if (!started) {
            return false;
        }
        UserMessage message = new UserMessage(
                isXMPP, senderJid, senderId, receiverJid, receiverId, msgId, content, timestamp);
        cachedMessages.addLast(message);
        return true;
    }

    @Override
    public final void stop() {
        ZMLog.d(TAG, "end mStarted =%b", started);

        if (!started) {
            return;
        }
        super.stop();

        cachedMessages.clear();
        callback = null;
    }

    @Override
    protected final void onTick() {
        int size = cachedMessages.size();
        if (size == 0) {
            return;
        }
        if ((ZMActivity.getFrontActivity() instanceof ConfActivity)) {
            if (interval == baseInterval) {
                interval = CommonSettings.msgInterval;
                // Returning here skips the flush on the tick that changes the period, so the next
                // decision is measured at the new interval.
                return;
            }
        } else if (interval != baseInterval){
            interval = baseInterval;
        }
        // At 1000 ms, growth under 100 messages delivers the queue, flagged over the limit if it
        // holds more than 200. A queue of 400 or more is always delivered with the flag.
        boolean tooFast = (size - lastSize) < (interval / 10);
        if ((tooFast && size > (interval / WINDOW_DIVISOR)) || size >= MAX_MESSAGES) {
            if (this.callback != null) {
                this.callback.onMessagesReady(true, cachedMessages);
            }
            // The callback receives the live queue, which is cleared right after it returns.
            cachedMessages.clear();
        } else if (tooFast) {
            if (this.callback != null) {
                this.callback.onMessagesReady(false, cachedMessages);
            }
            cachedMessages.clear();
        }
        lastSize = cachedMessages.size();
    }

    public final void clearCachedMessages() {
            ZMLog.d(TAG, "clearCachedChatMessages: ");
            cachedMessages.clear();
            lastSize = 0L;
        }

    public final void startCaching(UserMsgCallback callback) {
        ZMLog.d(TAG, "start mStarted =%b", started);

        if (started) {
            return;
        }
        start();

        this.callback = callback;
    }
}
