/*
 * Keeps the meeting's immersive-layout state in one singleton and turns native conference events
 * into UI commands sent through ConfContextManager. Layout requests and status events refresh the
 * crop mode, the host layout id and the immerse-mode flag. A layout is then applied or updated
 * only once its package is downloaded; otherwise a download is started and its events, recorded
 * per package id, resume the flow on completion. The immersiveEnabled flag decides whether a
 * change goes through the first-time apply path or the update path. reset clears all of this
 * state.
 */
package com.belrozo.videobox.conference.status;

import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.ZmNativeUIMgr;
import com.belrozo.videobox.confapp.meeting.immersive.ZmImmersiveMgr;
import com.belrozo.videobox.conference.context.ConfContextManager;
import com.belrozo.videobox.conference.model.event.ConfStatusEvent;
import com.belrozo.videobox.conference.model.event.PackageDownloadEvent;
import com.belrozo.videobox.conference.model.message.ConfUICmdMessage;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.utils.confui.ConfVideoHelper;

import java.util.HashMap;

import us.zoom.androidlib.util.ZMLog;

public final class ImmersiveStatusMgr {
    private static ImmersiveStatusMgr instance = new ImmersiveStatusMgr();

    private static final String TAG = "ZmImmersiveStatusMgr";
    /**
     * Starts at -1, so the first crop-mode query that returns any other value is treated as a
     * change.
     */
    private int cropMode = -1;
    private boolean immerseModeOn = false;
    private boolean immersiveEnabled = false;
    private boolean pending = false;
    private boolean layoutUpdatePending = false;
    /**
     * Set to false once the version-incompatible tip is shown. It becomes true again when immerse
     * mode turns off or when a layout is enabled or reloaded.
     */
    private boolean tipAllowed = true;
    /**
     * An empty id makes the apply and update paths return early without doing anything.
     */
    private String hostLayoutId = "";
    // download progress (0..100) per layout package id
    private HashMap<String, Integer> downloadProgress = new HashMap<>();

    private ImmersiveStatusMgr() {}

    public static ImmersiveStatusMgr getInstance() {
        return instance;
    }

    /**
     * Restores every instance field to its declared initial value and drops all recorded download
     * progress.
     */
    public final void reset() {
        this.cropMode = -1;
        this.immerseModeOn = false;
        this.immersiveEnabled = false;
        this.pending = false;
        this.layoutUpdatePending = false;
        this.tipAllowed = true;
        this.hostLayoutId = "";
        this.downloadProgress.clear();
    }

    /**
     * Looks up the current host layout's entry and returns 0 when there is none, the same value a
     * failed download stores.
     */
    public final int getDownloadProgress() {
        Integer progress = this.downloadProgress.get(this.hostLayoutId);
        if (progress == null) {
            return 0;
        }
        return progress;
    }

    /**
     * Returns false when immerse mode is disabled or the command is neither 84 nor 85. Command 85
     * clears both user sets and then either updates or applies the layout. Command 84 refreshes
     * the crop mode and the host layout id.
     */
    public final boolean handleLayoutRequest(int cmd) {
        if (ZmImmersiveMgr.getInstance().isImmerseModeDisabled()) {
            return false;
        }
        if (cmd != 84) {
            if (cmd != 85) {
                return false;
            }
            ZmImmersiveMgr.getInstance().clearEraseBackgroundUserSet();
            ZmImmersiveMgr.getInstance().clearInSceneUserSet();
            if (this.immersiveEnabled) {
                updateImmerseLayout();
            } else {
                applyImmerseLayout();
            }
            return true;
        }
        // A crop change resets the selected video user to 0 before the UI is told, so views
        // re-pick a user for the new crop.
        int cur = ConfMgr.getInstance().getVideoLayoutCropMode();
        if (cur != this.cropMode) {
            this.cropMode = cur;
            ConfVideoHelper.setVideoUserId(0L);
            ConfContextManager.getInstance().dispatchUICmd(new ConfUICmdMessage(ZmConfUICmdType.IMMERSE_MODE_CROP_CHANGED, null));
        }
        String hostLayout = ConfMgr.getInstance().getHostVideoLayoutID();
        // When the layout id changes while immersive is already enabled, the reload is deferred
        // through layoutUpdatePending. The next updateImmerseLayout then sends UPDATE_RELOAD
        // instead of UPDATE.
        if (!hostLayout.equals(this.hostLayoutId)) {
            this.hostLayoutId = hostLayout;
            ZmImmersiveMgr.getInstance().getDataMgr().refreshResBasePath(this.hostLayoutId);
            if (this.immersiveEnabled) {
                this.layoutUpdatePending = true;
            }
        }
        return true;
    }

