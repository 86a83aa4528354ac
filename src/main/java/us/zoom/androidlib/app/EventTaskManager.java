package us.zoom.androidlib.app;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.data.event.EventAction;

/**
 * Runs event actions against its activity: at once while the activity is active, otherwise
 * queued in order until the activity's next resume.
 */
public class EventTaskManager {
    private final ZMActivity activity;
    private final List<EventAction> pending = new ArrayList<>();

    EventTaskManager(ZMActivity activity) {
        this.activity = activity;
    }

    public void pushLater(String name, EventAction action) {
        if (activity.isActive()) {
            action.run(activity);
        } else {
            pending.add(action);
        }
    }

    /**
     * Called by the activity when it resumes; runs every queued action in order.
     */
    void runPending() {
        while (!pending.isEmpty() && activity.isActive()) {
            pending.remove(0).run(activity);
        }
    }
}
