package us.zoom.androidlib.data;

/**
 * Marks a UI element (such as a ZMActivity) that queued event actions run against.
 */
public interface IUIElement {
}
