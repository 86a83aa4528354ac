package com.belrozo.videobox;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.belrozo.videobox.conference.context.ConfContextManager;
import com.belrozo.videobox.conference.context.ZmContextGroupSessionType;
import com.belrozo.videobox.conference.context.uisession.ZmConfViewSession;
import com.belrozo.videobox.conference.context.uisession.ZmMainThumbnailSession;
import com.belrozo.videobox.conference.model.message.InnerMessage;
import com.belrozo.videobox.conference.model.message.ZmConfInnerMsgType;
import com.belrozo.videobox.conference.model.session.ConfSessionHost;
import com.belrozo.videobox.conference.model.session.ConfUIRegistry;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.videomeetings.R;

/**
 * The conference screen: video area with the main thumbnail, a top bar and a toolbar. Its UI
 * sessions are joined to ConfContextManager for the activity's lifetime.
 */
public class ConfActivity extends ZMActivity implements ConfSessionHost {
    private static final String TAG = "ConfActivity";
    /** Delay before hideToolbarDefaultDelayed hides the toolbar. */
    public static final long DEFAULT_TOOLBAR_HIDE_DELAY = 5000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable hideToolbarTask = new Runnable() {
        @Override
        public void run() {
            showToolbar(false, true);
        }
    };

    private View panelTopBar;
    private View panelToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ConfUIRegistry registry = new ConfUIRegistry();
        ConfContextManager.getInstance().attachActivity(this, registry,
                new ZmMainThumbnailSession(registry, this), new ZmConfViewSession(registry, this));
        setContentView(R.layout.zm_conf_main);
        panelTopBar = findViewById(R.id.panelTopBar);
        panelToolbar = findViewById(R.id.panelToolbar);
        ConfContextManager.getInstance().onActivityCreated(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ConfContextManager.getInstance().onActivityResumed(this, ZmContextGroupSessionType.Normal);
    }

    @Override
    protected void onPause() {
        ConfContextManager.getInstance().onActivityPaused(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(hideToolbarTask);
        ConfContextManager.getInstance().detachActivity(this);
        super.onDestroy();
    }

    /**
     * Shows or hides the top bar and the toolbar, cancels a pending delayed hide and tells the
     * screen's views through TOOLBAR_VISIBILITY_CHANGED.
     */
    public void showToolbar(boolean show, boolean animate) {
        ZMLog.d(TAG, "showToolbar show=%b animate=%b", show, animate);
        handler.removeCallbacks(hideToolbarTask);
        setBarVisible(panelTopBar, show, animate);
        setBarVisible(panelToolbar, show, animate);
        ConfContextManager.getInstance().dispatchInnerMsg(
                new InnerMessage<>(ZmConfInnerMsgType.TOOLBAR_VISIBILITY_CHANGED, show));
    }

    /** Hides the toolbar after DEFAULT_TOOLBAR_HIDE_DELAY, replacing a pending delayed hide. */
    public void hideToolbarDefaultDelayed() {
        handler.removeCallbacks(hideToolbarTask);
        handler.postDelayed(hideToolbarTask, DEFAULT_TOOLBAR_HIDE_DELAY);
    }

    /** Height of the top bar in px, 0 when it is not visible. */
    public int getTopBarVisibleHeight() {
        return visibleHeight(panelTopBar);
    }

    /** Height of the toolbar in px, 0 when it is not visible. */
    public int getToolbarVisibleHeight() {
        return visibleHeight(panelToolbar);
    }

    private void setBarVisible(View bar, boolean show, boolean animate) {
        int visibility = show ? View.VISIBLE : View.GONE;
        if (bar.getVisibility() == visibility) {
            return;
        }
        if (animate) {
            bar.startAnimation(AnimationUtils.loadAnimation(this,
                    show ? android.R.anim.fade_in : android.R.anim.fade_out));
        }
        bar.setVisibility(visibility);
    }

    private static int visibleHeight(View bar) {
        return bar.getVisibility() == View.VISIBLE ? bar.getHeight() : 0;
    }
}
