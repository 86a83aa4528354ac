// Stand-in for the native meeting engine's conference apps manager.
package com.belrozo.videobox.confapp;

import java.util.ArrayList;
import java.util.List;

/**
 * The meeting's conference apps. requestConfAppList returns whether a request went to the
 * server (the answer then comes as ON_REQUEST_CONF_APP_LIST); it starts false, so the list at
 * hand is used at once.
 */
public class CmmConfAppMgr {
    private static boolean sPrepareResult = true;

    private final List<String> mConfAppList = new ArrayList<>();
    private boolean mListUpdated;
    private boolean mTipShowed;
    private boolean mCanSendRequest;
    private int mRequestCount;

    /**
     * Prepares the app list for display; the answer is the static result (true = ready).
     */
    public static boolean prepareForAnalysis(boolean force) {
        return sPrepareResult;
    }

    public static void setPrepareResult(boolean result) {
        sPrepareResult = result;
    }

    /** Names of the meeting's conference apps. */
    public List<String> getConfAppList() {
        return mConfAppList;
    }

    /** Replaces the list and marks it updated. */
    public void setConfAppList(List<String> apps) {
        mConfAppList.clear();
        mConfAppList.addAll(apps);
        mListUpdated = true;
    }

    public boolean isConfAppListUpdated() {
        return mListUpdated;
    }

    public void setConfAppListUpdated(boolean updated) {
        this.mListUpdated = updated;
    }

    public boolean isTipShowed() {
        return mTipShowed;
    }

    public void setTipShowed(boolean showed) {
        this.mTipShowed = showed;
    }

    public boolean requestConfAppList() {
        mRequestCount++;
        return mCanSendRequest;
    }

    public void setCanSendRequest(boolean canSend) {
        this.mCanSendRequest = canSend;
    }

    public int getRequestCount() {
        return mRequestCount;
    }
}
