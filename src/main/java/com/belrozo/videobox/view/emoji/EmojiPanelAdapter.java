/*
 * Adapter for a grid of emoji cells in which an item with null or empty output text is treated as
 * a blank cell. Each cell is bound with the emoji's output and an accessibility description built
 * from its formatted short name, and the emoji is kept as the text view's tag. Click, long-click
 * and touch are handled by small listener objects that look back into this adapter. Clicks go to
 * the base adapter's mListener, and touches go to the listener set through
 * setOnItemViewTouchListener.
 */
package com.belrozo.videobox.view.emoji;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.emoji.EmojiDownloadStateHandler;
import com.belrozo.videobox.view.EmojiTextView;

import us.zoom.androidlib.data.emoji.CommonEmoji;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.pinnedsectionrecyclerview.BaseRecyclerViewAdapter;
import us.zoom.videomeetings.R;

public final class EmojiPanelAdapter extends BaseRecyclerViewAdapter {
    public interface OnItemViewTouchListener {
        boolean onTouch(View v, MotionEvent event);
    }

    /**
     * Receives raw touches on every cell, blank or not; while it is null, the cells do not consume
     * touches.
     */
    OnItemViewTouchListener touchListener;

    public EmojiPanelAdapter(Context context) {
        super(context);
    }

    /**
     * Blank items get type 4 and all others type 2; onBindViewHolder relies on these values to
     * choose between showing the emoji and clearing the text.
     */
    @Override
    public final int getItemViewType(int position) {
        if (isBlankItem(position)) {
            return 4;
        }
        return 2;
    }

    final boolean isBlankItem(int position) {
        CommonEmoji emoji = (CommonEmoji) getItem(position);
        // A null item also counts as blank, so both the view type and the click listeners treat it
        // as a cell with nothing to pick.
        return emoji == null || emoji.getOutput() == null || emoji.getOutput().length() <= 0;
    }

    /**
     * Both view types use the same layout; only the binding differs.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = View.inflate(mContext, R.layout.zm_mm_emoji_common_panel_item, null);
        return new BaseViewHolder(convertView);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int itemPos) {
        final BaseViewHolder baseViewHolder = ((BaseViewHolder) holder);
        CommonEmoji emoji = (CommonEmoji) getItem(itemPos);
        if (emoji == null) {
            return;
        }
        TextView emojiTextView = (EmojiTextView) (baseViewHolder.itemView.findViewById(R.id.emojiTextView));
        if (baseViewHolder.getItemViewType() == 2) {
            emojiTextView.setText(emoji.getOutput());
            emojiTextView.setContentDescription(mContext.getString(R.string.zm_accessibility_add_sample_reaction_88133,
                    EmojiDownloadStateHandler.getInstance().getEmojiHelper().formatShortName(ZmStringUtils.safeString(emoji.getShortName()))));
        } else {
            // Clears text that a recycled holder may still show from an earlier emoji.
            emojiTextView.setText("");
        }
        emojiTextView.setTag(emoji);
        // Listeners are created anew on each bind and read the holder's adapter position when
        // fired, so they follow the item even after it moves.
        baseViewHolder.itemView.setOnClickListener(new ItemClickListener(this, baseViewHolder));
        baseViewHolder.itemView.setOnLongClickListener(new ItemLongClickListener(this, baseViewHolder));
        baseViewHolder.itemView.setOnTouchListener(new ItemTouchListener(this));
    }

    public final void setOnItemViewTouchListener(OnItemViewTouchListener listener) {
        touchListener = listener;
    }

    private BaseRecyclerViewAdapter.BaseViewHolder createViewHolder() {
        View convertView = View.inflate(mContext, R.layout.zm_mm_emoji_common_panel_item, null);
        return new BaseViewHolder(convertView);
    }

    /**
     * Repeats the steps of onBindViewHolder for the given holder and position.
     */
    private void bindEmojiItem(final BaseViewHolder holder, int itemPos) {
        CommonEmoji emoji = (CommonEmoji) getItem(itemPos);
        if (emoji == null) {
            return;
        }
        TextView emojiTextView = (EmojiTextView) (holder.itemView.findViewById(R.id.emojiTextView));
        if (holder.getItemViewType() == 2) {
            emojiTextView.setText(emoji.getOutput());
            emojiTextView.setContentDescription(mContext.getString(R.string.zm_accessibility_add_sample_reaction_88133,
                    EmojiDownloadStateHandler.getInstance().getEmojiHelper().formatShortName(ZmStringUtils.safeString(emoji.getShortName()))));
        } else {
            emojiTextView.setText("");
        }
        emojiTextView.setTag(emoji);
        holder.itemView.setOnClickListener(new ItemClickListener(this, holder));
        holder.itemView.setOnLongClickListener(new ItemLongClickListener(this, holder));
        holder.itemView.setOnTouchListener(new ItemTouchListener(this));
    }
}
