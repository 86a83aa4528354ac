/*
 * Robolectric tests of the line-width tip on the conference activity. Each test sets instance 1's
 * flat-pen line width, shows the tip anchored on R.id.panelToolbar, and checks which width button
 * is selected and what a click changes. show idles the main looper so the fragment transaction
 * finishes before the lookup by tag. tearDown destroys the activity and restores the instance type
 * and ConfMgr, so one test's changes do not reach the next.
 */
package com.belrozo.annotate.tip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.belrozo.annotate.AnnoToolType;
import com.belrozo.annotate.AnnoUIDelegate;
import com.belrozo.videobox.ConfActivityNormal;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.conference.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.jni.annotation.AnnotationSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;

import us.zoom.androidlib.widget.ZMTip;
import us.zoom.videomeetings.R;

/** The line-width tip on the conference screen. */
@RunWith(RobolectricTestRunner.class)
public class AnnoWbLineTipTest {
    /**
     * The width buttons that selected checks; in the first test, line12Btn matches width 12 and
     * line8Btn matches width 8.
     */
    private static final int[] BUTTONS = {R.id.line2Btn, R.id.line4Btn, R.id.line8Btn, R.id.line12Btn};

    private final ActivityController<ConfActivityNormal> controller =
            Robolectric.buildActivity(ConfActivityNormal.class).setup();
    private final ConfActivityNormal activity = controller.get();
    private final FragmentManager fm = activity.getSupportFragmentManager();

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        // Undoes the type 9 that the second test sets.
        AnnoUIDelegate.getInstance().setConfInstType(1);
        ConfMgr.getInstance().reset();
    }

    private Dialog show() {
        AnnoWbLineTip.show(fm, R.id.panelToolbar);
        shadowOf(Looper.getMainLooper()).idle();
        return ((DialogFragment) fm.findFragmentByTag("AnnoWbLineTip")).getDialog();
    }

    private static AnnotationSession session() {
        return ConfInstMgr.getInstance().getAnnotationSession(1);
    }

    /**
     * Returns the id of the one selected button, 0 when none is, and -1 when more than one is: a
     * second match overwrites the id with -1, which then stays.
     */
    private static int selected(Dialog dialog) {
        int found = 0;
        for (int id : BUTTONS) {
            if (dialog.findViewById(id).isSelected()) {
                found = found == 0 ? id : -1;
            }
        }
        return found;
    }

    @Test
    public void opensOnSessionWidthAndClickSetsWidthAndCloses() {
        AnnotationSession session = session();
        session.setLineWidth(AnnoToolType.ANNO_TOOL_TYPE_MULTI_FLAT_PEN, 12);
        Dialog dialog = show();
        assertTrue(AnnoWbLineTip.isShown(fm));
        assertEquals(R.id.line12Btn, selected(dialog));
        // The ZMTip is the grandparent of the width buttons.
        ZMTip tip = (ZMTip) dialog.findViewById(R.id.line2Btn).getParent().getParent();
        assertSame(activity.findViewById(R.id.panelToolbar), tip.getAnchor());

        // A second show reuses the open tip instead of adding another fragment.
        assertSame(dialog, show());
        assertEquals(1, fm.getFragments().size());

        dialog.findViewById(R.id.line8Btn).performClick();
        assertEquals(8, session.getLineWidth(AnnoToolType.ANNO_TOOL_TYPE_MULTI_FLAT_PEN));
        // The selection moves at once, before the looper runs the dismissal.
        assertEquals(R.id.line8Btn, selected(dialog));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AnnoWbLineTip.isShown(fm));
        // dismiss returns false when no tip is showing.
        assertFalse(AnnoWbLineTip.dismiss(fm));
    }

    @Test
    public void otherWidthOrNoSessionSelectsNothing() {
        // A width of 3 matches no button, so nothing is selected.
        session().setLineWidth(AnnoToolType.ANNO_TOOL_TYPE_MULTI_FLAT_PEN, 3);
        assertEquals(0, selected(show()));
        assertTrue(AnnoWbLineTip.dismiss(fm));
        shadowOf(Looper.getMainLooper()).idle();

        // With instance type 9 the tip is expected to find no session: nothing is selected, and a
        // click leaves instance 1's width at 3.
        AnnoUIDelegate.getInstance().setConfInstType(9);
        Dialog dialog = show();
        assertEquals(0, selected(dialog));
        dialog.findViewById(R.id.line8Btn).performClick();
        assertEquals(3, session().getLineWidth(AnnoToolType.ANNO_TOOL_TYPE_MULTI_FLAT_PEN));
    }
}
