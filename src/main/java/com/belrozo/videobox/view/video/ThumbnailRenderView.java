/*
 * Shows one participant's video or shared screen in a small, rounded, floating thumbnail that the
 * user can drag or fling to a screen corner. The size comes from an aspect ratio taken from the
 * video resolution, the share resolution or the display orientation, scaled so the view covers
 * about 5% of the display. The position comes from gravity plus margins that keep clear of the
 * conf activity's top bar and toolbar. While attached, two listeners that hold the view weakly
 * receive inner messages and UI commands and route them either to ratio and size recomputation or
 * to the bound rendering unit. Touches go to a gesture detector: dragging moves the view by
 * translation, and on release the offset becomes layout params before an animated move to the
 * chosen corner.
 */
package com.belrozo.videobox.view.video;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.transition.TransitionManager;

import com.belrozo.nydus.VideoSize;
import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.broadcast.model.common.BroadcastStatusData;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.ShareSessionMgr;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.confapp.meeting.scene.ZmBaseRenderUnit;
import com.belrozo.videobox.confapp.meeting.scene.ZmSingleUserSubscribingView;
import com.belrozo.videobox.confapp.meeting.scene.share.ZmUserShareRenderUnit;
import com.belrozo.videobox.confapp.meeting.scene.uservideo.ZmEmojiUserVideoRenderUnit;
import com.belrozo.videobox.confapp.meeting.scene.uservideo.ZmUserVideoRenderUnit;
import com.belrozo.videobox.conference.confinst.helper.ConfLocalHelper;
import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.model.event.ConfStatusEvent;
import com.belrozo.videobox.conference.model.handler.InnerMsgHandlerBase;
import com.belrozo.videobox.conference.model.handler.UICmdHandlerBase;
import com.belrozo.videobox.conference.model.message.ConfUICmdMessage;
import com.belrozo.videobox.conference.model.message.InnerMessage;
import com.belrozo.videobox.conference.model.message.ZmConfInnerMsgType;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.confinst.ConfInstMgr;
import com.belrozo.videobox.utils.confui.ConfActivityHelper;
import com.belrozo.videobox.utils.confui.ConfUIHelper;
import com.belrozo.videobox.utils.confui.ConfVideoHelper;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.List;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.util.ZmGestureDetector;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.utils.ZmUIUtils;

/**
 * Thumbnail view for single user or share
 * Touch events are handled by this view.
 */
public class ThumbnailRenderView extends ZmSingleUserSubscribingView {
    /** Default gravity that views are anchored to. */
    private static final int DEFAULT_GRAVITY_H = Gravity.RIGHT;
    private static final String TAG = ThumbnailRenderView.class.getName();
    /** Extra spacing in pixels added to the visible heights of the top bar and the toolbar. */
    private static final int EXTRA_MARGIN = 10;
    /** Round radius of thumbnail view */
    private static final float ROUND_RADIUS_DP = 10F;
    /**
     * Each margin is converted from dp to pixels once in initView. The bottom margin is 26dp, so
     * on a 3x-density screen it becomes 78px.
     */
    private static final float MARGIN_LEFT_DP = 16F;
    private static final float MARGIN_RIGHT_DP = 16F;
    private static final float MARGIN_TOP_DP = 16F;
    private static final float MARGIN_BOTTOM_DP = 16F + 10F;
    /** Default aspect ratio in portrait mode. */
    private static final float DEFAULT_ASPECT_RATIO_PORTRAIT = 3F / 4F;
    /** Background color of thumbnail view */
    private static final String BACKGROUND_COLOR_HEX = "#FF222222";
    /** Target type of inner message that the listener will listen on. */
    private static final HashSet<ZmConfInnerMsgType> INNER_MSG_TYPES = new HashSet<>();
    /** Target type of UI command that the listener will listen on. */
    private static final HashSet<ZmConfUICmdType> UI_CMD_TYPES = new HashSet<>();

    static {
        // These sets are passed unchanged to both register and unregister calls, so adding a type
        // here needs a matching case in the handlers below, or its messages return false.
        INNER_MSG_TYPES.add(ZmConfInnerMsgType.REFRESH_THUMBNAIL_LAYOUT);
        INNER_MSG_TYPES.add(ZmConfInnerMsgType.IN_SCENE_AFTER_SWITCH_CAMERA);
        INNER_MSG_TYPES.add(ZmConfInnerMsgType.IN_SCENE_BEFORE_SWITCH_CAMERA);

        // Only CONF_CMD_STATUS_CHANGED and PT_COMMON_EVENT are switched on in handleUICommand; the
        // two status-change types are handled by the onUserStatusChanged and onUsersStatusChanged
        // overrides.
        UI_CMD_TYPES.add(ZmConfUICmdType.USER_STATUS_CHANGED);
        UI_CMD_TYPES.add(ZmConfUICmdType.USERS_STATUS_CHANGED);
        UI_CMD_TYPES.add(ZmConfUICmdType.CONF_CMD_STATUS_CHANGED);
        UI_CMD_TYPES.add(ZmConfUICmdType.PT_COMMON_EVENT);
    }

