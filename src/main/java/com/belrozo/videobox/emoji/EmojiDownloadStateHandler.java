package com.belrozo.videobox.emoji;

import com.belrozo.videobox.VideoBoxApplication;

import us.zoom.androidlib.data.emoji.BaseEmojiParseHandler;
import us.zoom.androidlib.util.ZMLog;

/**
 * Holds the state of the emoji package download (idle, downloading, done or failed, plus the last
 * progress), the parser for downloaded packages and the download handler.
 */
public class EmojiDownloadStateHandler {
    private static final String TAG = "EmojiDownloadStateHandler";

    public static final int STATE_IDLE = 0;
    public static final int STATE_DOWNLOADING = 1;
    public static final int STATE_SUCCESS = 2;
    public static final int STATE_ERROR = 3;

    private static EmojiDownloadStateHandler instance;

    /**
     * Parses downloaded packages; built with the application context.
     */
    BaseEmojiParseHandler emojiParseHandler;

    private final EmojiHelper emojiHelper = new EmojiHelper();
    private BaseDownloadEmojiHandler downloadHandler;
    private int downloadState = STATE_IDLE;
    private int downloadProgress = 0;

    private EmojiDownloadStateHandler() {
        emojiParseHandler = new BaseEmojiParseHandler(VideoBoxApplication.getGlobalContext());
    }

    public static synchronized EmojiDownloadStateHandler getInstance() {
        if (instance == null) {
            instance = new EmojiDownloadStateHandler();
        }
        return instance;
    }

    /**
     * Created on first use, so on the calling thread, which must have a Looper.
     */
    public synchronized BaseDownloadEmojiHandler getDownloadHandler() {
        if (downloadHandler == null) {
            downloadHandler = new CommonEmojiDownloadHandler();
        }
        return downloadHandler;
    }

    public EmojiHelper getEmojiHelper() {
        return emojiHelper;
    }

    public void onDownloadError() {
        ZMLog.e(TAG, "onDownloadError");
        downloadState = STATE_ERROR;
        downloadProgress = BaseDownloadEmojiHandler.PROCESS_ERROR;
    }

    public void onDownloadProgress(int percent) {
        ZMLog.d(TAG, "onDownloadProgress %d", percent);
        downloadState = STATE_DOWNLOADING;
        downloadProgress = percent;
    }

    public void onDownloadSuccess() {
        ZMLog.i(TAG, "onDownloadSuccess");
        downloadState = STATE_SUCCESS;
        downloadProgress = BaseDownloadEmojiHandler.PROCESS_COMPLETE;
    }

    /**
     * One of STATE_IDLE, STATE_DOWNLOADING, STATE_SUCCESS and STATE_ERROR.
     */
    public int getDownloadState() {
        return downloadState;
    }

    /**
     * The last reported percentage, 100 after success and -1 after an error.
     */
    public int getDownloadProgress() {
        return downloadProgress;
    }
}
