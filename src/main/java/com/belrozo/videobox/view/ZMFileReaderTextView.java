/*
 * Shows the text of a file on disk, read line by line on a background task and appended to the
 * view in batches as it goes. setTxtFile checks the path, clears the view, cancels any earlier
 * read and starts a new one. The task field is shared with onDetachedFromWindow, which cancels the
 * read when the view leaves the window. Line count is left unlimited so the whole file can be
 * shown.
 */
package com.belrozo.videobox.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

import us.zoom.androidlib.data.ZMAsyncTask;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmStringUtils;

public class ZMFileReaderTextView extends TextView {
    private final String TAG = "ZMFileReaderTextView";

    /**
     * The read in progress, if any; it is cancelled before each accepted setTxtFile call replaces
     * it, and on detach.
     */
    private ZMAsyncTask<String, String, Boolean> task;

    public ZMFileReaderTextView(Context context) {
        super(context);
        applyMaxLines();
    }

    public ZMFileReaderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyMaxLines();
    }

    public ZMFileReaderTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyMaxLines();
    }

    public ZMFileReaderTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        applyMaxLines();
    }

    private void applyMaxLines() {
        setMaxLines(Integer.MAX_VALUE);
    }

    /**
     * Path of the last accepted file, compared against each new path so that a repeated call does
     * not restart the read.
     */
    private String txtFilePath;

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (task != null) {
            task.cancel(true);
        }
    }

    public void setTxtFile(String filePath) {
        if (ZmStringUtils.isEmptyOrNull(filePath)) {
            return;
        }
        File file = new File(filePath);
        if (!file.exists() || file.isDirectory()) {
            ZMLog.e(TAG, "setTxtFile invalid file");
            return;
        }
        if (ZmStringUtils.isSameString(filePath, txtFilePath)) {
            return;
        }
        txtFilePath = filePath;
        if (task != null) {
            task.cancel(true);
        }
        // The new file's lines replace the previous file's text.
        setText("");
        task = new ZMAsyncTask<String, String, Boolean>() {
            @Override
            protected Boolean doInBackground(String... args) {
                try {
                    StringBuffer stringBuffer = new StringBuffer();
                    int readLineNum = 0;
                    // readLine drops line terminators and each line gets a "\n" back, so the
                    // file's line breaks become plain newlines; bytes are decoded with the
                    // platform default charset.
                    try (BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(args[0])))) {
                        String tempString = null;
                        while ((tempString = br.readLine()) != null) {
                            stringBuffer = stringBuffer.append(tempString).append("\n");
                            readLineNum++;
                            // push the text to the view in chunks of 1000 lines
                            if (readLineNum % 1000 == 0) {
                                publishProgress(stringBuffer.toString());
                                stringBuffer = new StringBuffer();
                            }
                        }
                    }

                    if (stringBuffer.length() > 0) {
                        publishProgress(stringBuffer.toString());
                    }
                    return true;
                } catch (Exception e) {
                    ZMLog.e(TAG, e, "setTxtFile doInBackground failed");
                }

                return false;
            }

            @Override
            protected void onProgressUpdate(String... progress) {
                // Appends rather than replaces, so batches build up after the text cleared in
                // setTxtFile, in the order they were published.
                if (progress != null && progress.length > 0 && progress[0] != null) {
                    append(progress[0]);
                }
            }
        };
        task.execute(filePath);
    }
}