    public final boolean isPending() {
        return this.pending;
    }

    public final boolean isImmersiveEnabled() {
        return this.immersiveEnabled;
    }

    /**
     * Returns false without a conference context or when the layout is incompatible with the
     * current scene-controller role. Otherwise it starts the download, shows the download bar and
     * returns true. Callers pass hostLayoutId.
     */
    private boolean downloadLayoutIfCompatible(String id) {
        if (ConfMgr.getInstance().getConfContext() == null) {
            return false;
        }
        if (!ZmNativeUIMgr.getInstance().isLayoutCompatible(id, ZmImmersiveMgr.getInstance().isSceneController())) {
            // show the incompatibility tip only once until it is allowed again
            if (this.tipAllowed) {
                this.tipAllowed = false;
                ConfContextManager.getInstance().dispatchUICmd(new ConfUICmdMessage(ZmConfUICmdType.IMMERSE_TIP_VERSION_INCOMPATIBLE, null));
            }
            return false;
        }
        ConfMgr.getInstance().downloadVideoLayout(this.hostLayoutId);
        // Seeds progress at 1 so onConfReady treats the package as in progress, since it shows the
        // bar only for values from 1 to 99.
        this.downloadProgress.put(id, 1);
        ConfContextManager.getInstance().dispatchUICmd(new ConfUICmdMessage(ZmConfUICmdType.IMMERSE_MODE_SHOW_DOWNLOAD_BAR, null));
        return true;
    }

    /**
     * Marks the package complete. Only for the current host layout does it refresh the resource
     * path, hide the bar and re-run update or apply, which now finds the package downloaded.
     */
    private void onPackageDownloaded(PackageDownloadEvent wrap) {
        String pkg = wrap.getPackageId();
        if (pkg.isEmpty()) {
            return;
        }
        this.downloadProgress.put(pkg, 100);
        if (pkg.equals(this.hostLayoutId)) {
            ZmImmersiveMgr.getInstance().getDataMgr().refreshResBasePath(this.hostLayoutId);
            ConfContextManager.getInstance().dispatchUICmd(new ConfUICmdMessage(ZmConfUICmdType.IMMERSE_MODE_HIDE_DOWNLOAD_BAR, null));
            if (this.immersiveEnabled) {
                updateImmerseLayout();
            } else {
                applyImmerseLayout();
            }
        }
    }

    /**
     * Records 0 for the package. The failure tip and the hiding of the bar happen only for the
     * current host layout.
     */
    private void onPackageDownloadFailed(PackageDownloadEvent wrap) {
        String pkg = wrap.getPackageId();
        if (pkg.isEmpty()) {
            return;
        }
        this.downloadProgress.put(pkg, 0);
        if (pkg.equals(this.hostLayoutId)) {
            ConfContextManager.getInstance().dispatchUICmd(new ConfUICmdMessage(ZmConfUICmdType.IMMERSE_TIP_DOWNLOAD_FAILED, null));
            ConfContextManager.getInstance().dispatchUICmd(new ConfUICmdMessage(ZmConfUICmdType.IMMERSE_MODE_HIDE_DOWNLOAD_BAR, null));
        }
    }

