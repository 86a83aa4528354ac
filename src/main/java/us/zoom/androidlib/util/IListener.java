package us.zoom.androidlib.util;

/**
 * Marker for listeners kept in a ListenerList.
 */
public interface IListener {
}
