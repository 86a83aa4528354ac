/*
 * Handles a long press on an emoji cell by passing its emoji text view and current position to the
 * adapter's item listener, and returns that listener's answer.
 */
package com.belrozo.videobox.view.emoji;

import android.view.View;

import us.zoom.androidlib.widget.pinnedsectionrecyclerview.BaseRecyclerViewAdapter;
import us.zoom.videomeetings.R;

final class ItemLongClickListener implements View.OnLongClickListener {
    final EmojiPanelAdapter adapter;
    final BaseRecyclerViewAdapter.BaseViewHolder holder;

    ItemLongClickListener(EmojiPanelAdapter adapter, BaseRecyclerViewAdapter.BaseViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final boolean onLongClick(View v) {
        int pos = holder.getAdapterPosition();
        if (adapter.isBlankItem(pos)) {
            // Returning false for blank cells, or when no listener is set, leaves the long press
            // unconsumed.
            return false;
        }
        if (adapter.mListener != null) {
            return adapter.mListener.onItemLongClick(holder.itemView.findViewById(R.id.emojiTextView), pos);
        }
        return false;
    }
}
