/*
 * Drives the thumbnail render view from the activity layout in response to run, stop and update UI
 * commands. The command types are registered with the registry on activity resume and unregistered
 * on pause. onActivityCreated binds the view once and routes taps to the current source's layout
 * switch. runThumbnail records the source, initializes or re-initializes the view for the
 * requested render type, and starts rendering. stopThumbnail halts and hides the view, and
 * updateThumbnail repositions it from the source's offsets.
 */
package com.belrozo.videobox.conference.context.uisession;

import android.view.View;

import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.conference.context.UISessionBase;
import com.belrozo.videobox.conference.context.ZmContextGroupSessionType;
import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.model.data.ThumbnailRunInfo;
import com.belrozo.videobox.conference.model.session.ConfSessionHost;
import com.belrozo.videobox.conference.model.session.ConfUIRegistry;
import com.belrozo.videobox.conference.model.message.ConfUICmdMessage;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.status.ImmersiveStatusMgr;
import com.belrozo.videobox.utils.DebugUtils;
import com.belrozo.videobox.utils.confui.ConfActivityHelper;
import com.belrozo.videobox.view.video.CameraVideoSource;
import com.belrozo.videobox.view.video.ShareVideoSource;
import com.belrozo.videobox.view.video.ThumbnailRenderView;
import com.belrozo.videobox.view.video.VideoRenderer;
import com.belrozo.videobox.view.video.VideoSource;

import java.util.HashSet;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.videomeetings.R;

public final class ZmMainThumbnailSession extends UISessionBase {

    private static final String TAG = "ZmMainThumbnailSession";

    /**
     * Command types registered for this session; they match the cases in handleUICmd.
     */
    private static final HashSet<ZmConfUICmdType> cmdTypes = new HashSet<>();

    static {
        cmdTypes.add(ZmConfUICmdType.MAIN_THUMBNAIL_RUN);
        cmdTypes.add(ZmConfUICmdType.MAIN_THUMBNAIL_STOP);
        cmdTypes.add(ZmConfUICmdType.MAIN_THUMBNAIL_UPDATE);
    }

    private ThumbnailRenderView thumbnailView;

    /**
     * Set only after initThumbnail ran with a view, a source and a host present; a release clears
     * it so the next run initializes again.
     */
    private boolean initialized;

    //当前的视频源
    private VideoSource videoSource;

    /**
     * Render type the view was last initialized with. It is None while uninitialized, and
     * runThumbnail compares against it to decide whether to re-initialize.
     */
    private Type renderType = Type.None;

    public enum Type {
        None,
        Video,
        Share
    }

    public ZmMainThumbnailSession(ConfUIRegistry registry, ConfSessionHost sessionHost) {
        super(registry, sessionHost);
    }

    @Override
    protected final String getSessionName() {
        return "ZmMainThumbnailSession";
    }

    @Override
    protected final ZmUISessionType getSessionType() {
        return ZmUISessionType.Main_Thumbnail;
    }

    @Override
    public final void onActivityPaused(ZMActivity activity) {
        super.onActivityPaused(activity);

        if (registry != null) {
            registry.unregisterCmds(this, cmdTypes);
        }
    }

    @Override
    public final void onActivityResumed(ZMActivity activity, ZmContextGroupSessionType groupSessionType) {
        super.onActivityResumed(activity, groupSessionType);

        if (registry != null) {
            registry.registerCmds(this, cmdTypes);
        }
    }

    @Override
    public final void onActivityCreated(ZMActivity activity) {
        super.onActivityCreated(activity);
        // The view is looked up once per session, and the layout must contain it because the
        // listener is attached without a null check.
        if (this.thumbnailView == null) {
            thumbnailView = activity.findViewById(R.id.thumbnailRenderView);
            thumbnailView.setEventListener(new ThumbnailRenderView.ThumbnailClickListener() {
                @Override
                public void onThumbnailClick() {
                    // videoSource is read at tap time, so taps follow whichever source the latest
                    // run command set; other source types ignore the tap.
                    if (videoSource instanceof ShareVideoSource) {
                        ((ShareVideoSource) videoSource).switchShareLayout();
                    } else if (videoSource instanceof CameraVideoSource) {
                        ((CameraVideoSource) videoSource).switchCameraLayout();
                    }
                }
            });
        }
    }

