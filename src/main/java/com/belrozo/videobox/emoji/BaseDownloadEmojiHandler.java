/*
 * Follows an emoji package download run by the system DownloadManager, whose id is kept in
 * preferences under "common_emoji_download_id", with -2 meaning no download. progressRunnable
 * checks the download's status every second and passes progress or errors to the
 * EmojiDownloadStateHandler singleton. When the download succeeds, handleDownloadId parses the
 * downloaded file and reports success or error. The stored id is removed when a download fails,
 * finishes, is cancelled or has no record, so later calls see no download. getDownloadProcess
 * gives a one-off percentage, and checkDownloadingPkg uses it to decide whether to clear the id,
 * parse now or start polling.
 */
package com.belrozo.videobox.emoji;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;

import com.belrozo.cmmlib.AppUtil;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.util.PreferenceUtil;

import java.io.File;

import us.zoom.androidlib.data.emoji.BaseEmojiParseHandler;
import us.zoom.androidlib.data.emoji.IDownloadEmojiHandler;
import us.zoom.androidlib.util.ZMLog;

public abstract class BaseDownloadEmojiHandler implements IDownloadEmojiHandler {
    private static final String TAG = "BaseDownloadEmojiHandler";

    /**
     * A Handler built without a Looper is bound to the Looper of the thread that creates this
     * object, and progressRunnable runs on that thread.
     */
    private Handler handler = new Handler();
    /**
     * getDownloadProcess returns -1 when there is no usable status, 100 when the download is
     * complete, and otherwise the percentage downloaded.
     */
    public static final int PROCESS_ERROR = -1;
    public static final int PROCESS_COMPLETE = 100;

    /**
     * 根据downloadId获取downloadManager中下载信息并销毁
     */
    private void handleDownloadId(long downloadId) {
        // Polling is stopped first so that progressRunnable does not handle the same finished
        // download again. The query result is then parsed and the id is removed.
        handler.removeCallbacks(progressRunnable);
        Context context = VideoBoxApplication.getGlobalContext();
        if (context == null) {
            return;
        }
        DownloadManager downloadManager = (DownloadManager)context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (downloadManager == null) {
            return;
        }
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor cursor = downloadManager.query(query);
        handleDownloadCursor(cursor);
        PreferenceUtil.removeValue("common_emoji_download_id");
    }

    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            long downloadId = getDownloadId();
            // No stored id: the runnable returns without posting itself again, which ends the
            // polling.
            if (downloadId == -2L) {
                return;
            }

