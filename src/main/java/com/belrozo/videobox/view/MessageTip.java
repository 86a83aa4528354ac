package com.belrozo.videobox.view;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import us.zoom.androidlib.app.ZMTipFragment;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.androidlib.widget.ZMTip;
import us.zoom.videomeetings.R;

/**
 * A text tip (optional title and a message) pointing at a view of the activity. Tips are kept
 * apart by their fragment tag, so each tag is shown at most once at a time.
 */
public class MessageTip extends ZMTipFragment {
    private static final String ARG_TITLE = "title";
    private static final String ARG_MESSAGE = "message";
    private static final String ARG_ANCHOR_ID = "anchorId";
    private static final String ARG_ARROW_DIRECTION = "arrowDirection";

    /**
     * Shows the tip under the tag unless a tip with that tag is already shown. anchorViewId 0
     * leaves the tip unanchored; arrowDirection is the tip's position relative to the anchor.
     */
    public static void show(FragmentManager fm, String tag, String title, String message,
                            int anchorViewId, int arrowDirection) {
        if (isShown(fm, tag)) {
            return;
        }
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_MESSAGE, message);
        args.putInt(ARG_ANCHOR_ID, anchorViewId);
        args.putInt(ARG_ARROW_DIRECTION, arrowDirection);
        MessageTip tip = new MessageTip();
        tip.setArguments(args);
        tip.show(fm, tag);
    }

    public static boolean isShown(FragmentManager fm, String tag) {
        return fm.findFragmentByTag(tag) instanceof MessageTip;
    }

    /**
     * @return true if a tip with the tag was shown and is now dismissed
     */
    public static boolean dismiss(FragmentManager fm, String tag) {
        Fragment fragment = fm.findFragmentByTag(tag);
        if (fragment instanceof MessageTip) {
            ((MessageTip) fragment).dismiss();
            return true;
        }
        return false;
    }

    @Override
    public ZMTip onCreateTip(Context context, LayoutInflater inflater, Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args == null) {
            return null;
        }
        int padding = ZmUIUtils.dip2px(context, 12.0f);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, padding);

        String title = args.getString(ARG_TITLE);
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(context);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            titleView.setText(title);
            content.addView(titleView);
        }
        TextView messageView = new TextView(context);
        messageView.setText(args.getString(ARG_MESSAGE));
        content.addView(messageView);

        ZMTip tip = new ZMTip(context);
        tip.addView(content);
        tip.setBackgroundColor(context.getResources().getColor(R.color.zm_v1_white));
        tip.setBorderColor(context.getResources().getColor(R.color.zm_v1_white_A100));
        tip.setShadow(4, 0, 0, context.getResources().getColor(R.color.zm_v1_gray_1900));

        int anchorId = args.getInt(ARG_ANCHOR_ID, 0);
        FragmentActivity activity = getActivity();
        if (anchorId != 0 && activity != null) {
            View anchor = activity.findViewById(anchorId);
            if (anchor != null) {
                tip.setAnchor(anchor, args.getInt(ARG_ARROW_DIRECTION, 0));
            }
        }
        return tip;
    }
}