    @Override
    protected final <T> boolean handleUICmd(ConfUICmdMessage<T> message) {
        ZmConfUICmdType type = message.getType();
        switch (type) {
            case MAIN_THUMBNAIL_RUN:
                ThumbnailRunInfo data = (ThumbnailRunInfo)message.getData();
                runThumbnail(data);
                return true;
            case MAIN_THUMBNAIL_STOP:
                stopThumbnail();
                return true;
            case MAIN_THUMBNAIL_UPDATE:
                updateThumbnail();
                return true;
        }
        return false;
    }

    private void updateThumbnail() {
        ZMLog.d(TAG, "update() called");
        if (thumbnailView != null && videoSource != null) {
            // Moves the view to match the current source's offsets; this does nothing until a run
            // command has set both the view and the source.
            thumbnailView.updatePosition(true, videoSource.getOffsetX(), videoSource.getOffsetY());
        }
    }

    private void runThumbnail(ThumbnailRunInfo data) {
        ZMLog.d(TAG, "run() called with: data = [" + data + "]");
        if (data == null) {
            return;
        }
        VideoSource source = data.getSource();
        Type type = data.getType();
        int instType = data.getInstId();
        long underlyingUserId = data.getNodeId();
        ConfMgr confMgr = ConfMgr.getInstance();
        // In a view-only meeting, only camera sources are shown; any other source leaves the
        // thumbnail untouched.
        if (confMgr.isViewOnlyMeeting() && !(source instanceof CameraVideoSource)) {
            return;
        }
        if (ImmersiveStatusMgr.getInstance().isImmersiveEnabled()) {
            ZMLog.d(TAG, "Run thumbnail when immersive mode is enabled");
            DebugUtils.log("ZmMainThumbnailSession.run()");
        }
        // The source is stored before initialization because initThumbnail does nothing without
        // one.
        videoSource = source;
        if (!initialized) {
            initThumbnail(type);
        }
        // After a successful first init, renderType already equals type, so this branch handles a
        // switch such as Video to Share: the view is released, its state reset, and it is
        // initialized again for Share.
        if (renderType != type) {
            ZMLog.d(TAG, "release() called");
            if (thumbnailView != null) {
                thumbnailView.release();
                renderType = Type.None;
                initialized = false;
            }
            initThumbnail(type);
        }
        if (this.thumbnailView == null) {
            return;
        }
        this.thumbnailView.setVisibility(View.VISIBLE);
        // When the helper reports the new instance type and user id as not runnable against those
        // the view is rendering, the current render is stopped before starting with the new ids.
        if (!ConfActivityHelper.isRunnable(
                instType, underlyingUserId,
                thumbnailView.getConfInstType(), thumbnailView.getUserId())) {
            thumbnailView.stopRunning();
        }
        thumbnailView.startRunning(instType, underlyingUserId);
    }

    private void stopThumbnail() {
        ZMLog.d(TAG, "stop() called");
        if (this.thumbnailView == null) {
            return;
        }
        thumbnailView.stopRunning();
        // INVISIBLE hides the view while keeping its layout space, and the view stays initialized,
        // so a later run only restarts it.
        thumbnailView.setVisibility(View.INVISIBLE);
    }

    private void initThumbnail(Type type) {
        ZMLog.d(TAG, "init() called with: type = [" + type + "]");
        if (videoSource == null || thumbnailView == null || sessionHost == null) {
            return;
        }
        // renderType is stored here so the next run command can compare against it.
        this.renderType = type;
        thumbnailView.setShowShare(renderType == Type.Share);
        thumbnailView.init(sessionHost, VideoRenderer.Type.Thumbnail, true, true);
        initialized = true;
    }

    /**
     * Performs the same reset as the switch branch in runThumbnail: releasing the view and
     * clearing renderType and initialized forces the next run to initialize again.
     */
    private void releaseThumbnail() {
        ZMLog.d(TAG, "release() called");
        if (thumbnailView == null) {
            return;
        }
        thumbnailView.release();
        renderType = Type.None;
        initialized = false;
    }
}
