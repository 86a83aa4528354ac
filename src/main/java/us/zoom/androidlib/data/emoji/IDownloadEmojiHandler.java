package us.zoom.androidlib.data.emoji;

/**
 * Downloads and installs the emoji package.
 */
public interface IDownloadEmojiHandler {
    void cancelInstallEmoji();

    void checkDownloadingPkg();

    /** Download progress in percent; negative on error. */
    int getDownloadProcess();

    void startCheckDownloadProgress();

    boolean startParseEmojiPackage();
}