    /**
     * Clamps the reported value into 1..100, so a started download never reads as 0. For example,
     * -5 is stored as 1 and 150 as 100.
     */
    private void onDownloadProgress(PackageDownloadEvent wrap) {
        String pkg = wrap.getPackageId();
        int percentage = wrap.getProgress();
        if (percentage <= 0) {
            percentage = 1;
        }
        if (percentage >= 100) {
            percentage = 100;
        }
        this.downloadProgress.put(pkg, percentage);
    }

    /**
     * Shows the download bar again only when the host layout's download is recorded as started but
     * not finished, that is 1..99.
     */
    private void onConfReady() {
        Integer progress = this.downloadProgress.get(this.hostLayoutId);
        if (progress == null) {
            return;
        }
        if (progress > 0 && progress < 100) {
            ZMLog.d(TAG, "processConfReady: progress=" + progress);
            ConfContextManager.getInstance().dispatchUICmd(new ConfUICmdMessage(ZmConfUICmdType.IMMERSE_MODE_SHOW_DOWNLOAD_BAR, null));
        }
    }

    /**
     * Only the off transition acts here: it disables an enabled layout and allows the tip again.
     * Turning the mode on applies nothing in this method.
     */
    private void refreshImmerseMode() {
        this.immerseModeOn = ConfMgr.getInstance().isImmerseModeOn();
        if (!this.immerseModeOn) {
            if (this.immersiveEnabled) {
                disableImmerseMode();
            }
            this.tipAllowed = true;
        }
    }

    /**
     * Runs the same steps as the command-84 branch of handleLayoutRequest.
     */
    private void refreshVideoLayout() {
        int cur = ConfMgr.getInstance().getVideoLayoutCropMode();
        if (cur != this.cropMode) {
            this.cropMode = cur;
            ConfVideoHelper.setVideoUserId(0L);
            ConfContextManager.getInstance().dispatchUICmd(new ConfUICmdMessage(ZmConfUICmdType.IMMERSE_MODE_CROP_CHANGED, null));
        }
        String hostLayout = ConfMgr.getInstance().getHostVideoLayoutID();
        if (!hostLayout.equals(this.hostLayoutId)) {
            this.hostLayoutId = hostLayout;
            ZmImmersiveMgr.getInstance().getDataMgr().refreshResBasePath(this.hostLayoutId);
            if (this.immersiveEnabled) {
                this.layoutUpdatePending = true;
            }
        }
    }

    /**
     * Runs the same steps as the command-85 branch of handleLayoutRequest.
     */
    private void resetUserSetsAndApply() {
        ZmImmersiveMgr.getInstance().clearEraseBackgroundUserSet();
        ZmImmersiveMgr.getInstance().clearInSceneUserSet();
        if (this.immersiveEnabled) {
            updateImmerseLayout();
        } else {
            applyImmerseLayout();
        }
    }

    /**
     * First-time path: it needs immerse mode on, a host layout id and a downloaded package, and
     * otherwise tries to start a download. Immersive is marked enabled and ENABLE is sent only if
     * the float-layout XML loads.
     */
    private void applyImmerseLayout() {
        if (!this.immerseModeOn) {
            return;
        }
        if (this.hostLayoutId.isEmpty()) {
            return;
        }
        if (!isPackageDownloaded(this.hostLayoutId)) {
            downloadLayoutIfCompatible(this.hostLayoutId);
            return;
        }
        ConfContextManager.getInstance().dispatchUICmd(new ConfUICmdMessage(ZmConfUICmdType.IMMERSE_MODE_HIDE_DOWNLOAD_BAR, null));
        String layout = ConfMgr.getInstance().getFloatLayoutAsXml();
        if (!ZmImmersiveMgr.getInstance().getDataMgr().loadCustomLayoutByXmlString(layout)) {
            return;
        }
        this.tipAllowed = true;
        this.immersiveEnabled = true;
        ConfContextManager.getInstance().dispatchUICmd(new ConfUICmdMessage(ZmConfUICmdType.IMMERSE_MODE_ENABLE, null));
    }

