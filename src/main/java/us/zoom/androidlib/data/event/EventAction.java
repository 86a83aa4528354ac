package us.zoom.androidlib.data.event;

import us.zoom.androidlib.data.IUIElement;

/**
 * A named piece of UI work that runs against a UI element once that element is active.
 */
public abstract class EventAction {
    private final String name;

    public EventAction(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Runs the work; target is the element the action was queued on.
     */
    public abstract void run(IUIElement target);
}
