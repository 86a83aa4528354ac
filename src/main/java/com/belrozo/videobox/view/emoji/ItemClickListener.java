/*
 * Handles a tap on an emoji cell by passing the cell's emoji text view and current position to the
 * adapter's item-click listener, unless the cell is blank or no listener is set.
 */
package com.belrozo.videobox.view.emoji;

import android.view.View;

import us.zoom.androidlib.widget.pinnedsectionrecyclerview.BaseRecyclerViewAdapter;
import us.zoom.videomeetings.R;

final class ItemClickListener implements View.OnClickListener {
    final EmojiPanelAdapter adapter;
    final BaseRecyclerViewAdapter.BaseViewHolder holder;

    ItemClickListener(EmojiPanelAdapter adapter, BaseRecyclerViewAdapter.BaseViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        // The position is read at tap time rather than bind time so that it is current.
        int pos = holder.getAdapterPosition();
        if (adapter.isBlankItem(pos)) {
            return;
        }
        if (adapter.mListener != null) {
            adapter.mListener.onItemClick(holder.itemView.findViewById(R.id.emojiTextView), pos);
        }
    }
}
