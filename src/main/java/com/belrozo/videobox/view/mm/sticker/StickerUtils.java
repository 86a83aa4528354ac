package com.belrozo.videobox.view.mm.sticker;

import android.content.Context;
import android.net.Uri;

import com.belrozo.videobox.VideoBoxApplication;

import java.io.File;

import us.zoom.androidlib.utils.ZmStringUtils;

/**
 * Finds downloaded sticker files. A sticker is stored as "stickers/&lt;id&gt;" in the app's files
 * directory.
 */
public final class StickerUtils {
    private static final String STICKER_DIR = "stickers";

    private StickerUtils() {
    }

    /**
     * Returns the absolute path of the sticker's file, or null when there is no such file.
     */
    public static String getStickerPathById(String id) {
        if (ZmStringUtils.isEmptyOrNull(id)) {
            return null;
        }
        Context context = VideoBoxApplication.getGlobalContext();
        if (context == null) {
            return null;
        }
        File file = new File(new File(context.getFilesDir(), STICKER_DIR), id);
        if (!file.isFile()) {
            return null;
        }
        return file.getAbsolutePath();
    }

    /**
     * Same as getStickerPathById with the last path segment of the URL as the id.
     */
    public static String getStickerPathByUrl(String url) {
        if (ZmStringUtils.isEmptyOrNull(url)) {
            return null;
        }
        return getStickerPathById(Uri.parse(url).getLastPathSegment());
    }
}
