package us.zoom.androidlib.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Tip container: a FrameLayout with a rounded, bordered background and an optional anchor view.
 * The hosting ZMTipFragment places its window next to the anchor.
 */
public class ZMTip extends FrameLayout {
    /** Anchor positions: the side of the anchor where the tip appears. */
    public static final int POSITION_ABOVE = 1;
    public static final int POSITION_RIGHT = 2;
    public static final int POSITION_BELOW = 3;
    public static final int POSITION_LEFT = 4;

    private final GradientDrawable background = new GradientDrawable();
    private boolean forceEnableMargin;
    private View anchor;
    private int anchorPosition;

    public ZMTip(Context context) {
        super(context);
        setBackground(background);
    }

    /**
     * Applies the shadow as elevation of the rounded background (the offset is left to the
     * platform's light source) and pads the content by the radius so it stays inside the border.
     */
    public void setShadow(int radius, int dx, int dy, int color) {
        setElevation(radius);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            setOutlineAmbientShadowColor(color);
            setOutlineSpotShadowColor(color);
        }
        setPadding(radius, radius, radius, radius);
    }

    public void setBorderColor(int color) {
        background.setStroke(1, color);
    }

    public void setCornerArcSize(int size) {
        background.setCornerRadius(size);
    }

    @Override
    public void setBackgroundColor(int color) {
        background.setColor(color);
    }

    /**
     * When true, the hosting dialog keeps a small gap between the anchor and the tip.
     */
    public void setForceEnableMargin(boolean force) {
        forceEnableMargin = force;
    }

    public boolean isForceEnableMargin() {
        return forceEnableMargin;
    }

    /**
     * position is one of the POSITION_ constants (3 = below the anchor).
     */
    public void setAnchor(View anchor, int position) {
        this.anchor = anchor;
        this.anchorPosition = position;
    }

    public View getAnchor() {
        return anchor;
    }

    public int getAnchorPosition() {
        return anchorPosition;
    }
}