    /**
     * Each listener is created once per view and given to both the register calls in
     * onAttachedToWindow and the unregister calls in onDetachedFromWindow. It reaches the view
     * through a WeakReference and returns false once the view has been collected.
     */
    private final InnerMsgListener mInnerMsgListener = new InnerMsgListener(this);
    private final UICmdListener mUICmdListener = new UICmdListener(this);
    /** Used for callbacks of event. */
    private ThumbnailClickListener mEventListener;
    /**
     * Whether this view is showing share or video. {@code true}: show share; {@code false}: show video.
     * You only need to set this flag TO MAKE SURE THE REAL CONTENT of this view is consistent with this flag during
     * rendering unit creating. It will not control the content of rendering unit anymore after creating.
     */
    private boolean mShowShare;
    /** Margins of this view */
    private int mLeftMargin;
    /**
     * The margin fields are never changed after initView. onDragFinished writes drag-derived
     * margins into the params directly, and the next updatePosition restores these values.
     */
    private int mRightMargin;
    private int mTopMargin;
    private int mBottomMargin;
    /** Gravities of this view */
    private int mGravityHorizontal;
    /**
     * Gravity starts as RIGHT|TOP. Only the two release calculations in GestureListener change it,
     * and updatePosition ORs both fields into params.gravity.
     */
    private int mGravityVertical;
    /** Round radius of this view. */
    private int mRoundRadius;
    /** Background color of this view. */
    private int mBackgroundColor;
    // RENDER-UNIT DEPENDENCE >>>
    /** Aspect ratio of this view. */
    private float mAspectRatio;
    // <<< RENDER-UNIT DEPENDENCE

    // GESTURE
    /** Whether this view is in dragging mode. */
    private boolean mDragging;
    /**
     * Built in initView, which every constructor calls, so onTouchEvent's fallback to super is
     * reached only if this is null.
     */
    private ZmGestureDetector mGestureDetector;
    /**
     * Translation captured when a drag begins. onDragging adds the reported dX/dY to these start
     * values, not to the current translation.
     */
    private float mTranslationStartX;
    private float mTranslationStartY;
    /**
     * Release speed above this value counts as a fling. If the platform minimum were 50 px/s, the
     * threshold would be 300 px/s.
     */
    private int mMinFlingVelocity;

    /**
     * Every constructor calls super first and then initView, so all three share the same defaults,
     * gesture setup and click handling.
     */
    public ThumbnailRenderView(Context context) {
        super(context);
        initView(context);
    }

