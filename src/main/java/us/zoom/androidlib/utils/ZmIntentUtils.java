package us.zoom.androidlib.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import us.zoom.androidlib.util.ZMLog;

/**
 * Intent helpers.
 */
public final class ZmIntentUtils {
    private static final String TAG = "ZmIntentUtils";

    private ZmIntentUtils() {
    }

    /**
     * Opens url in a viewer app (ACTION_VIEW). Outside an activity the intent starts a new task.
     */
    public static void openURL(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ZMLog.e(TAG, e, "openURL no activity for %s", url);
        }
    }
}