    /**
     * Update path for an already enabled layout. It disables immersive when a download cannot be
     * started or the XML fails to load. When a download does start, it returns and
     * onPackageDownloaded calls it again, because immersiveEnabled is still true.
     */
    private void updateImmerseLayout() {
        if (this.hostLayoutId.isEmpty()) {
            return;
        }
        if (!isPackageDownloaded(this.hostLayoutId)) {
            if (!downloadLayoutIfCompatible(this.hostLayoutId)) {
                disableImmerseMode();
            }
            return;
        }
        ConfContextManager.getInstance().dispatchUICmd(new ConfUICmdMessage(ZmConfUICmdType.IMMERSE_MODE_HIDE_DOWNLOAD_BAR, null));
        String layout = ConfMgr.getInstance().getFloatLayoutAsXml();
        if (!ZmImmersiveMgr.getInstance().getDataMgr().loadCustomLayoutByXmlString(layout)) {
            disableImmerseMode();
        } else if (this.layoutUpdatePending) {
            this.layoutUpdatePending = false;
            this.tipAllowed = true;
            ConfContextManager.getInstance().dispatchUICmd(new ConfUICmdMessage(ZmConfUICmdType.IMMERSE_MODE_UPDATE_RELOAD, null));
        } else {
            ConfContextManager.getInstance().dispatchUICmd(new ConfUICmdMessage(ZmConfUICmdType.IMMERSE_MODE_UPDATE, null));
        }
    }

    /**
     * Clears the flag first, so later completions route through applyImmerseLayout rather than
     * update.
     */
    private void disableImmerseMode() {
        this.immersiveEnabled = false;
        ZmImmersiveMgr.getInstance().clearData();
        ConfContextManager.getInstance().dispatchUICmd(new ConfUICmdMessage(ZmConfUICmdType.IMMERSE_MODE_DISABLE, null));
    }

    private String getHostLayoutId() {
        return this.hostLayoutId;
    }

    private boolean isImmerseModeOn() {
        return this.immerseModeOn;
    }

    /**
     * With no conference context this reports false, which sends apply and update into
     * downloadLayoutIfCompatible; that call also returns false without a context.
     */
    private static boolean isPackageDownloaded(String pkg) {
        CmmConfContext ctx = ConfMgr.getInstance().getConfContext();
        if (ctx == null) {
            return false;
        }
        return ctx.isImmersePackageDownloaded(pkg);
    }

    /**
     * Ignored entirely while immerse mode is disabled. Command 8 re-shows a pending download bar
     * and returns false. Command 182 re-reads the immerse-mode flag and returns true.
     */
    public final <T> boolean onConfStatusEvent(ConfStatusEvent wrap) {
        if (ZmImmersiveMgr.getInstance().isImmerseModeDisabled()) {
            return false;
        }
        switch (wrap.getCmd()) {
            case 8:
                onConfReady();
                return false;
            case 182:
                refreshImmerseMode();
                return true;
            default:
                return false;
        }
    }

    /**
     * Statuses 0, 3 and 4 map to completed, progress and failed. Every status, including unmatched
     * ones, returns true.
     */
    public final boolean onDownloadEvent(PackageDownloadEvent wrap) {
        switch (wrap.getStatus()) {
            case 0:
                onPackageDownloaded(wrap);
                return true;
            case 3:
                onDownloadProgress(wrap);
                return true;
            case 4:
                onPackageDownloadFailed(wrap);
                return true;
            default:
                return true;
        }
    }

    /**
     * Stored only for isPending; no logic in this class reads it.
     */
    public final void setPending(boolean pending) {
        this.pending = pending;
    }

    public final int getCropMode() {
        return this.cropMode;
    }
}
