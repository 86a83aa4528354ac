/*
 * newInstance stores the message resource in the fragment arguments, and onCreateDialog reads it
 * back to build a dialog without a title that holds a spinner and the message in one row.
 */
package us.zoom.androidlib.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmUIUtils;

/**
 * Progress dialog fragment: a spinner next to a message given as a string resource.
 */
public class WaitingDialog extends ZMDialogFragment {
    private static final String ARG_MESSAGE_ID = "messageId";

    /**
     * Use this rather than the constructor, because onCreateDialog requires the arguments it sets.
     */
    public static WaitingDialog newInstance(int msgRes) {
        WaitingDialog dialog = new WaitingDialog();
        Bundle args = new Bundle();
        args.putInt(ARG_MESSAGE_ID, msgRes);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = requireContext();
        // 16 dp, converted to px, pads the dialog and separates the text from the spinner.
        int padding = ZmUIUtils.dip2px(context, 16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER_VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        root.addView(new ProgressBar(context));
        TextView messageView = new TextView(context);
        messageView.setPadding(padding, 0, 0, 0);
        // setText(int) treats the value as a string resource id.
        messageView.setText(requireArguments().getInt(ARG_MESSAGE_ID));
        root.addView(messageView);

        Dialog dialog = new Dialog(context);
        // Must come before setContentView, as window features cannot be requested once content is
        // added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        return dialog;
    }
}
