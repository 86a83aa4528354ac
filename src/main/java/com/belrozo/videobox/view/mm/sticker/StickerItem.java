package com.belrozo.videobox.view.mm.sticker;

/**
 * One sticker of the list: its id (may be null) and the path of its image file, which need not
 * exist yet. The path is required, since the list uses its hash as the item id.
 */
public class StickerItem {
    private final String id;
    private final String path;

    public StickerItem(String id, String path) {
        this.id = id;
        this.path = path;
    }

    public String getId() {
        return id;
    }

    public String getPath() {
        return path;
    }
}
