/*
 * Tests that ZMFileReaderTextView reads a text file on a worker thread and appends it on the main
 * looper in chunks. A TextWatcher counts the changes that insert text: 2500 lines arrive as
 * exactly three chunks. Setting the same path again does not read the file a second time, and a
 * missing path or a folder is ignored. A different file replaces the text rather than adding to
 * it. waitForText alternates sleeps with main-looper idles, because the worker thread posts the
 * chunks there.
 */
package com.belrozo.videobox.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ZMFileReaderTextViewTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Number of text changes that inserted characters, which is one per appended chunk.
     */
    private int chunks;

    @Test
    public void readsFileInChunksOnceAndIgnoresMissingFile() throws Exception {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 2500; i++) {
            text.append("line ").append(i).append('\n');
        }
        File file = tmp.newFile("log.txt");
        Files.write(file.toPath(), text.toString().getBytes(StandardCharsets.UTF_8));

        ZMFileReaderTextView view = new ZMFileReaderTextView(RuntimeEnvironment.getApplication());
        view.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only changes that insert text are counted, so clearing the text for a new file
                // adds nothing.
                if (count > 0) {
                    chunks++;
                }
            }

            public void afterTextChanged(Editable s) {
            }
        });
        view.setTxtFile(file.getPath());
        waitForText(view, text.length());
        // A missing file or a folder neither reads nor replaces the path, so the same file is not read again.
        view.setTxtFile(new File(tmp.getRoot(), "missing.txt").getPath());
        view.setTxtFile(tmp.getRoot().getPath());
        view.setTxtFile(file.getPath());
        // Gives a repeated read of the same file time to run and post, so the count below would
        // catch an extra chunk.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(text.toString(), view.getText().toString());
        // All 23,890 characters arrived in three chunks.
        assertEquals(3, chunks);

        // Another file replaces the text instead of being appended to it.
        File other = tmp.newFile("other.txt");
        Files.write(other.toPath(), "other\n".getBytes(StandardCharsets.UTF_8));
        view.setTxtFile(other.getPath());
        waitForText(view, "other\n".length());
        assertEquals("other\n", view.getText().toString());
    }

    /** The chunks are posted to the main looper by the worker thread. */
    private static void waitForText(ZMFileReaderTextView view, int length) throws InterruptedException {
        // Tries at most 500 rounds of 10 ms, about five seconds, and stops as soon as the text
        // reaches the expected length.
        for (int i = 0; i < 500 && view.getText().length() < length; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
