package com.belrozo.videobox.view.mm.sticker;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

/**
 * Adapter of sticker cells. Item ids are the hash of the sticker path, and each cell's tag is its
 * StickerItem. Touches, clicks and long presses of a cell go to the StickerAdapterListener.
 */
public class StickerListAdapter extends ListAdapter<StickerItem, StickerListAdapter.StickerViewHolder> {

    /**
     * Receives the gestures on sticker cells; the view is the cell, tagged with its StickerItem.
     */
    public interface StickerAdapterListener {
        void onStickerPressed(View view);

        void onStickerClicked(View view);

        void onStickerTouch(View view, MotionEvent event);
    }

    private static final DiffUtil.ItemCallback<StickerItem> DIFF = new DiffUtil.ItemCallback<StickerItem>() {
        @Override
        public boolean areItemsTheSame(@NonNull StickerItem oldItem, @NonNull StickerItem newItem) {
            return ZmStringUtils.isSameString(oldItem.getPath(), newItem.getPath());
        }

        @Override
        public boolean areContentsTheSame(@NonNull StickerItem oldItem, @NonNull StickerItem newItem) {
            return ZmStringUtils.isSameString(oldItem.getId(), newItem.getId())
                    && ZmStringUtils.isSameString(oldItem.getPath(), newItem.getPath());
        }
    };

    private final Context context;
    private StickerAdapterListener listener;

    public StickerListAdapter(Context context) {
        super(DIFF);
        this.context = context;
        setHasStableIds(true);
    }

    public void setOnStickerListener(StickerAdapterListener listener) {
        this.listener = listener;
    }

    /**
     * Rebinds the cell of the sticker with this path, e.g. after its file was downloaded. The payload
     * lets the item animator keep the same cell, so a held cell keeps its touch and preview.
     */
    public void notifyStickerChanged(String path) {
        List<StickerItem> items = getCurrentList();
        for (int i = 0; i < items.size(); i++) {
            if (ZmStringUtils.isSameString(path, items.get(i).getPath())) {
                notifyItemChanged(i, path);
            }
        }
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).getPath().hashCode();
    }

    @NonNull
    @Override
    public StickerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.zm_mm_sticker_item, parent, false);
        return new StickerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StickerViewHolder holder, int position) {
        StickerItem item = getItem(position);
        holder.itemView.setTag(item);
        holder.itemView.setBackgroundResource(R.drawable.zm_mm_private_sticker_bg);
        // A missing file decodes to null, which leaves the cell empty until the download ends.
        holder.image.setImageBitmap(BitmapFactory.decodeFile(item.getPath()));
    }

    /**
     * Holds one sticker cell and forwards its gestures to the adapter's listener.
     */
    class StickerViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener {
        final ImageView image;

        StickerViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.stickerImage);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            itemView.setOnTouchListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onStickerClicked(v);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (listener != null) {
                listener.onStickerPressed(v);
            }
            // Consumed, so the release after a long press is not also a click.
            return true;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (listener != null) {
                listener.onStickerTouch(v, event);
            }
            // Not consumed, so clicks and long presses are still detected.
            return false;
        }
    }
}
