package com.belrozo.videobox.emoji;

/**
 * Text helpers for emoji names.
 */
public class EmojiHelper {

    /**
     * Turns a short name into its display form: surrounding colons are dropped and underscores
     * become spaces, so ":smile_cat:" gives "smile cat".
     */
    public String formatShortName(String shortName) {
        String name = shortName.trim();
        if (name.startsWith(":")) {
            name = name.substring(1);
        }
        if (name.endsWith(":")) {
            name = name.substring(0, name.length() - 1);
        }
        return name.replace('_', ' ').trim();
    }
}
