/*
 * Passes each touch on an emoji cell, blank or not, to the adapter's touch listener with the
 * cell's emoji text view as the target; when none is set it returns false, leaving the event
 * unconsumed.
 */
package com.belrozo.videobox.view.emoji;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import us.zoom.videomeetings.R;

final class ItemTouchListener implements View.OnTouchListener {
    final EmojiPanelAdapter adapter;

    ItemTouchListener(EmojiPanelAdapter adapter) {
        this.adapter = adapter;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (adapter.touchListener != null) {
            return adapter.touchListener.onTouch(v.findViewById(R.id.emojiTextView), event);
        }
        return false;
    }
}
