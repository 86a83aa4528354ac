/*
 * Builds a title-less Dialog whose content is the ZMTip from onCreateTip, with a transparent
 * window so only the tip itself is seen. When the tip has an anchor, the window is placed in
 * screen coordinates on the side given by getAnchorPosition. The gap is 8 px when the tip forces a
 * margin and 0 otherwise.
 */
package us.zoom.androidlib.app;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import us.zoom.androidlib.widget.ZMTip;

/**
 * Dialog fragment that shows the ZMTip built by onCreateTip, placed beside the tip's anchor when
 * it has one. A null tip gives an empty dialog.
 */
public abstract class ZMTipFragment extends DialogFragment {
    /** Gap in px between anchor and tip when the tip forces a margin. */
    private static final int MARGIN = 8;

    public abstract ZMTip onCreateTip(Context context, LayoutInflater inflater, Bundle savedInstanceState);

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = requireContext();
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ZMTip tip = onCreateTip(context, LayoutInflater.from(context), savedInstanceState);
        if (tip == null) {
            return dialog;
        }
        dialog.setContentView(tip);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View anchor = tip.getAnchor();
        if (anchor != null) {
            placeNearAnchor(window, tip, anchor);
        }
        return dialog;
    }

    private static void placeNearAnchor(Window window, ZMTip tip, View anchor) {
        int[] loc = new int[2];
        anchor.getLocationOnScreen(loc);
        // The tip is not laid out yet, so it is measured here; above and left placement need its
        // height and width.
        tip.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int gap = tip.isForceEnableMargin() ? MARGIN : 0;
        int x = loc[0];
        int y = loc[1];
        switch (tip.getAnchorPosition()) {
            case ZMTip.POSITION_ABOVE:
                y = loc[1] - tip.getMeasuredHeight() - gap;
                break;
            case ZMTip.POSITION_RIGHT:
                x = loc[0] + anchor.getWidth() + gap;
                break;
            case ZMTip.POSITION_BELOW:
                y = loc[1] + anchor.getHeight() + gap;
                break;
            case ZMTip.POSITION_LEFT:
                x = loc[0] - tip.getMeasuredWidth() - gap;
                break;
            // Any other position leaves the window at the anchor's own top-left corner.
            default:
                break;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        // TOP|LEFT gravity makes x and y offsets from the screen's top-left, the same origin
        // getLocationOnScreen uses.
        params.gravity = Gravity.TOP | Gravity.LEFT;
        // Negative values are clamped: an anchor at y=40 with a 100 px tip and gap 8 placed above
        // gives y=-68, which becomes 0, so the tip overlaps the anchor.
        params.x = Math.max(0, x);
        params.y = Math.max(0, y);
        window.setAttributes(params);
    }
}
