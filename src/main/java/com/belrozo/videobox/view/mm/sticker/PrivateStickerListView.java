/*
 * Shows stickers in a five-column grid backed by StickerListAdapter, and turns the adapter's
 * press, click and touch callbacks into a hold-to-preview gesture and a click callback for the
 * host. A press in portrait mode starts a preview through StickerPreviewHelper and swaps the
 * item's background. Later touch events on that same item end the preview when the finger lifts,
 * the gesture is cancelled, or the finger leaves the item's on-screen bounds. While a preview
 * runs, the list stops intercepting touches. When a sticker finishes downloading, its adapter item
 * is refreshed, and if it is the one being previewed, the preview is restarted on its current
 * view.
 */
package com.belrozo.videobox.view.mm.sticker;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.androidlib.widget.GridItemDecoration;
import us.zoom.videomeetings.R;

public class PrivateStickerListView extends RecyclerView implements StickerListAdapter.StickerAdapterListener {

    private static final String LOG_TAG = "PrivateStickerListView";
    private StickerPreviewHelper previewHelper;
    /**
     * Read only once, in initView, when the GridLayoutManager is built; changing the field later
     * does not change the existing layout.
     */
    private int spanCount = 5;
    private StickerListAdapter adapter;
    private PrivateStickerListView.OnStickerClickListener stickerClickListener;

    public PrivateStickerListView(@NonNull Context context) {
        super(context);
        initView();
    }

    public PrivateStickerListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PrivateStickerListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    /**
     * Called from every constructor. The adapter reports back to this view, so press, click and
     * touch events arrive in the callbacks below.
     */
    private void initView() {
        previewHelper = new StickerPreviewHelper(getContext());
        adapter = new StickerListAdapter(getContext());
        adapter.setOnStickerListener(this);
        setAdapter(adapter);
        setLayoutManager(new GridLayoutManager(getContext(), spanCount));
        // With a transparent color, the decoration only adds spacing. The builder gets 25 as the
        // horizontal gap and 16 as the vertical gap, and setShowLastLine(false) leaves nothing
        // after the final row.
        addItemDecoration(new GridItemDecoration.Builder(getContext()).setColorResource(R.color.zm_transparent).setHorizontalSpan(25).setVerticalSpan(16).setShowLastLine(false).build());
    }

    public final void setStickerList(List<StickerItem> stickerList) {
        if (adapter == null) {
            return;
        }

        // A fresh list is handed over on each call, so later changes to the caller's list do not
        // reach the adapter. A null stickerList throws from addAll.
        List<StickerItem> newList = new ArrayList<>();
        newList.addAll(stickerList);
        adapter.submitList(newList);
    }

    @Override
    public final void onStickerPressed(@NonNull final View sticker) {
        Context context = getContext();
        // Previews start only in portrait mode; in landscape, or with no context, a press does
        // nothing here.
        if (context == null || !ZmUIUtils.isPortraitMode(context)) {
            return;
        }

        final Object tag = sticker.getTag();
        // Each item view carries its StickerItem as its tag; views with any other tag are ignored.
        if (tag instanceof StickerItem) {
            StickerItem item = (StickerItem) tag;
            if (previewHelper != null) {
                previewHelper.startPreview(sticker, item.getId());
                // The pressed background is set only after the preview starts, and onStickerTouch
                // restores the normal background when the preview ends.
                sticker.setBackgroundResource(R.drawable.zm_mm_private_sticker_press_bg);
            }
        }
    }

    @Override
    public final void onStickerClicked(@NonNull final View sticker) {
        if (stickerClickListener == null) {
            return;
        }

        final Object tag = sticker.getTag();
        if (tag instanceof StickerItem) {
            StickerItem item = (StickerItem) tag;
            stickerClickListener.onStickerClick(item);
        }
    }

    @Override
    public final void onStickerTouch(@NonNull final View sticker, @NonNull final MotionEvent event) {
        final Object tag = sticker.getTag();
        if (!(tag instanceof StickerItem)) {
            return;
        }

        final StickerItem item = (StickerItem) tag;
        // Acts only on the item currently being previewed, matched by id. Touches on other items,
        // or touches when no preview is running, are ignored.
        if (item.getId() != null && previewHelper != null && item.getId().equals(previewHelper.getPreviewId())) {
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                previewHelper.stopPreview();
                sticker.setBackgroundResource(R.drawable.zm_mm_private_sticker_bg);
            } else {
                // For any other action, such as a move, the raw screen coordinates are tested
                // against the item's visible rect in screen coordinates. Dragging the finger past
                // the sticker's edge therefore stops the preview just as lifting it does.
                Rect rect = new Rect();
                sticker.getGlobalVisibleRect(rect);
                if (!rect.contains((int) event.getRawX(), (int) event.getRawY())) {
                    previewHelper.stopPreview();
                    sticker.setBackgroundResource(R.drawable.zm_mm_private_sticker_bg);
                }
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false keeps the RecyclerView from taking over a drag as a scroll while a
        // preview runs, so the item keeps receiving the move and up events that end the preview.
        if (previewHelper != null && previewHelper.isPreviewing()) {
            return false;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    public final void onStickerDownloaded(@NonNull final String id, int reason) {
        // 0 means the download succeeded
        if (reason != 0) {
            return;
        }
        ZMLog.i(LOG_TAG, "onStickerDownloaded id: %s", id);
        // Looks up the local file by sticker id first, then falls back to treating the id as a
        // URL. The resulting path is the key used to refresh the adapter item.
        String path = StickerUtils.getStickerPathById(id);
        if (ZmStringUtils.isEmptyOrNull(path)) {
            path = StickerUtils.getStickerPathByUrl(id);
        }
        if (ZmStringUtils.isEmptyOrNull(path)) {
            return;
        }
        notifyStickerChanged(path);
        if (previewHelper != null && previewHelper.isPreviewing() && ZmStringUtils.isSameString(id, previewHelper.getPreviewId())) {
            // The holder is searched by path.hashCode() as the item id, so it is found only when
            // the adapter uses that hash as the stable id. Restarting the preview binds it to the
            // view that now shows the downloaded image.
            ViewHolder vh = findViewHolderForItemId(path.hashCode());
            if (vh != null) {
                previewHelper.startPreview(vh.itemView, id);
            }
        }
    }


    private void notifyStickerChanged(String id) {
        if (adapter == null) {
            return;
        }

        adapter.notifyStickerChanged(id);
    }

    public interface OnStickerClickListener {
        void onStickerClick(StickerItem item);
    }

    public void setOnStickerClickListener(PrivateStickerListView.OnStickerClickListener listener) {
        stickerClickListener = listener;
    }

}
