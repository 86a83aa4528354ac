/*
 * Tests PrivateStickerListView inside a started ConfActivityNormal. Six stickers in a 500-wide
 * list put five on the first row and the sixth below. A click passes the item to the listener, and
 * a long click shows the pressed background until the finger lifts or moves out of the cell. A
 * real hold shows a preview popup that is hidden on release. onStickerDownloaded rebinds the image
 * when called with 0, not with 1. layout re-measures before returning a child, so every lookup
 * sees the current layout.
 */
package com.belrozo.videobox.view.mm.sticker;

import static android.view.MotionEvent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.*;
import android.widget.ImageView;

import com.belrozo.videobox.ConfActivityNormal;

import java.io.File;
import java.time.Duration;
import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;

import us.zoom.videomeetings.R;

/** Stickers five to a row; click; press previews until release; a download rebinds. */
@RunWith(RobolectricTestRunner.class)
public class PrivateStickerListViewTest {
    /**
     * Shared with the helpers below, which lay it out and read its children.
     */
    private PrivateStickerListView list;

    /**
     * The raw height 800 is an UNSPECIFIED MeasureSpec of size 800.
     */
    private View layout(int child) {
        list.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY), 800);
        list.layout(0, 0, 500, 800);
        return list.getChildAt(child);
    }

    /**
     * Drawable of the second sticker's image, compared by identity to tell whether it was rebound.
     */
    private Object image() {
        return ((ImageView) layout(1).findViewById(R.id.stickerImage)).getDrawable();
    }

    private static boolean pressed(View v) {
        // A view counts as pressed when its background was created from the press background
        // resource.
        return shadowOf(v.getBackground()).getCreatedFromResId() == R.drawable.zm_mm_private_sticker_press_bg;
    }

    private static void touch(View v, int action, int x) {
        // A single event at (x, 1) with zero times and no meta state.
        v.dispatchTouchEvent(obtain(0, 0, action, x, 1, 0));
    }

    @Test
    public void clickPressPreviewRelease() throws Exception {
        ActivityController<ConfActivityNormal> controller =
                Robolectric.buildActivity(ConfActivityNormal.class).setup();
        ConfActivityNormal activity = controller.get();
        File dir = new File(activity.getFilesDir(), "stickers");
        List<StickerItem> items = new ArrayList<>();
        // Six stickers whose files under files/stickers do not exist yet.
        for (int i = 0; i < 6; i++) {
            items.add(new StickerItem("s" + i, new File(dir, "s" + i).getPath()));
        }
        list = new PrivateStickerListView(activity);
        list.setStickerList(items);
        List<StickerItem> clicked = new ArrayList<>();
        list.setOnStickerClickListener(clicked::add);
        activity.addContentView(list, new ViewGroup.LayoutParams(-1, -1));
        View first = layout(0);
        // The fifth child shares the first row; the sixth starts a new one.
        assertEquals(first.getTop(), list.getChildAt(4).getTop());
        assertTrue(list.getChildAt(5).getTop() > first.getTop());
        first.performClick();
        assertSame(items.get(0), clicked.get(0));

        first.performLongClick();
        assertTrue(pressed(first));
        touch(first, ACTION_UP, 1);
        assertFalse(pressed(first));
        first.performLongClick();
        // A move inside the cell keeps it pressed; a move 5 px past its right edge clears the
        // press.
        touch(first, ACTION_MOVE, 1);
        assertTrue(pressed(first));
        touch(first, ACTION_MOVE, first.getWidth() + 5);
        assertFalse(pressed(first));

        // A real hold on the second sticker: the finger stays down through the download.
        int x = layout(1).getLeft() + 1;
        // A down event on the list itself, at an x inside the second cell.
        touch(list, ACTION_DOWN, x);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(pressed(list.getChildAt(1)));
        // After one second the cell is pressed, but no preview popup exists yet.
        assertNull(shadowOf(activity.getApplication()).getLatestPopupWindow());
        dir.mkdirs();
        // Puts the sticker file on disk before the download callbacks.
        new File(dir, "s1").createNewFile();
        Object image = image();
        // Called with 1 the image stays the same; called with 0 it is rebound.
        list.onStickerDownloaded("s1", 1);
        assertSame(image, image());
        list.onStickerDownloaded("s1", 0);
        assertNotSame(image, image());
        // The list lays out and its change animation ends while the finger is still down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        layout(1);
        // The preview shows while the finger is held and is hidden on release.
        assertTrue(shadowOf(activity.getApplication()).getLatestPopupWindow().isShowing());
        touch(list, ACTION_UP, x);
        assertFalse(shadowOf(activity.getApplication()).getLatestPopupWindow().isShowing());
        controller.pause().stop().destroy();
    }
}
