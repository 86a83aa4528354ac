package com.belrozo.videobox.conference.model.message;

/**
 * Types of messages passed between the views of one conference screen.
 */
public enum ZmConfInnerMsgType {
    REFRESH_THUMBNAIL_LAYOUT,
    IN_SCENE_AFTER_SWITCH_CAMERA,
    IN_SCENE_BEFORE_SWITCH_CAMERA,
    /** data: Boolean, true when the toolbar is shown */
    TOOLBAR_VISIBILITY_CHANGED
}
