package com.belrozo.videobox.util;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import us.zoom.androidlib.app.ZMActivity;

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
        Context context = view.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof ZMActivity) {
                return (ZMActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