            Context context = VideoBoxApplication.getGlobalContext();
            if (context == null) {
                return;
            }
            DownloadManager downloadManager = (DownloadManager)context.getSystemService(Context.DOWNLOAD_SERVICE);
            if (downloadManager == null) {
                return;
            }
            boolean isComplete = false;
            Cursor cursor;
            try {
                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(downloadId);
                cursor = downloadManager.query(query);
            } catch (Exception e) {
                EmojiDownloadStateHandler.getInstance().onDownloadError();
                return;
            }
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
                    int status = cursor.getInt(columnIndex);
                    switch (status) {
                        //下载失败
                        case DownloadManager.STATUS_FAILED:
                            EmojiDownloadStateHandler.getInstance().onDownloadError();
                            isComplete = true;
                            PreferenceUtil.removeValue("common_emoji_download_id");
                            break;
                        //正在下载 给进度条赋值
                        case DownloadManager.STATUS_RUNNING:
                        case DownloadManager.STATUS_PAUSED:
                            int colTotal = cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
                            int colSoFar = cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
                            long fileSize = cursor.getLong(colTotal);
                            long downloadedSize = cursor.getLong(colSoFar);
                            // A total size of 0 is treated as an error, and polling stops.
                            if (fileSize != 0) {
                                // The multiplication is done as a long before the division, so the
                                // integer division does not truncate small ratios to 0. For
                                // example, 3000000 of 12000000 bytes gives 300000000 / 12000000 =
                                // 25.
                                int progress = (int) (downloadedSize * 100 / fileSize);//计算进度
                                EmojiDownloadStateHandler.getInstance().onDownloadProgress(progress);
                            } else {
                                PreferenceUtil.removeValue("common_emoji_download_id");
                                EmojiDownloadStateHandler.getInstance().onDownloadError();
                                ZMLog.e(TAG, "onDowloadChange fileSize is 0");
                                isComplete = true;
                            }
                            break;
                        //下载完成，解析
                        case DownloadManager.STATUS_SUCCESSFUL:
                            // handleDownloadId parses the file and sends the success or error
                            // notice. Setting isComplete keeps the runnable from posting itself
                            // again.
                            handleDownloadId(downloadId);
                            isComplete = true;
                            PreferenceUtil.removeValue("common_emoji_download_id");
                            break;
                    }
                } else { //没有该id的下载记录
                    EmojiDownloadStateHandler.getInstance().onDownloadError();
                    PreferenceUtil.removeValue("common_emoji_download_id");
                    isComplete = true;
                }
                cursor.close();
            }
            // Polling repeats after 1000 ms for running, paused and pending downloads, for any
            // other status, and when the query returned a null cursor.
            if (!isComplete) {
                handler.postDelayed(progressRunnable, 1000);//延时循环
            }
        }
    };

    private static long getDownloadId() {
        return PreferenceUtil.readLongValue("common_emoji_download_id", -2L);
    }

    /**
     * 取消下载
     */
    @Override
    public void cancelInstallEmoji() {
        // Cancelling removes the download and the id. A poll that is already queued then reads -2
        // and stops on its next run.
        long downloadId = getDownloadId();
        if (downloadId == -2L) {
            return;
        }

        Context context = VideoBoxApplication.getGlobalContext();
        if (context == null) {
            return;
        }
        DownloadManager downloadManager = (DownloadManager)context.
                getSystemService(Context.DOWNLOAD_SERVICE);
        if (downloadManager != null) {
            downloadManager.remove(downloadId);
        }
        PreferenceUtil.removeValue("common_emoji_download_id");
    }

    @Override
    public void checkDownloadingPkg() {
        // Used to pick up a download that may still be in progress. A negative result, which
        // includes a pending or failed download, removes the id. A result of 100 parses right
        // away. Any other value starts polling.
        long downloadId = getDownloadId();
        if (downloadId == -2L) {
            return;
        }
        int process = getDownloadProcess();
        if (process < 0) {
            PreferenceUtil.removeValue("common_emoji_download_id");
            return;
        }
        if (process == 100) {
            handleDownloadId(downloadId);
            return;
        }
        startCheckDownloadProgress();
    }

    @Override
    public int getDownloadProcess() {
        long downloadId = getDownloadId();
        if (downloadId == -2L) {
            return PROCESS_ERROR;
        }

        Context context = VideoBoxApplication.getGlobalContext();
        if (context == null) {
            return PROCESS_ERROR;
        }
        DownloadManager downloadManager = (DownloadManager)context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (downloadManager == null) {
            return PROCESS_ERROR;
        }
        // Starts as PROCESS_ERROR, so a null or empty cursor, or a status not listed below,
        // returns -1.
        int progress = PROCESS_ERROR;
        Cursor cursor = null;
        try {
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadId);
            cursor = downloadManager.query(query);
        } catch (Exception e) {
            return progress;
        }
        if (cursor != null && cursor.moveToFirst()) {
            int columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
            int status = cursor.getInt(columnIndex);
            switch (status) {
                //下载失败
                case DownloadManager.STATUS_FAILED:
                // Here a pending download counts as an error, while progressRunnable keeps polling
                // it.
                case DownloadManager.STATUS_PENDING:
                    progress = PROCESS_ERROR;
                    break;
                //正在下载 给进度条赋值
                case DownloadManager.STATUS_RUNNING:
                case DownloadManager.STATUS_PAUSED:
                    int colTotal = cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
                    int colSoFar = cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
                    long fileSize = cursor.getLong(colTotal);
                    long downloadedSize = cursor.getLong(colSoFar);
                    if (fileSize != 0) {
                        progress = (int) (downloadedSize * 100 / fileSize);//计算进度
                    } else {
                        progress = PROCESS_ERROR;
                    }
                    break;
                //下载完成
                case DownloadManager.STATUS_SUCCESSFUL:
                    progress = PROCESS_COMPLETE;
                    break;
            }
        }
        if (cursor != null) {
            cursor.close();
        }

        return progress;
    }

    @Override
    public void startCheckDownloadProgress() {
        // Removing before posting keeps at most one copy of the runnable queued, even if this is
        // called many times.
        handler.removeCallbacks(progressRunnable);
        handler.post(progressRunnable);
    }

    @Override
    public boolean startParseEmojiPackage() {
        BaseEmojiParseHandler parseHandler = EmojiDownloadStateHandler.getInstance().emojiParseHandler;
        // Parses emojione.zip from the app cache path. The config file is parsed only when the
        // package parse succeeds, and the result of that parse is returned.
        if (parseHandler.parseEmojiPackage(AppUtil.getCachePath() + File.separator + "emojione.zip")) {
            parseHandler.parseConfigFile(VideoBoxApplication.getGlobalContext());
            return true;
        }
        return false;
    }

    /**
     * clear key common_emoji_download_id of shared preference
     */
    private static void clearDownloadId() {
        PreferenceUtil.removeValue("common_emoji_download_id");
    }

    /**
     * 根据cursor判断下载情况
     */
    private static void handleDownloadCursor(Cursor cursor) {
        // Takes the local URI from the first row and passes it to parseEmoji, which leads to a
        // success or error notice. An empty cursor reports an error. A null cursor reports
        // nothing.
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int iFilePath = cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI);
                String filePath = cursor.getString(iFilePath);
                if (EmojiDownloadStateHandler.getInstance().emojiParseHandler.parseEmoji(filePath)) {
                    EmojiDownloadStateHandler.getInstance().onDownloadSuccess();
                } else {
                    EmojiDownloadStateHandler.getInstance().onDownloadError();
                }
            } else {
                EmojiDownloadStateHandler.getInstance().onDownloadError();
            }
            cursor.close();
        }
    }
}
