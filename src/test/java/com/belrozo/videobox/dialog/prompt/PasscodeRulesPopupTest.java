/*
 * Tests PRules, which parses a JSON passcode spec and lists the rules a passcode has not met, and
 * PasscodeRulesPopup, which shows those rules in a popup under a text field. Each test gets a
 * fresh ConfActivityNormal, and anchor() adds a laid-out 300x100 EditText to it. Popup size and
 * position are checked against the display at xhdpi, where the 6 dp gap is 12 px. Accessibility
 * announcements are read from the shadow AccessibilityManager. A global layout on the decor view
 * closes the popup.
 */
package com.belrozo.videobox.dialog.prompt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.ConfActivityNormal;
import com.belrozo.videobox.confapp.meeting.PRules;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.videomeetings.R;

/** The passcode rules popup under a passcode field. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class PasscodeRulesPopupTest {
    /**
     * SPEC yields four rule rows and SPEC2 at most three, so they exercise the two height modes of
     * the popup.
     */
    private static final String SPEC = "{\"minLength\":6,\"letter\":true,\"number\":1,\"special\":\"yes\"}";
    private static final String SPEC2 = "{\"minLength\":6,\"letter\":false,\"number\":true,\"other\":true}";

    /**
     * JUnit creates a new test object for each test, so every test gets its own activity, and
     * tearDown closes it.
     */
    private final ActivityController<ConfActivityNormal> controller =
            Robolectric.buildActivity(ConfActivityNormal.class).setup();
    private final ConfActivityNormal activity = controller.get();

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    private EditText anchor() {
        EditText anchor = new EditText(activity);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(anchor, 300, 100);
        // Runs the pending layout so the anchor has a real size and window location before the
        // popup is placed against it.
        shadowOf(Looper.getMainLooper()).idle();
        return anchor;
    }

    private PopupWindow window() {
        // The popup is not exposed by PasscodeRulesPopup, so it is taken as the most recent popup
        // recorded by the application shadow.
        return shadowOf(activity.getApplication()).getLatestPopupWindow();
    }

    /**
     * Reads a text view in one row of the rules list; the row must already be laid out as a child.
     */
    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void parsesAndEvaluatesRules() {
        PRules rules = new PRules(SPEC2);
        // With SPEC2, "abc" is too short and has no digit, so exactly those two rules are listed,
        // joined by a comma and space.
        rules.updateRulesItem(SPEC2, "abc");
        assertEquals("At least 6 characters, At least one number", rules.getUnmetRules().toString());
        // Under SPEC, "abcde1" meets length, letter and number but lacks a special character, and
        // "ab cd1!" meets all four, leaving an empty string.
        rules.updateRulesItem(SPEC, "abcde1");
        assertEquals("At least one special character", rules.getUnmetRules().toString());
        rules.updateRulesItem(SPEC, "ab cd1!");
        assertEquals("", rules.getUnmetRules().toString());

        EditText anchor = anchor();
        // Malformed JSON, an empty string and a JSON array all give zero rules, and a popup built
        // from them refuses to show.
        for (String bad : new String[] {"{minLength:", "", "[6]"}) {
            assertEquals(0, new PRules(bad).getmRuleListSize());
            PasscodeRulesPopup popup = new PasscodeRulesPopup(activity, bad);
            assertFalse(popup.showPopup(anchor));
            assertFalse(popup.isPopupShowing());
        }
        // Up to three rules keep the wrap-content height.
        assertTrue(new PasscodeRulesPopup(activity, SPEC2).showPopup(anchor));
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, window().getHeight());
    }

    @Test
    public void popupShowsRowsAnnouncesUnmetAndCloses() {
        EditText anchor = anchor();
        PasscodeRulesPopup popup = new PasscodeRulesPopup(activity, SPEC);
        // A second showPopup while the popup is open returns false.
        assertTrue(popup.showPopup(anchor));
        assertFalse(popup.showPopup(anchor));
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow window = window();
        assertTrue(window.isShowing());
        // At xhdpi 6 dp is 12 px, so the width is the display width minus 24, and with four rules
        // the height is a quarter of the display height.
        int gap = ZmUIUtils.dip2px(activity, 6);
        assertEquals(ZmUIUtils.getDisplayWidth(activity) - 2 * gap, window.getWidth());
        assertEquals(ZmUIUtils.getDisplayHeight(activity) / 4, window.getHeight());
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) window.getContentView().getRootView().getLayoutParams();
        int[] loc = new int[2];
        anchor.getLocationInWindow(loc);
        // The popup sits one gap to the right of the anchor's left edge and one gap below its
        // bottom edge.
        assertEquals(loc[0] + gap, lp.x);
        assertEquals(loc[1] + anchor.getHeight() + gap, lp.y);
        RecyclerView list = window.getContentView().findViewById(R.id.rvPList);
        // One row per rule in SPEC, and row 1 is the letter rule.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("At least one letter", text(list, 1, R.id.txtRule));

        AccessibilityManager am = (AccessibilityManager) activity.getSystemService(Context.ACCESSIBILITY_SERVICE);
        // Announcements are only checked when accessibility and touch exploration are both on, so
        // both are switched on in the shadow.
        shadowOf(am).setEnabled(true);
        shadowOf(am).setTouchExplorationEnabled(true);
        // "ab1" leaves the length and special rules unmet, while "abcde1!" meets all of them.
        // Exactly one announcement is expected, and it comes from the first update.
        popup.updateRule(SPEC, "ab1");
        popup.updateRule(SPEC, "abcde1!");
        shadowOf(Looper.getMainLooper()).idle();
        StringBuilder spoken = new StringBuilder();
        for (AccessibilityEvent e : shadowOf(am).getSentAccessibilityEvents()) {
            if (e.getEventType() == AccessibilityEvent.TYPE_ANNOUNCEMENT) {
                spoken.append(e.getText()).append(';');
            }
        }
        assertEquals("[Passcode requirements not met: At least 6 characters, At least one special character];",
                spoken.toString());
        // After the second update, row 0, the length rule, shows the tick mark.
        assertEquals("✓", text(list, 0, R.id.txtRuleMark));

        // Robolectric shows no soft keyboard, so the next layout of the screen closes the popup.
        activity.getWindow().getDecorView().getViewTreeObserver().dispatchOnGlobalLayout();
        assertFalse(popup.isPopupShowing());
        // A closed popup can be shown again, and dismissPopup closes it.
        assertTrue(popup.showPopup(anchor));
        popup.dismissPopup();
        assertFalse(popup.isPopupShowing());
    }
}
