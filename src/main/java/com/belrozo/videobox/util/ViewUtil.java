package com.belrozo.videobox.util;

import android.app.Activity;
import android.view.View;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.utils.ZmUIUtils;

/**
 * View helpers.
 */
public final class ViewUtil {
    private ViewUtil() {
    }

    /**
     * The ZMActivity hosting the view, found through its context and the wrapped base contexts;
     * null when there is none.
     */
    public static ZMActivity getZMActivity(View view) {
        Activity activity = ZmUIUtils.getActivityFromView(view);
        return activity instanceof ZMActivity ? (ZMActivity) activity : null;
    }
}
