/*
 * Builds an EmojiPanelAdapter with one real emoji and one blank one and shows it in a seven-column
 * grid RecyclerView inside a started ConfActivityNormal. It forces a 700 by 700 layout so both
 * cells are bound. Clicks, long clicks and touches append to one list in the order they arrive.
 * The blank cell adds nothing, and its long click is not consumed. The emoji cell's content
 * description is built from the short name.
 */
package com.belrozo.videobox.view.emoji;

import static org.junit.Assert.*;

import android.view.*;
import android.widget.TextView;

import androidx.recyclerview.widget.*;

import com.belrozo.videobox.ConfActivityNormal;

import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;

import us.zoom.androidlib.data.emoji.CommonEmoji;
import us.zoom.androidlib.widget.pinnedsectionrecyclerview.BaseRecyclerViewAdapter;
import us.zoom.videomeetings.R;

/** One cell per emoji; emoji cells report clicks, blank cells don't. */
@RunWith(RobolectricTestRunner.class)
public class EmojiPanelAdapterTest {
    @Test
    public void emojiCellsReportClicksAndBlankCellsIgnoreThem() {
        ActivityController<ConfActivityNormal> controller =
                Robolectric.buildActivity(ConfActivityNormal.class).setup();
        ConfActivityNormal activity = controller.get();
        // Records each callback in order; the whole list is compared once at the end.
        List<String> calls = new ArrayList<>();
        EmojiPanelAdapter adapter = new EmojiPanelAdapter(activity);
        // The second emoji has null output and short name, which makes it the blank cell.
        adapter.setData(Arrays.asList(new CommonEmoji("x", ":smile_cat:"), new CommonEmoji(null, null)));
        adapter.setOnRecyclerViewListener(new BaseRecyclerViewAdapter.OnRecyclerViewListener() {
            public void onItemClick(View view, int position) {
                calls.add("click " + ((TextView) view).getText() + position);
            }

            public boolean onItemLongClick(View view, int position) {
                // List.add returns true, so the emoji cell's long click counts as handled.
                return calls.add("long " + ((TextView) view).getText() + position);
            }
        });
        // Records the id of the touched view, which turns out to be the emoji text view.
        adapter.setOnItemViewTouchListener((v, event) -> calls.add("touch " + v.getId()));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new GridLayoutManager(activity, 7));
        list.setAdapter(adapter);
        activity.addContentView(list, new ViewGroup.LayoutParams(-1, -1));
        // The raw height 700 is a MeasureSpec with mode bits 0, that is, UNSPECIFIED with size
        // 700.
        list.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY), 700);
        list.layout(0, 0, 700, 700);

        // Two items fit on the first row of seven, so two children are bound.
        assertEquals(2, list.getChildCount());
        View emoji = list.getChildAt(0), blank = list.getChildAt(1);
        TextView text = emoji.findViewById(R.id.emojiTextView);
        assertEquals("x", text.getText().toString());
        // ":smile_cat:" loses its colons, has its underscore turned into a space and gets the "Add
        // reaction" prefix.
        assertEquals("Add reaction smile cat", text.getContentDescription().toString());

        emoji.performClick();
        emoji.performLongClick();
        blank.performClick();
        // The blank cell's long click returns false, meaning it is not handled.
        assertFalse(blank.performLongClick());
        // A down event at (1, 1), with zero times and no meta state.
        emoji.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // The blank cell's click added nothing to the list.
        assertEquals(Arrays.asList("click x0", "long x0", "touch " + R.id.emojiTextView), calls);
        controller.pause().stop().destroy();
    }
}