    public ThumbnailRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ThumbnailRenderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Sets the defaults that layout and drag logic read later: RIGHT|TOP gravity, pixel margins,
     * corner radius, background color and a 3:4 starting ratio, which holds until a rendering unit
     * supplies a better one.
     */
    private void initView(Context context) {
        mGravityHorizontal = DEFAULT_GRAVITY_H;
        mGravityVertical = Gravity.TOP;
        mLeftMargin = ZmUIUtils.dip2px(context, MARGIN_LEFT_DP);
        mRightMargin = ZmUIUtils.dip2px(context, MARGIN_RIGHT_DP);
        mTopMargin = ZmUIUtils.dip2px(context, MARGIN_TOP_DP);
        mBottomMargin = ZmUIUtils.dip2px(context, MARGIN_BOTTOM_DP);
        mRoundRadius = ZmUIUtils.dip2px(context, ROUND_RADIUS_DP);
        mBackgroundColor = Color.parseColor(BACKGROUND_COLOR_HEX);
        mAspectRatio = DEFAULT_ASPECT_RATIO_PORTRAIT;

        // The platform minimum fling velocity is multiplied by six, so only clearly fast releases
        // choose an edge by direction; slower ones fall back to the nearest corner.
        mMinFlingVelocity = 6 * ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
        mGestureDetector = new ZmGestureDetector(context);
        mGestureDetector.setOnGestureListener(new GestureListener());

        // The radius is applied here and again in createRenderUnit, so a newly created unit also
        // starts with rounded corners.
        setRoundRadius(mRoundRadius);
        setBackgroundColor(mBackgroundColor);
        // onTouchEvent consumes touches without calling super, so this listener runs only on
        // performClick, for example from an accessibility action. The spoken-feedback check limits
        // it to that case, and ordinary taps reach handleThumbnailClick through
        // GestureListener.onClick.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(v.getContext())) {
                    handleThumbnailClick();
                }
            }
        });
    }

    /** Notify the listener of click event. */
    private void handleThumbnailClick() {
        // The click is dropped when isFastClick(this) returns true, so two quick taps notify the
        // listener once.
        if (ZmUIUtils.isFastClick(this)) {
            return;
        }
        ZMLog.i(TAG, "onThumbnailClicked");
        if (null != mEventListener) {
            mEventListener.onThumbnailClick();
        }
    }

    /**
     * Prefers the hosting activity's context for the display query and falls back to the view's
     * own context when no activity is found. A null result throws IllegalStateException, so every
     * sizing and corner calculation can rely on a non-null Point.
     */
    private Point getDisplaySize() {
        final Context activity = ZmUIUtils.getActivityFromView(this);
        final Point disp = ZmUIUtils.getDisplayInfo(null == activity ? getContext() : activity);
        if (null == disp) {
            throw new IllegalStateException("ThumbnailRenderView::getDisplaySize(), display=null");
        }
        return disp;
    }

    @Override
    public ZmBaseRenderUnit createRenderUnit(int confInstType, int width, int height) {
        // When a unit is already bound it is returned as is. mShowShare and the new dimensions are
        // then ignored until the unit is released.
        if (null != mRenderingUnit) {
            return mRenderingUnit;
        }

        setRoundRadius(mRoundRadius);

        final ZmBaseRenderUnit renderingUnit;
        // mShowShare is read only here. setShowShare must therefore be called before the unit is
        // created, or the content will not match the flag.
        if (mShowShare) {
            renderingUnit = new ZmUserShareRenderUnit(confInstType, width, height);
            renderingUnit.setId("ThumbnailRenderShare");
        } else {
            renderingUnit = new ZmEmojiUserVideoRenderUnit(confInstType, width, height);
            renderingUnit.setId("ThumbnailRenderVideo");
        }
        return renderingUnit;
    }

    /**
     * Get conf-inst-type of rendering-unit in this view.
     * @return conf-inst-type of a video or share rendering unit. {@code 0}: otherwise
     */
    public int getConfInstType() {
        // Only video and share units carry an instance type; a null or other unit yields 0, which
        // callers must treat as unbound.
        if (mRenderingUnit instanceof ZmUserVideoRenderUnit) {
            return ((ZmUserVideoRenderUnit) mRenderingUnit).getConfInstType();
        } else if (mRenderingUnit instanceof ZmUserShareRenderUnit) {
            return ((ZmUserShareRenderUnit) mRenderingUnit).getConfInstType();
        }
        return 0;
    }

    /**
     * This method gets called when building the accessibility node info directly
     * after setContentDescription has been called or when generating the
     * accessibility events before getContentDescription is called.
     * @return The content description.
     */
    @SuppressLint({"GetContentDescriptionOverride"})
    @Override
    public CharSequence getContentDescription() {
        // Reads the field once into a local, so the null check and the call use the same unit.
        // Without a unit, any description set the usual way is returned.
        final ZmBaseRenderUnit renderingUnit = mRenderingUnit;
        if (null == renderingUnit) {
            return super.getContentDescription();
        }
        return renderingUnit.getAccessibilityDescription();
    }

    /**
     * User id of rendering-unit in this view.
     * @return user id of a video or share rendering unit. {@code 0}: otherwise
     * @see #getConfInstType()
     */
    public long getUserId() {
        if (mRenderingUnit instanceof ZmUserVideoRenderUnit) {
            return ((ZmUserVideoRenderUnit) mRenderingUnit).getUserId();
        } else if (mRenderingUnit instanceof ZmUserShareRenderUnit) {
            return ((ZmUserShareRenderUnit) mRenderingUnit).getUserId();
        }
        return 0;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration happens on attach, and the matching removal happens on detach under the
        // same Main_Thumbnail session type. A detached view therefore receives no messages.
        ConfUIHelper.addConfInnerMsgTypesForView(this, ZmUISessionType.Main_Thumbnail, mInnerMsgListener, INNER_MSG_TYPES);
        ConfUIHelper.addConfUICmdsForView(this, ZmUISessionType.Main_Thumbnail, mUICmdListener, UI_CMD_TYPES);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        final ViewParent parent;
        // Ends any delayed transition that updatePosition started on the parent, so an animation
        // does not keep running against a view that has left the window.
        if ((parent = getParent()) instanceof ViewGroup) {
            TransitionManager.endTransitions((ViewGroup) parent);
        }
        // The quiet removal variants are used here, with the same listener objects and type sets
        // as in registration.
        ConfUIHelper.removeConfInnerMsgTypesForViewQuietly(this, ZmUISessionType.Main_Thumbnail, mInnerMsgListener, INNER_MSG_TYPES, true);
        ConfUIHelper.removeConfUICmdsForViewQuietly(this, ZmUISessionType.Main_Thumbnail, mUICmdListener, UI_CMD_TYPES, true);
    }

    @Override
    public void onStartRunning(int confInstType, long userId) {
        super.onStartRunning(confInstType, userId);
        // The ratio is computed before the size because updateViewSize reads mAspectRatio. The
        // position is applied without animation (isPosted false) and with zero translation,
        // snapping the view to its current corner.
        updateRatioAndSize();
        updatePosition(false, 0, 0);
    }

    @Override
    public void onStopRunning(boolean holdRenderingUnit) {
        super.onStopRunning(holdRenderingUnit);
        final ViewParent parent;
        // As on detach, pending parent transitions are cut short when rendering stops.
        if ((parent = getParent()) instanceof ViewGroup) {
            TransitionManager.endTransitions((ViewGroup) parent);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While the detector exists, every event is handed to it and reported as consumed. The
        // view keeps the whole gesture stream, and the framework's own click handling never sees
        // touches.
        if (null != mGestureDetector) {
            mGestureDetector.onTouchEvent(event);
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Set listener for thumbnail click event.
     * @param listener listener
     */
    public void setEventListener(ThumbnailClickListener listener) {
        mEventListener = listener;
    }

    /**
     * Specify showed content of this view(share or video).
     * @param show {@code true}: show share; {@code false}: show video
     */
    public void setShowShare(boolean show) {
        // Takes effect only in the next createRenderUnit call made while no unit is held.
        mShowShare = show;
    }

    /**
     * Gives GestureListener's debug logs the class tag.
     */
    static String getLogTag() {
        return TAG;
    }

    private void dispatchActiveVideoChanged() {
        ZMLog.i(TAG, "sinkActiveVideoChanged");
        // The dispatch helpers share one pattern: read mRenderingUnit once into a local and
        // forward only when it is a ZmUserVideoRenderUnit, so share units and a null unit ignore
        // the event.
        final ZmBaseRenderUnit renderingUnit = mRenderingUnit;
        if (renderingUnit instanceof ZmUserVideoRenderUnit) {
            ((ZmUserVideoRenderUnit) renderingUnit).sinkActiveVideoChanged();
        }
    }

    private void dispatchAfterSwitchCamera() {
        ZMLog.i(TAG, "sinkAfterSwitchCamera");
        // Paired with dispatchBeforeSwitchCamera; both come from the IN_SCENE camera-switch inner
        // messages.
        final ZmBaseRenderUnit renderingUnit = mRenderingUnit;
        if (renderingUnit instanceof ZmUserVideoRenderUnit) {
            ((ZmUserVideoRenderUnit) renderingUnit).sinkAfterSwitchCamera();
        }
    }

    private void dispatchBeforeSwitchCamera() {
        ZMLog.i(TAG, "sinkBeforeSwitchCamera");
        final ZmBaseRenderUnit renderingUnit = mRenderingUnit;
        if (renderingUnit instanceof ZmUserVideoRenderUnit) {
            ((ZmUserVideoRenderUnit) renderingUnit).sinkBeforeSwitchCamera();
        }
    }

    private void dispatchAvatarPermissionChanged() {
        ZMLog.i(TAG, "sinkAvatarPermissionChanged");
        // Reached from CONF_CMD_STATUS_CHANGED with command 139.
        final ZmBaseRenderUnit renderingUnit = mRenderingUnit;
        if (renderingUnit instanceof ZmUserVideoRenderUnit) {
            ((ZmUserVideoRenderUnit) renderingUnit).onAvatarPermissionChanged();
        }
    }

    private void dispatchAttentionWhitelistChanged() {
        ZMLog.i(TAG, "sinkAttentionWhitelistChanged");
        // Reached from CONF_CMD_STATUS_CHANGED with command 199.
        final ZmBaseRenderUnit renderingUnit = mRenderingUnit;
        if (renderingUnit instanceof ZmUserVideoRenderUnit) {
            ((ZmUserVideoRenderUnit) renderingUnit).onAttentionWhitelistChanged();
        }
    }

    /**
     * Update size of this view and related layout params.
     *
     * @see #updateAspectMode()
     */
    private void updateRatioAndSize() {
        ZMLog.i(TAG, "updateRatioAndSize");
        // The ratio must be settled before sizing, because updateViewSize derives both edges from
        // mAspectRatio.
        updateRatioForUser();
        updateViewSize();
    }

    /**
     * Update aspect ratio of this view by its rendering unit during bind unit.
     * The update should be reflected to view width and height.
     * Another sensitive variable is the displayed screen size on device.
     */
    private void updateRatioForUser() {
        final ZmBaseRenderUnit renderingUnit = mRenderingUnit;
        // A user id of 0 means no user is bound yet, so the previous ratio is kept instead of
        // querying managers with it.
        if (renderingUnit instanceof ZmUserVideoRenderUnit) {
            final long userId = ((ZmUserVideoRenderUnit) renderingUnit).getUserId();
            if (0L != userId) {
                updateRatioForVideo(userId);
            }
        } else if (renderingUnit instanceof ZmUserShareRenderUnit) {
            final int confInstType = ((ZmUserShareRenderUnit) renderingUnit).getConfInstType();
            final long userId = ((ZmUserShareRenderUnit) renderingUnit).getUserId();
            if (0L != userId) {
                updateRatioForShare(confInstType, userId);
            }
        }
    }

    /**
     * Update aspect ratio if necessary by resolution of share data.
     * @param confInstId conf-inst-id
     * @param userId user id
     */
    private void updateRatioForShare(int confInstId, long userId) {
        ZMLog.i(TAG, "updateViewRatioForShare");
        // The ratio is left unchanged when the share object is missing.
        final ShareSessionMgr shareMgr = ConfLocalHelper.getInstance().getDestConfInst(confInstId).getShareObj();
        if (null == shareMgr) {
            return;
        }

        final VideoSize shareDataResolution = shareMgr.getShareDataResolution(userId);
        // Only positive dimensions are used. For example, 1920x1080 gives a ratio of about 1.78,
        // while a 0x0 resolution keeps the old ratio and avoids dividing by zero.
        if (shareDataResolution.width > 0 &&
            shareDataResolution.height > 0) {
            mAspectRatio = (float) shareDataResolution.width / shareDataResolution.height;
        }
    }

    /**
     * Update aspect ratio by video aspect mode if necessary.
     * @param userId user id
     */
    private void updateRatioForVideo(long userId) {
        ZMLog.i(TAG, "updateViewRatioForVideo");
        final ConfMgr confMgr = ConfMgr.getInstance();
        final VideoSessionMgr videoSessionMgr = confMgr.getVideoObj();

        if (null == videoSessionMgr) {
            return;
        }

        // Video type 2 reads the ratio from a resolution and type 0 uses the display-based
        // default; any other value leaves mAspectRatio unchanged.
        final int videoType = videoSessionMgr.getVideoTypeByID(userId);
        if (videoType == 2) {
            updateRatioFromResolution(userId);
        } else if (videoType == 0) {
            updateDefaultRatio();
        }
    }

    private void updateRatioFromResolution(long userId) {
        long w = 0;
        long h = 0;

        // The local user's own video takes its ratio from the display rotation rather than from a
        // reported resolution.
        if (ConfActivityHelper.isMyVideo(1, userId)) {
            // Ratio follows the current display rotation.
            int rotation = ConfVideoHelper.getDisplayRotation(VideoBoxApplication.getNonNullInstance(), true);
            // Rotation 0 or 180 gives 4:3 (about 1.33), and rotation 90 or 270 gives 3:4 (0.75).
            switch (rotation) {
            case 0:
            case 180:
                w = 4;
                h = 3;
                break;
            case 90:
            case 270:
                w = 3;
                h = 4;
                break;
            // Any unexpected rotation value falls back to 4:3.
            default:
                w = 4;
                h = 3;
            }
        } else {
            final ConfMgr confMgr = ConfMgr.getInstance();

            // The ratio is kept when the user or its video status can't be found.
            final CmmUser user = confMgr.getUserById(userId);
            if (null == user) {
                return;
            }
            final ConfAppProtos.CmmVideoStatus videoStatus = user.getVideoStatusObj();
            if (null == videoStatus) {
                return;
            }

            /**  resolution 32 bit, |32....... 16|15 ...... 0|
                 resolution low 16 bit, width
                 resolution high 16 bit, height  **/
            long resolution = videoStatus.getResolution();
            // -1 is skipped. Otherwise the height is the value shifted right by 16 bits, and the
            // width is the low 16 bits, sign-extended by shifting left and then right by 48. For
            // example, 0x02D00500 gives h=720 and w=1280, and a low half of 0x8000 or more becomes
            // negative.
            if (resolution != -1) {
                h = (resolution >> 16);
                w = ((resolution << 48) >> 48);
            }
        }

        // Zero or negative parts leave the ratio untouched, which also prevents division by zero.
        if (w > 0 && h > 0) {
            mAspectRatio = (1.0f * w) / h;
        }
    }

    /** Write the SDK default ratio to member variable. */
    private void updateDefaultRatio() {
        final Point disp = getDisplaySize();
        // A square display counts as landscape and gets 4:3.
        if (disp.x >= disp.y) {
            mAspectRatio = 4F / 3F;
        } else {
            mAspectRatio = 3F / 4F;
        }
    }

    /** Update the view size with aspect ratio. */
    private void updateViewSize() {
        ZMLog.i(TAG, "updateViewSizeAccordingToRatio");
        // CALCULATE THE PROPER SIZE FOR VIEW
        // o The view takes 5% of the display area with the current aspect ratio.
        // o Width and height are restricted to 3/4 of the display edges.
        final Point disp = getDisplaySize();
        // Picks a height such that height times (ratio x height) equals 5% of the display area.
        // For a 1080x2340 display and ratio 0.75: 126360 / 0.75 = 168480, whose square root is
        // about 410.5, so h is about 410 and w is about 308.
        final double proper = Math.sqrt(1D * disp.x * disp.y * 5 / 100 / mAspectRatio);
        double w = mAspectRatio * proper;
        double h = proper;
        final double MAX_WIDTH = disp.x * 3.0 / 4;
        final double MAX_HEIGHT = disp.y * 3.0 / 4;
        // Each edge is capped at three quarters of the display, and the other edge is recomputed
        // from the ratio to keep the shape. A very wide 10:1 share on a 1080px-wide display is
        // capped at w=810, then h=81.
        if (w > MAX_WIDTH) {
            w = MAX_WIDTH;
            h = w / mAspectRatio;
        }
        if (h > MAX_HEIGHT) {
            h = MAX_HEIGHT;
            w = h * mAspectRatio;
        }
        // Requires FrameLayout.LayoutParams; any other params type throws ClassCastException.
        // Casting to int truncates, so 307.8 becomes 307.
        final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        params.width = (int) w;
        params.height = (int) h;
        setLayoutParams(params);
    }

    /**
     * Returns true only for the two commands it forwards. Other payload types or commands return
     * false.
     */
    private <T> boolean handleConfStatusEvent(ConfUICmdMessage<T> message) {
        final T data = message.getData();
        if (!(data instanceof ConfStatusEvent)) {
            return false;
        }

        final ConfStatusEvent event = (ConfStatusEvent) data;
        final int evtType = event.getCmd();
        // Commands 139 and 199 are forwarded to the video unit; all others are left to other
        // handlers.
        switch (evtType) {
            case 139:
                dispatchAvatarPermissionChanged();
                return true;
            case 199:
                dispatchAttentionWhitelistChanged();
                return true;
            default:
                return false;
        }
    }

    /**
     * Accepts only a BroadcastStatusData payload, and only type 3 acts.
     */
    private <T> boolean handlePtCommonEvent(ConfUICmdMessage<T> message) {
        final T data = message.getData();
        if (!(data instanceof BroadcastStatusData)) {
            return false;
        }

        final BroadcastStatusData event = (BroadcastStatusData) data;
        final int evtType = event.getType();
        switch (evtType) {
            // Reapplies the aspect mode to the bound video unit's render info, passing whether any
            // user share exists. The event counts as handled even when no video unit is bound.
            case 3:
                ZMLog.i(TAG, "updateAspectMode");
                final ZmBaseRenderUnit renderingUnit = mRenderingUnit;
                if (renderingUnit instanceof ZmUserVideoRenderUnit) {
                    ConfActivityHelper.applyAspectMode(renderingUnit.getRenderInfo(), ConfInstMgr.hasUserShare());
                }
                return true;
            default:
                return false;
        }
    }

    private final class GestureListener extends ZmGestureDetector.SimpleZmOnGestureListener {

        /**
         * Touch taps end here and share the accessibility path's debouncing and listener call.
         */
        @Override
        public final void onClick(float x, float y) {
            super.onClick(x, y);
            handleThumbnailClick();
        }

        @Override
        public final void onDragBegan(float x, float y) {
            super.onDragBegan(x, y);
            // Setting this flag makes updatePosition return early, so size or layout messages
            // arriving mid-drag don't snap the view away from the finger.
            mDragging = true;
            mTranslationStartX = getTranslationX();
            mTranslationStartY = getTranslationY();
        }

        @Override
        public final void onDragging(float dX, float dY, float x, float y) {
            setTranslationX(mTranslationStartX + dX);
            setTranslationY(mTranslationStartY + dY);
        }

        @Override
        public final void onDragFinished(float velocityX, float velocityY) {
            // Turns the drag offset into real layout position, then chooses new gravity from
            // release speed and position and animates there. endX/endY are read before the params
            // change, because getX/getY include the translation about to be cleared.
            super.onDragFinished(velocityX, velocityY);
            // Save the final location.
            final float endX = getX();
            final float endY = getY();
            final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
            // update params of gravity when drag over
            params.gravity = Gravity.TOP | Gravity.LEFT;
            params.leftMargin = (int) getX();
            params.topMargin = (int) getY();
            params.rightMargin = 0;
            params.bottomMargin = 0;
            setLayoutParams(params);
            // The translation is cleared because the margins now hold that offset; keeping it
            // would count the drag twice.
            setTranslationX(0);
            setTranslationY(0);
            // The speed is the length of the velocity vector. For example, vx=300 and vy=400 give
            // 500, which is compared against mMinFlingVelocity.
            if (Math.sqrt(velocityX * velocityX + velocityY * velocityY) > mMinFlingVelocity) {
                // Fast release: pick the edge in the fling direction.
                calcFinalPosAccordingToFling(velocityX, velocityY);
            } else {
                // Slow release: pick the nearest corner.
                calcFinalPosAccordingToPos(endX, endY);
            }

            // Posted so the new params are laid out first. mDragging is cleared below before this
            // runs, so updatePosition passes its guard and animates from the drop point to the
            // chosen corner.
            post(new Runnable() {
                @Override
                public void run() {
                    updatePosition(true, 0, 0);
                }
            });
            mDragging = false;
        }

        private void calcFinalPosAccordingToPos(float endX, float endY) {
            ZMLog.d(getLogTag(), "calcFinalPosAccordingToPos() called with: endX = [" + endX + "], endY = [" + endY + "]");
            final Point disp = getDisplaySize();
            // Padding is half the space left around the view; a point past it lies beyond the
            // centered position. For a 1080x2340 display with a 307x410 view, the limits are 386
            // and 965, so a release at (100, 1500) picks left-bottom.
            final int horizontalPadding = (disp.x - getWidth()) / 2;
            final int verticalPadding = (disp.y - getHeight()) / 2;
            // The four branches cover every combination of the two comparisons, so both gravity
            // fields are always set.
            if (endX <= horizontalPadding && endY <= verticalPadding) {
                // left-top
                mGravityHorizontal = Gravity.LEFT;
                mGravityVertical = Gravity.TOP;
            } else if (endX > horizontalPadding && endY <= verticalPadding) {
                // right-top
                mGravityHorizontal = Gravity.RIGHT;
                mGravityVertical = Gravity.TOP;
            } else if (endX <= horizontalPadding && endY > verticalPadding) {
                // left-bottom
                mGravityHorizontal = Gravity.LEFT;
                mGravityVertical = Gravity.BOTTOM;
            } else if (endX > horizontalPadding && endY > verticalPadding) {
                // right-bottom
                mGravityHorizontal = Gravity.RIGHT;
                mGravityVertical = Gravity.BOTTOM;
            }
        }

        private void calcFinalPosAccordingToFling(float velocityX, float velocityY) {
            // atan2 returns an angle in (-180, 180]. Because screen y grows downward, positive
            // degrees point down. For example, vx=1000 and vy=200 give about 11 degrees (RIGHT),
            // and vx=0 and vy=-800 give -90 degrees (TOP).
            double radAngle = Math.atan2(velocityY, velocityX);
            double degree = Math.toDegrees(radAngle);
            ZMLog.d(getLogTag(), "calcFinalPosAccordingToFling() called with: velocityX = [" + velocityX + "], velocityY = [" + velocityY + "], degree = [" + degree + "]");
            // Each sector changes only one axis: left and right flings keep the current vertical
            // gravity, and up and down flings keep the current horizontal gravity.
            if (degree < -135) {
                mGravityHorizontal = Gravity.LEFT;
            } else if (degree >= 135) {
                mGravityHorizontal = Gravity.LEFT;
            } else if (-135 <= degree && degree < -45) {
                mGravityVertical = Gravity.TOP;
            } else if (-45 <= degree && degree < 45) {
                mGravityHorizontal = Gravity.RIGHT;
            } else if (45 <= degree && degree < 135) {
                mGravityVertical = Gravity.BOTTOM;
            }
        }
    }

    /**
     * Does the same as the PT_COMMON_EVENT type-3 branch: it acts only on a video unit and leaves
     * share units alone.
     */
    private void updateAspectMode() {
        ZMLog.i(TAG, "updateAspectMode");
        final ZmBaseRenderUnit renderingUnit = mRenderingUnit;
        if (!(renderingUnit instanceof ZmUserVideoRenderUnit)) {
            return;
        }
        ConfActivityHelper.applyAspectMode(renderingUnit.getRenderInfo(), ConfInstMgr.hasUserShare());
    }

    /**
     * Position this view against screen immediately. {@link FrameLayout.LayoutParams}.
     * During dragging, we don't need to do this.
     *
     * @see #initView(Context)
     * @see #updateRatioAndSize()
     */
    public final void updatePosition(boolean isPosted, float tX, float tY) {
        // Skipped while a drag is active. tX/tY reset translation, and callers pass 0 to place the
        // view exactly at its gravity corner.
        if (mDragging) {
            return;
        }
        // Keep clear of the top bar and the toolbar of the conf activity.
        int top = 0;
        int bottom = 0;
        // Outside a ConfActivity, top and bottom stay 0, so only the dp margins apply.
        final Activity activity = ZmUIUtils.getActivityFromView(this);
        if (activity instanceof ConfActivity) {
            final ConfActivity confActivity = (ConfActivity) activity;
            top = confActivity.getTopBarVisibleHeight() + EXTRA_MARGIN;
            bottom = confActivity.getToolbarVisibleHeight() + EXTRA_MARGIN;
        }
        // When true, beginDelayedTransition on the parent animates the change of params; otherwise
        // the view jumps.
        if (isPosted) {
            final ViewParent parent;
            if ((parent = getParent()) instanceof ViewGroup) {
                TransitionManager.beginDelayedTransition((ViewGroup) parent);
            }
        }
        setTranslationX(tX);
        setTranslationY(tY);
        final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        params.leftMargin = mLeftMargin;
        params.rightMargin = mRightMargin;
        // The larger of the bar clearance and the dp margin wins. For example, a 120px top bar
        // gives 130, which beats a 48px top margin.
        params.topMargin = Math.max(top, mTopMargin);
        params.bottomMargin = Math.max(bottom, mBottomMargin);
        params.gravity = mGravityHorizontal | mGravityVertical;
        setLayoutParams(params);
    }

    /**
     * Resizes only when the bound unit is a share unit for the same share user and instance as the
     * event; every other case returns quietly.
     */
    private void onShareDataSizeChanged(int confInstType, long userId) {
        final ZmBaseRenderUnit renderingUnit = mRenderingUnit;
        if (!(renderingUnit instanceof ZmUserShareRenderUnit)) {
            return;
        }

        // Changes for other instances or users are ignored, so they cannot resize this thumbnail.
        final ZmUserShareRenderUnit shareRenderUnit = (ZmUserShareRenderUnit) renderingUnit;
        // Ensure inst.
        if (!ConfActivityHelper.isSameShareUser(
                shareRenderUnit.getConfInstType(), shareRenderUnit.getUserId(),
                confInstType, userId)) {
            return;
        }

        ZMLog.i(TAG, "updateShareDataSize");
        updateRatioAndSize();
    }

    /**
     * Resizes only when a video unit is bound and its user appears in the changed id list.
     */
    private void onVideoDataSizeChanged(List<Long> userIds) {
        final ZmBaseRenderUnit renderingUnit = mRenderingUnit;
        if (!(renderingUnit instanceof ZmUserVideoRenderUnit)) {
            return;
        }

        // Ensure user id.
        if (!ConfActivityHelper.containsUser(getUserId(), userIds)) {
            return;
        }

        ZMLog.i(TAG, "updateVideoDataSize");
        updateRatioAndSize();
    }

    /**
     * Forwards the whole id list; the unit itself decides whether its user is affected.
     */
    private void dispatchVideoStatusChanged(List<Long> userIds) {
        ZMLog.i(TAG, "sinkVideoStatusChanged");
        final ZmBaseRenderUnit renderingUnit = mRenderingUnit;
        if (renderingUnit instanceof ZmUserVideoRenderUnit) {
            ((ZmUserVideoRenderUnit) renderingUnit).sinkVideoStatusChanged(userIds);
        }
    }

    private void dispatchPictureReady(List<Long> userIds) {
        ZMLog.i(TAG, "sinkPictureReady");
        final ZmBaseRenderUnit renderingUnit = mRenderingUnit;
        if (renderingUnit instanceof ZmUserVideoRenderUnit) {
            ((ZmUserVideoRenderUnit) renderingUnit).sinkPictureReady(userIds);
        }
    }

    /**
     * Implemented by the owner; called from handleThumbnailClick after the fast-click check.
     */
    public interface ThumbnailClickListener {
        void onThumbnailClick();
    }

    private static final class InnerMsgListener extends InnerMsgHandlerBase<ThumbnailRenderView> {

        public InnerMsgListener(ThumbnailRenderView thiz) {
            super(thiz);
        }

        @Override
        public final <T> boolean handleInnerMsg(InnerMessage<T> message) {
            // Both the reference and its target are checked, because the view may be collected
            // while registration remains.
            final WeakReference<ThumbnailRenderView> ref = mRef;
            if (null == ref) {
                return false;
            }
            final ThumbnailRenderView thiz = ref.get();
            if (null == thiz) {
                return false;
            }

            final ZmConfInnerMsgType it = message.getType();
            // Only the three registered inner message types act here; any other type falls through
            // to false.
            switch (it) {

                case REFRESH_THUMBNAIL_LAYOUT:
                    thiz.updateRatioAndSize();
                    return true;

                case IN_SCENE_BEFORE_SWITCH_CAMERA: {
                    thiz.dispatchBeforeSwitchCamera();
                    return true;
                }
                case IN_SCENE_AFTER_SWITCH_CAMERA: {
                    thiz.dispatchAfterSwitchCamera();
                    return true;
                }
            }

            return false;
        }
    }

    private static final class UICmdListener extends UICmdHandlerBase<ThumbnailRenderView> {

        public UICmdListener(ThumbnailRenderView thiz) {
            super(thiz);
        }

        @Override
        public final <T> boolean handleUICommand(ConfUICmdMessage<T> message) {
            // Same weak-reference guard as the inner message listener.
            final WeakReference<ThumbnailRenderView> ref = mRef;
            if (null == ref) {
                return false;
            }
            final ThumbnailRenderView thiz = ref.get();
            if (null == thiz) {
                return false;
            }

            final ZmConfUICmdType cmdType = message.getType();
            // Other command types return false; the status-change types arrive through the two
            // overrides below.
            switch (cmdType) {
                case CONF_CMD_STATUS_CHANGED:
                    return thiz.handleConfStatusEvent(message);
                case PT_COMMON_EVENT:
                    return thiz.handlePtCommonEvent(message);
            }

            return false;
        }

        @Override
        public final boolean onUserStatusChanged(int confInstId, int status, long userId, int data) {
            final WeakReference<ThumbnailRenderView> ref = mRef;
            if (null == ref) {
                return false;
            }
            final ThumbnailRenderView thiz = ref.get();
            if (null == thiz) {
                return false;
            }

            // Status 11 forwards an active-video change, and 66 checks for a share size change.
            // Both return true even when the view ignores the event.
            switch (status) {
                case 11:
                    thiz.dispatchActiveVideoChanged();
                    return true;
                case 66:
                    thiz.onShareDataSizeChanged(confInstId, userId);
                    return true;
                default:
                    return false;
            }
        }

        @Override
        public final boolean onUsersStatusChanged(int confInstId, boolean hold, int type, List<Long> userIds) {
            final WeakReference<ThumbnailRenderView> ref = mRef;
            if (null == ref) {
                return false;
            }
            final ThumbnailRenderView thiz = ref.get();
            if (null == thiz) {
                return false;
            }

            // Type 5 first forwards the status change to the unit, then resizes if the bound user
            // is in the list. Type 18 only resizes, and types 15 and 16 only forward picture
            // readiness.
            switch (type) {
                case 5:
                    thiz.dispatchVideoStatusChanged(userIds);
                    thiz.onVideoDataSizeChanged(userIds);
                    return true;
                case 18:
                    thiz.onVideoDataSizeChanged(userIds);
                    return true;
                case 15:
                case 16:
                    thiz.dispatchPictureReady(userIds);
                    return true;
            }

            return false;
        }
    }
}
