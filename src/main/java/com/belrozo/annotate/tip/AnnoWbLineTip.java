/*
 * Shows a small popup tip for choosing the flat pen's line width from four options: 2, 4, 8 or 12.
 * The static show, isShown and dismiss helpers find the tip in the FragmentManager by TAG, so show
 * adds no second copy while one is present. onCreateTip builds the four options, highlights the
 * one that matches the session's current width, and places the tip below the view whose id was
 * passed to show. A click sends the new width to AnnoUIDelegate, highlights the clicked option and
 * closes the tip.
 */
package com.belrozo.annotate.tip;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.belrozo.annotate.AnnoToolType;
import com.belrozo.annotate.AnnoUIDelegate;
import com.belrozo.annotate.AnnoUtil;
import com.belrozo.videobox.conference.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.jni.annotation.AnnotationSession;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMTipFragment;
import us.zoom.androidlib.widget.ZMTip;
import us.zoom.videomeetings.R;

public class AnnoWbLineTip extends ZMTipFragment implements View.OnClickListener {
    /**
     * Argument key under which show stores the anchor view id that onCreateTip reads back.
     */
    private static final String ARG_ANCHOR_ID = "ANCHORID";
    private static final int DEFAULT_ARCSIZE = 50;

    private static final String TAG = "AnnoWbLineTip";

    private TextView mLine12;
    private TextView mLine2;
    private TextView mLine4;
    private TextView mLine8;

    /**
     * Dismiss the fragment.
     *
     * @return true if the dialog was shown
     */
    public static boolean dismiss(FragmentManager fm) {
        if (fm == null) {
            return false;
        }

        // The lookup finds the tip only because show added it under the same TAG.
        final AnnoWbLineTip tip =
                (AnnoWbLineTip) fm.findFragmentByTag(TAG);
        if (tip != null) {
            tip.dismiss();
            return true;
        }
        return false;
    }

    /**
     * Check whether the dialog is shown.
     *
     * @return true if the dialog is shown.
     */
    public static boolean isShown(FragmentManager fm) {
        if (fm == null) {
            return false;
        }

        final AnnoWbLineTip tip =
                (AnnoWbLineTip) fm.findFragmentByTag(TAG);
        if (tip != null) {
            return true;
        }

        return false;
    }

    public static void show(FragmentManager fm, int anchorId) {
        if (fm == null) {
            return;
        }

        // Prevents a second tip from being added under the same tag while one is already present.
        if (isShown(fm)) {
            return;
        }
        AnnoWbLineTip tip = new AnnoWbLineTip();
        Bundle args = new Bundle();
        args.putInt(ARG_ANCHOR_ID, anchorId);
        tip.setArguments(args);
        tip.show(fm, TAG);
    }

    /**
     * A null view means the first call from onCreateTip, which reads the session's current width,
     * highlights the matching option and leaves the tip open. A non-null view means a click, which
     * highlights that view and then closes the tip.
     */
    private void updateSelection(View view) {
        boolean needUpdateSection = true;
        if (view == null) {
            needUpdateSection = false;

            AnnotationSession annotationSession = ConfInstMgr.getInstance().getAnnotationSession(
                    AnnoUIDelegate.getInstance().getConfInstType());
            // With no annotation session, the tip opens with no option highlighted.
            if (annotationSession == null) {
                AnnoUtil.log(TAG, "updateSelection annotationSession is null");
                return;
            }
            // The width is read for the multi flat pen tool. For example, 8 picks mLine8. A width
            // other than 2, 4, 8 or 12 leaves view null, so nothing is highlighted.
            int lineWidth = annotationSession.getLineWidth(AnnoToolType.ANNO_TOOL_TYPE_MULTI_FLAT_PEN);
            if (2 == lineWidth) {
                view = mLine2;
            } else if (4 == lineWidth) {
                view = mLine4;
            } else if (8 == lineWidth) {
                view = mLine8;
            } else if (12 == lineWidth) {
                view = mLine12;
            }
        }

        // All four are cleared first so that at most one option shows as selected.
        if (view != null) {
            mLine2.setSelected(false);
            mLine4.setSelected(false);
            mLine8.setSelected(false);
            mLine12.setSelected(false);
            view.setSelected(true);
        }
        // Only the click path closes the tip. The first call from onCreateTip has to leave it
        // showing.
        if (needUpdateSection) {
            dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Stays 0 for a view that is not one of the four options. No width change is sent then,
        // but updateSelection still closes the tip.
        int newValue = 0;

        if (v == mLine2) {
            newValue = 2;
        } else if (v == mLine4) {
            newValue = 4;
        } else if (v == mLine8) {
            newValue = 8;
        } else if (v == mLine12) {
            newValue = 12;
        }
        if (newValue != 0) {
            AnnoUIDelegate.getInstance().onAnnoLineWidthChanged(newValue);
        }

        updateSelection(v);
    }

    @Override
    public ZMTip onCreateTip(Context context, LayoutInflater inflater,
                             Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Without arguments no tip is built. This happens when the fragment was not created
        // through show.
        if (args == null) {
            return null;
        }

        View view = View.inflate(getContext(), R.layout.zm_anno_line_tip, null);

        mLine2 = view.findViewById(R.id.line2Btn);
        mLine2.setOnClickListener(this);

        mLine4 = view.findViewById(R.id.line4Btn);
        mLine4.setOnClickListener(this);

        mLine8 = view.findViewById(R.id.line8Btn);
        mLine8.setOnClickListener(this);

        mLine12 = view.findViewById(R.id.line12Btn);
        mLine12.setOnClickListener(this);
        // Must run after all four fields are assigned, because updateSelection dereferences each
        // of them.
        updateSelection(null);

        ZMTip tip = new ZMTip(context);
        tip.addView(view);
        tip.setShadow(4, 0, 0, context.getResources().getColor(R.color.zm_v1_gray_1900));
        tip.setBorderColor(context.getResources().getColor(R.color.zm_v1_white_A100));
        tip.setBackgroundColor(getResources().getColor(R.color.zm_v1_white));
        tip.setCornerArcSize(DEFAULT_ARCSIZE);

        tip.setForceEnableMargin(true);

        // The default of 0, or any id that is not positive, skips the lookup, and the tip is shown
        // with no anchor.
        int anchorId = args.getInt(ARG_ANCHOR_ID, 0);
        if (anchorId > 0) {
            ZMActivity activity = (ZMActivity) getActivity();
            if (activity == null) {
                return tip;
            }
            View anchor = activity.findViewById(anchorId);
            if (anchor != null) {
                tip.setAnchor(anchor, ZMTip.POSITION_BELOW);
            }
        }

        return tip;
    }
}
