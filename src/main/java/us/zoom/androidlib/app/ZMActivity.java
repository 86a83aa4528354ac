package us.zoom.androidlib.app;

import androidx.fragment.app.FragmentActivity;

import us.zoom.androidlib.data.IUIElement;

/**
 * Base activity. Tracks which ZMActivity is in front (resumed) and owns an EventTaskManager whose
 * actions wait until the activity is active.
 */
public class ZMActivity extends FragmentActivity implements IUIElement {
    private static ZMActivity frontActivity;

    private boolean active;
    private final EventTaskManager eventTaskManager = new EventTaskManager(this);

    /**
     * The resumed ZMActivity, or null when none is in front.
     */
    public static ZMActivity getFrontActivity() {
        return frontActivity;
    }

    /**
     * True between onResume and onPause.
     */
    public boolean isActive() {
        return active;
    }

    public EventTaskManager getNonNullEventTaskManagerOrThrowException() {
        return eventTaskManager;
    }

    @Override
    protected void onResume() {
        super.onResume();
        active = true;
        frontActivity = this;
        eventTaskManager.runPending();
    }

    @Override
    protected void onPause() {
        super.onPause();
        active = false;
        if (frontActivity == this) {
            frontActivity = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (frontActivity == this) {
            frontActivity = null;
        }
    }
}
