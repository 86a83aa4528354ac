package us.zoom.androidlib.data.emoji;

/**
 * One emoji: the text it outputs and its short name (such as ":smile:").
 */
public class CommonEmoji {
    private final String output;
    private final String shortName;

    public CommonEmoji(String output, String shortName) {
        this.output = output;
        this.shortName = shortName;
    }

    /** The emoji text; null or empty marks a blank cell. */
    public String getOutput() {
        return output;
    }

    public String getShortName() {
        return shortName;
    }
}
