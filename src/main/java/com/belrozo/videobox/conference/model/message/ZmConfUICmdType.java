package com.belrozo.videobox.conference.model.message;

/**
 * Types of UI commands dispatched through ConfContextManager. The comment after a group names the
 * payload carried by ConfUICmdMessage.getData(), when there is one.
 */
public enum ZmConfUICmdType {
    MY_VIDEO_STATUS_CHANGED,
    IMMERSE_MODE_CROP_CHANGED,
    IMMERSE_TIP_VERSION_INCOMPATIBLE,
    IMMERSE_MODE_SHOW_DOWNLOAD_BAR,
    IMMERSE_MODE_HIDE_DOWNLOAD_BAR,
    IMMERSE_TIP_DOWNLOAD_FAILED,
    IMMERSE_MODE_ENABLE,
    IMMERSE_MODE_UPDATE_RELOAD,
    IMMERSE_MODE_UPDATE,
    IMMERSE_MODE_DISABLE,
    /** data: model.data.ThumbnailRunInfo */
    MAIN_THUMBNAIL_RUN,
    MAIN_THUMBNAIL_STOP,
    MAIN_THUMBNAIL_UPDATE,
    /** data: model.data.UserStatusData */
    USER_STATUS_CHANGED,
    /** data: model.data.UsersStatusData */
    USERS_STATUS_CHANGED,
    /** data: model.data.ConfStatusEvent */
    CONF_CMD_STATUS_CHANGED,
    /** data: broadcast.model.common.BroadcastStatusData */
    PT_COMMON_EVENT,
    /** data: Boolean, whether the app list request succeeded */
    ON_REQUEST_CONF_APP_LIST,
    ON_CONF_APP_LIST_UPDATED,
    /** data: Integer conference status */
    CONF_STATUS_CHANGED
}
