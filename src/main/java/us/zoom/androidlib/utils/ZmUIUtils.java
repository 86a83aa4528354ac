package us.zoom.androidlib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * UI helpers.
 */
public final class ZmUIUtils {
    /** Clicks on the same view closer together than this count as a fast (repeated) click. */
    private static final long FAST_CLICK_INTERVAL_MS = 500;

    private static final Map<View, Long> lastClickTimes = new WeakHashMap<>();

    private ZmUIUtils() {
    }

    public static int dip2px(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Records a click on view; true when the previous click on the same view was less than 500 ms
     * ago.
     */
    public static boolean isFastClick(View view) {
        long now = SystemClock.uptimeMillis();
        Long last = lastClickTimes.put(view, now);
        return last != null && now - last < FAST_CLICK_INTERVAL_MS;
    }

    /**
     * The activity the view's context wraps, or null.
     */
    public static Activity getActivityFromView(View view) {
        Context context = view.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * The display size in px: the real size of the default display, or the resources' display
     * metrics when there is no window manager.
     */
    public static Point getDisplayInfo(Context context) {
        Point size = new Point();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            windowManager.getDefaultDisplay().getRealSize(size);
        } else {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            size.set(metrics.widthPixels, metrics.heightPixels);
        }
        return size;
    }

    public static boolean isPortraitMode(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public static int getDisplayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getDisplayHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
