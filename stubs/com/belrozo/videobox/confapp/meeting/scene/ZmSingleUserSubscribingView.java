// Stand-in for the video renderer's view that shows one user (draws nothing).
package com.belrozo.videobox.confapp.meeting.scene;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.belrozo.videobox.conference.model.session.ConfSessionHost;
import com.belrozo.videobox.view.video.VideoRenderer;

import us.zoom.androidlib.util.ZMLog;

/**
 * A view subscribed to the picture of one user through its render unit. init prepares it,
 * startRunning shows a user (creating the unit on first use), stopRunning stops showing, and
 * release drops the unit.
 */
public abstract class ZmSingleUserSubscribingView extends View {
    private static final String TAG = "ZmSingleUserSubscribingView";

    /** The current unit, null before the first creation and after release. */
    protected ZmBaseRenderUnit mRenderingUnit;
    private ConfSessionHost mSessionHost;
    private VideoRenderer.Type mRendererType;
    protected boolean mInitOption1;
    protected boolean mInitOption2;
    private boolean mInitialized;
    private boolean mRunning;
    private int mRoundRadius;

    public ZmSingleUserSubscribingView(Context context) {
        super(context);
    }

    public ZmSingleUserSubscribingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZmSingleUserSubscribingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Gives the unit this view renders with; called when the view has none. */
    public abstract ZmBaseRenderUnit createRenderUnit(int confInstType, int width, int height);

    public void init(ConfSessionHost host, VideoRenderer.Type type, boolean option1, boolean option2) {
        ZMLog.d(TAG, "init type=%s", type);
        this.mSessionHost = host;
        this.mRendererType = type;
        this.mInitOption1 = option1;
        this.mInitOption2 = option2;
        this.mInitialized = true;
    }

    /** Stops a running unit, then drops it; init is needed again. */
    public void release() {
        ZMLog.d(TAG, "release");
        if (mRunning) {
            stopRunning();
        }
        mRenderingUnit = null;
        mInitialized = false;
    }

    public void startRunning(int confInstType, long userId) {
        ZMLog.d(TAG, "startRunning confInstType=%d userId=%d", confInstType, userId);
        if (mRenderingUnit == null) {
            mRenderingUnit = createRenderUnit(confInstType, getWidth(), getHeight());
        }
        mRunning = true;
        onStartRunning(confInstType, userId);
    }

    public void stopRunning() {
        ZMLog.d(TAG, "stopRunning");
        onStopRunning(false);
        mRunning = false;
    }

    /** Starts the unit for the user; overrides call super first. */
    public void onStartRunning(int confInstType, long userId) {
        if (mRenderingUnit != null) {
            mRenderingUnit.startRunning(confInstType, userId);
        }
    }

    /** Stops the unit; with holdRenderingUnit it keeps its user. Overrides call super first. */
    public void onStopRunning(boolean holdRenderingUnit) {
        if (mRenderingUnit != null) {
            mRenderingUnit.stopRunning(holdRenderingUnit);
        }
    }

    public void setRoundRadius(int px) {
        this.mRoundRadius = px;
    }

    public int getRoundRadius() {
        return mRoundRadius;
    }

    /** The current unit (mRenderingUnit), for tests. */
    public ZmBaseRenderUnit getRenderingUnit() {
        return mRenderingUnit;
    }

    public boolean isInitialized() {
        return mInitialized;
    }

    public boolean isRunning() {
        return mRunning;
    }

    public ConfSessionHost getSessionHost() {
        return mSessionHost;
    }

    public VideoRenderer.Type getRendererType() {
        return mRendererType;
    }
}
