/*
 * Shows a list of passcode rules in a popup under a passcode field and keeps it in step with what
 * is typed. The constructor parses the rule spec into PRules, binds it through a PRulesAdapter to
 * a RecyclerView and builds an unfocusable PopupWindow. showPopup sizes the window and, for a
 * ZMActivity context, registers a listener on the decor view that closes the popup once the
 * keyboard goes away. updateRule checks the rules against a passcode and, with spoken feedback on,
 * announces the ones not met.
 */
package com.belrozo.videobox.dialog.prompt;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.confapp.meeting.PRules;
import com.belrozo.videobox.view.adapter.PRulesAdapter;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.videomeetings.R;

public final class PasscodeRulesPopup {
    /**
     * Rule count cached from PRules; at zero, showPopup refuses to show and nothing is announced.
     */
    private int ruleCount = 0;
    private PRulesAdapter adapter;
    private Context context;
    /**
     * Set only by updatePopupLayout for a ZMActivity context; the layout listener and the
     * announcements both use it.
     */
    private View decorView;
    // Dismisses the popup once the soft keyboard is no longer taking up the window.
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public final void onGlobalLayout() {
            if (PasscodeRulesPopup.isKeyboardHidden(PasscodeRulesPopup.this.decorView)) {
                PasscodeRulesPopup.this.dismissPopup();
            }
        }
    };
    private PopupWindow popupWindow;
    private RecyclerView recyclerView;
    private PRules rules;

    /**
     * Counts the keyboard as hidden when the gap between the decor view's bottom and the visible
     * frame's bottom is under a quarter of the view's height. For a 2000 px view with bottom 2000,
     * a visible bottom of 1200 gives 800, not under 500, so the keyboard is shown; a visible
     * bottom of 1900 gives 100, so it is hidden.
     */
    private static boolean isKeyboardHidden(View decorView) {
        Rect displayFrame = new Rect();
        decorView.getWindowVisibleDisplayFrame(displayFrame);
        return decorView.getBottom() - displayFrame.bottom < decorView.getHeight() / 4;
    }

    private static boolean isKeyboardDismissed(View decorView) {
        Rect displayFrame = new Rect();
        decorView.getWindowVisibleDisplayFrame(displayFrame);
        return decorView.getBottom() - displayFrame.bottom < decorView.getHeight() / 4;
    }

    public PasscodeRulesPopup(Context ctx, String ruleSpec) {
        this.context = ctx;
        View contentView = LayoutInflater.from(this.context).inflate(R.layout.zm_schedule_p_popview, null);
        this.recyclerView = contentView.findViewById(R.id.rvPList);
        this.rules = new PRules(ruleSpec);
        this.ruleCount = this.rules.getmRuleListSize();
        this.adapter = new PRulesAdapter(this.context, this.rules);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
        this.recyclerView.setAdapter(this.adapter);
        // False keeps the popup unfocusable, so typing stays in the passcode field.
        this.popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        this.popupWindow.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.zm_corner_bg_white_gray));
        // The popup can stay up next to the open keyboard.
        this.popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        this.popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public final boolean showPopup(View anchor) {
        // Returns false when there are no rules or the popup is already up, so an open window is
        // not laid out again.
        if (this.popupWindow == null || this.ruleCount <= 0 || this.popupWindow.isShowing()) {
            return false;
        }
        updatePopupLayout();
        // Drops down below the anchor, shifted 6 dp right and 6 dp down.
        this.popupWindow.showAsDropDown(anchor, ZmUIUtils.dip2px(this.context, 6.0f), ZmUIUtils.dip2px(this.context, 6.0f));
        return true;
    }

    public final boolean isPopupShowing() {
        return this.popupWindow != null && this.popupWindow.isShowing();
    }

    public final void dismissPopup() {
        if (this.popupWindow != null && this.popupWindow.isShowing()) {
            this.popupWindow.dismiss();
        }
        // The listener is removed even when the popup had already closed.
        removeLayoutListener();
    }

    public final void updateRule(String rule, String passcode) {
        if (this.rules != null && this.adapter != null) {
            this.rules.updateRulesItem(rule, passcode);
            this.adapter.setRules(this.rules);
            if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(this.context) && this.ruleCount != 0) {
                announceUnmetRules();
            }
        }
    }

    private void announceUnmetRules() {
        if (this.ruleCount != 0 && this.rules != null) {
            StringBuffer unmetRules = this.rules.getUnmetRules();
            if (unmetRules.length() != 0) {
                // The not-met prefix goes in front of the unmet rule text, and the result is
                // announced from decorView.
                unmetRules.insert(0, this.context.getString(R.string.zm_accessibility_passcode_not_met_171920));
                ZmAccessibilityUtils.announceForAccessibilityCompat(this.decorView, unmetRules);
            }
        }
    }

    private void initRules(String ruleSpec) {
        View contentView = LayoutInflater.from(this.context).inflate(R.layout.zm_schedule_p_popview, null);
        this.recyclerView = contentView.findViewById(R.id.rvPList);
        this.rules = new PRules(ruleSpec);
        this.ruleCount = this.rules.getmRuleListSize();
        this.adapter = new PRulesAdapter(this.context, this.rules);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
        this.recyclerView.setAdapter(this.adapter);
        this.popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        this.popupWindow.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.zm_corner_bg_white_gray));
        this.popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        this.popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    private void removeLayoutListener() {
        if (this.decorView != null) {
            this.decorView.getViewTreeObserver().removeOnGlobalLayoutListener(this.layoutListener);
        }
    }

    private void updatePopupLayout() {
        if (this.popupWindow != null) {
            // Width is the display width less 12 dp: 1080 px at density 3 gives 1080 - 36 = 1044.
            // A result of zero or less leaves the width unchanged.
            int screenWidth = ZmUIUtils.getDisplayWidth(this.context) - ZmUIUtils.dip2px(this.context, 12.0f);
            if (screenWidth > 0) {
                this.popupWindow.setWidth(screenWidth);
            }
            // Height is capped at a quarter of the display height only when there are more than
            // three rules; with fewer, the height stays wrap-content.
            int screenHeight = ZmUIUtils.getDisplayHeight(this.context) / 4;
            if (this.ruleCount > 3) {
                this.popupWindow.setHeight(screenHeight);
            }
            if (this.context instanceof ZMActivity) {
                this.popupWindow.setOutsideTouchable(false);
                // Removing first keeps a repeated show from adding the listener twice.
                removeLayoutListener();
                this.decorView = ((ZMActivity) this.context).getWindow().getDecorView();
                if (this.decorView != null) {
                    this.decorView.getViewTreeObserver().addOnGlobalLayoutListener(this.layoutListener);
                    return;
                }
                return;
            }
            // With no activity there is no keyboard listener, so outside taps close the popup
            // instead.
            this.popupWindow.setOutsideTouchable(true);
        }
    }
}
