package us.zoom.androidlib.data;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.util.IListener;

/**
 * Ordered list of listeners. add does not check for duplicates; callers decide that.
 */
public class ListenerList {
    private final List<IListener> listeners = new ArrayList<>();

    public synchronized void add(IListener listener) {
        listeners.add(listener);
    }

    /**
     * Removes the first entry that is the same object as listener.
     */
    public synchronized void remove(IListener listener) {
        for (int i = 0; i < listeners.size(); i++) {
            if (listeners.get(i) == listener) {
                listeners.remove(i);
                return;
            }
        }
    }

    /**
     * Returns a snapshot in insertion order; never null (empty when there are no listeners).
     */
    public synchronized IListener[] getAll() {
        return listeners.toArray(new IListener[0]);
    }
}
