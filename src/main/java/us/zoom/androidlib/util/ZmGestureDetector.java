package us.zoom.androidlib.util;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

/**
 * Tells a tap from a drag. A touch that never moves farther than the touch slop from where it went
 * down is a click on release; otherwise it is a drag. Coordinates are screen (raw) coordinates, so
 * a view that moves itself while dragged still gets steady deltas.
 */
public class ZmGestureDetector {

    public interface OnGestureListener {
        /** A tap released at (x, y). */
        void onClick(float x, float y);

        /** The touch moved past the slop; (x, y) is the current position. */
        void onDragBegan(float x, float y);

        /** (dX, dY) is the offset from where the touch went down; (x, y) the current position. */
        void onDragging(float dX, float dY, float x, float y);

        /** The drag ended; the release velocity in px/s. */
        void onDragFinished(float velocityX, float velocityY);
    }

    /**
     * No-op listener to extend.
     */
    public static class SimpleZmOnGestureListener implements OnGestureListener {
        @Override
        public void onClick(float x, float y) {
        }

        @Override
        public void onDragBegan(float x, float y) {
        }

        @Override
        public void onDragging(float dX, float dY, float x, float y) {
        }

        @Override
        public void onDragFinished(float velocityX, float velocityY) {
        }
    }

    private final int touchSlop;
    private OnGestureListener listener;
    private VelocityTracker velocityTracker;
    private float downX;
    private float downY;
    private boolean dragging;

    public ZmGestureDetector(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnGestureListener(OnGestureListener listener) {
        this.listener = listener;
    }

    /**
     * Feeds one touch event; always consumes it.
     */
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getRawX();
        float y = event.getRawY();
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downX = x;
            downY = y;
            dragging = false;
            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain();
            } else {
                velocityTracker.clear();
            }
        }
        if (velocityTracker != null) {
            // Track raw positions, so the velocity does not depend on the view's own movement.
            MotionEvent copy = MotionEvent.obtain(event);
            copy.setLocation(x, y);
            velocityTracker.addMovement(copy);
            copy.recycle();
        }
        switch (action) {
            case MotionEvent.ACTION_MOVE: {
                float dX = x - downX;
                float dY = y - downY;
                if (!dragging && dX * dX + dY * dY > (float) touchSlop * touchSlop) {
                    dragging = true;
                    if (listener != null) {
                        listener.onDragBegan(x, y);
                    }
                }
                if (dragging && listener != null) {
                    listener.onDragging(dX, dY, x, y);
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    float vX = 0;
                    float vY = 0;
                    if (velocityTracker != null) {
                        velocityTracker.computeCurrentVelocity(1000);
                        vX = velocityTracker.getXVelocity();
                        vY = velocityTracker.getYVelocity();
                    }
                    if (listener != null) {
                        listener.onDragFinished(vX, vY);
                    }
                } else if (action == MotionEvent.ACTION_UP && listener != null) {
                    listener.onClick(x, y);
                }
                dragging = false;
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            default:
                break;
        }
        return true;
    }
}
