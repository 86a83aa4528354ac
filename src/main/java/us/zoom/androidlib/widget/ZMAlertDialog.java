/*
 * The builder gathers texts, listeners and flags, and the private constructor turns them into a
 * vertical layout of title, message and button bar in one pass. Only buttons whose text was set
 * are created, and createButton records each one so getButton can return it later. The content is
 * built once, so changing the builder after create has no effect on a dialog that already exists.
 */
package us.zoom.androidlib.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import us.zoom.androidlib.utils.ZmUIUtils;

/**
 * Alert dialog with an optional title and message and up to three buttons. A button click runs
 * its listener (if any) with BUTTON_POSITIVE/NEUTRAL/NEGATIVE and then dismisses the dialog.
 */
public class ZMAlertDialog extends Dialog {
    private final CharSequence message;
    private Button positiveButton;
    private Button neutralButton;
    private Button negativeButton;

    private ZMAlertDialog(Builder builder) {
        super(builder.context);
        // Must run before setContentView below, since window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        message = builder.message;
        Context context = builder.context;
        int padding = ZmUIUtils.dip2px(context, 16);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        if (builder.title != null) {
            TextView titleView = new TextView(context);
            titleView.setText(builder.title);
            // setTextSize without a unit is in sp, so the title follows the user's font scale.
            titleView.setTextSize(18);
            root.addView(titleView);
        }
        if (message != null) {
            TextView messageView = new TextView(context);
            messageView.setText(message);
            // Half the outer padding above and below separates the message from the title and the
            // buttons.
            messageView.setPadding(0, padding / 2, 0, padding / 2);
            root.addView(messageView);
        }

        LinearLayout buttonBar = new LinearLayout(context);
        buttonBar.setOrientation(builder.verticalOptionStyle ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        // Stacked: positive on top; side by side: positive on the right.
        int[] order = builder.verticalOptionStyle
                ? new int[]{BUTTON_POSITIVE, BUTTON_NEUTRAL, BUTTON_NEGATIVE}
                : new int[]{BUTTON_NEUTRAL, BUTTON_NEGATIVE, BUTTON_POSITIVE};
        // Example with all three set: side by side they read neutral, negative, positive from left
        // to right; stacked they read positive, neutral, negative from top to bottom.
        for (int which : order) {
            Button button = createButton(builder, which);
            if (button != null) {
                // Stacked buttons take the full width; in a row each gets width 0 and weight 1, so
                // the buttons present share the row equally.
                buttonBar.addView(button, builder.verticalOptionStyle
                        ? new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        : new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
        }
        root.addView(buttonBar);
        setContentView(root);
        // Applied last; the builder's default is true.
        setCancelable(builder.cancelable);
    }

    /** Builds the button for which, or returns null when the builder has no text for it. */
    private Button createButton(Builder builder, final int which) {
        // Picks the text and listener for which; any value other than positive or neutral is
        // treated as negative.
        final CharSequence text;
        final DialogInterface.OnClickListener listener;
        if (which == BUTTON_POSITIVE) {
            text = builder.positiveText;
            listener = builder.positiveListener;
        } else if (which == BUTTON_NEUTRAL) {
            text = builder.neutralText;
            listener = builder.neutralListener;
        } else {
            text = builder.negativeText;
            listener = builder.negativeListener;
        }
        // No text means no button: the caller skips it, and getButton keeps returning null for it.
        if (text == null) {
            return null;
        }
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, so it can still read the dialog's buttons;
                // with a null listener the click only closes the dialog.
                if (listener != null) {
                    listener.onClick(ZMAlertDialog.this, which);
                }
                dismiss();
            }
        });
        // Kept so that getButton can reach the button after construction.
        if (which == BUTTON_POSITIVE) {
            positiveButton = button;
        } else if (which == BUTTON_NEUTRAL) {
            neutralButton = button;
        } else {
            negativeButton = button;
        }
        return button;
    }

    /**
     * The button for DialogInterface.BUTTON_POSITIVE, BUTTON_NEUTRAL or BUTTON_NEGATIVE, or null
     * when it was not set.
     */
    public Button getButton(int which) {
        switch (which) {
            case BUTTON_POSITIVE:
                return positiveButton;
            case BUTTON_NEUTRAL:
                return neutralButton;
            case BUTTON_NEGATIVE:
                return negativeButton;
            default:
                return null;
        }
    }

    /** False when Back may not cancel the dialog. */
    public boolean isCancelable() {
        // Reflects the builder's cancelable flag, which the constructor applies through
        // setCancelable.
        return mCancelable;
    }

    /** The message text, or null when none was set. */
    public CharSequence getMessage() {
        return message;
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence message;
        /**
         * Dialogs can be cancelled unless setCancelable(false) is called.
         */
        private boolean cancelable = true;
        private boolean verticalOptionStyle;
        private CharSequence positiveText;
        private CharSequence neutralText;
        private CharSequence negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener neutralListener;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(int titleId) {
            // getText keeps any styling in the string resource.
            title = context.getText(titleId);
            return this;
        }

        public Builder setMessage(int messageId) {
            message = context.getText(messageId);
            return this;
        }

        public Builder setMessage(String message) {
            // Passing null removes the message view.
            this.message = message;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /** True stacks the buttons vertically instead of in one row. */
        public Builder setVerticalOptionStyle(boolean vertical) {
            verticalOptionStyle = vertical;
            return this;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            // Calling a button setter again replaces both its text and its listener; a null
            // listener still yields a button, one that only dismisses.
            positiveText = context.getText(textId);
            positiveListener = listener;
            return this;
        }

        public Builder setNeutralButton(int textId, DialogInterface.OnClickListener listener) {
            neutralText = context.getText(textId);
            neutralListener = listener;
            return this;
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            negativeText = context.getText(textId);
            negativeListener = listener;
            return this;
        }

        public ZMAlertDialog create() {
            // Builds the dialog without showing it; the caller shows it later.
            return new ZMAlertDialog(this);
        }

        /** Creates the dialog and shows it. */
        public ZMAlertDialog show() {
            // Each call builds a new dialog, so calling show twice shows two dialogs.
            ZMAlertDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
