package com.belrozo.videobox.emoji;

/**
 * The download handler for the common emoji package. All the work is in BaseDownloadEmojiHandler;
 * create it on a thread with a Looper, since polling runs on the creating thread.
 */
public class CommonEmojiDownloadHandler extends BaseDownloadEmojiHandler {
}
