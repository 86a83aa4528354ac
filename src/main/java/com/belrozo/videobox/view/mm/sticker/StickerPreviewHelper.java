package com.belrozo.videobox.view.mm.sticker;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmUIUtils;

/**
 * Shows a held sticker enlarged in a popup above it. The preview id is kept while previewing, even
 * when there is no file to show.
 */
public class StickerPreviewHelper {
    private static final String TAG = "StickerPreviewHelper";
    private static final int PREVIEW_SIZE_DP = 120;

    private final Context context;
    private PopupWindow popup;
    private String previewId;
    private boolean previewing;

    public StickerPreviewHelper(Context context) {
        this.context = context;
    }

    /**
     * Starts (or restarts) the preview for the sticker id.
     */
    public void startPreview(View anchor, String id) {
        dismissPopup();
        previewId = id;
        previewing = true;

        String path = StickerUtils.getStickerPathById(id);
        // Without a file or a window to show in, only the state is kept.
        if (path == null || anchor.getWindowToken() == null) {
            ZMLog.d(TAG, "startPreview id=%s no preview shown", id);
            return;
        }

        int size = ZmUIUtils.dip2px(context, PREVIEW_SIZE_DP);
        ImageView image = new ImageView(context);
        image.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setImageBitmap(BitmapFactory.decodeFile(path));
        popup = new PopupWindow(image, size, size);
        // Centred horizontally over the anchor, just above it.
        popup.showAsDropDown(anchor, (anchor.getWidth() - size) / 2, -(anchor.getHeight() + size));
    }

    public void stopPreview() {
        dismissPopup();
        previewId = null;
        previewing = false;
    }

    public String getPreviewId() {
        return previewId;
    }

    public boolean isPreviewing() {
        return previewing;
    }

    private void dismissPopup() {
        if (popup != null) {
            popup.dismiss();
            popup = null;
        }
    }
}
