/*
 * Tests the emoji package download as the state handler sees it, using Robolectric's
 * DownloadManager. Each case enqueues a request, stores its id under KEY and then changes the
 * shadow request's status and byte counts by hand. The check started by startCheckDownloadProgress
 * only sees those changes after tick advances the main looper by one second. Both tests expect the
 * stored id to be removed once the download ends, whether the package was parsed or ended in
 * error.
 */
package com.belrozo.videobox.emoji;

import static android.app.DownloadManager.*;
import static com.belrozo.videobox.emoji.EmojiDownloadStateHandler.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;

import com.belrozo.videobox.util.PreferenceUtil;

import java.io.*;
import java.time.Duration;
import java.util.zip.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDownloadManager.ShadowRequest;

/** The emoji package download: DownloadManager entry whose id is kept in preferences. */
@RunWith(RobolectricTestRunner.class)
public class EmojiDownloadTest {
    /**
     * Preference key where the download id is kept; the tests check that the handler removes it
     * when a download finishes.
     */
    private static final String KEY = "common_emoji_download_id";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The preference file named by PreferenceUtil.DEFAULT_PREF_NAME, in private mode (0); download
     * writes the id here.
     */
    private final SharedPreferences prefs = app.getSharedPreferences(PreferenceUtil.DEFAULT_PREF_NAME, 0);
    private final EmojiDownloadStateHandler state = getInstance();
    private final BaseDownloadEmojiHandler handler = state.getDownloadHandler();

    /**
     * Enqueues a request whose destination is the given cache file and stores its id under KEY so
     * the handler finds it. It sets the shadow status, reports progress 0 to the state handler,
     * and returns the shadow request so the test can drive it.
     */
    private ShadowRequest download(String file, int status) {
        DownloadManager dm = app.getSystemService(DownloadManager.class);
        long id = dm.enqueue(new Request(Uri.parse("http://h/e")).setDestinationUri(Uri.fromFile(new File(app.getCacheDir(), file))));
        prefs.edit().putLong(KEY, id).commit();
        ShadowRequest request = shadowOf(shadowOf(dm).getRequest(id));
        request.setStatus(status);
        state.onDownloadProgress(0);
        return request;
    }

    private void tick() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void progressThenSuccessParsesPackage() throws Exception {
        // A real zip holding e/config.json with one emoji entry, so the success path has a package
        // to parse.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(new File(app.getCacheDir(), "p.zip")))) {
            out.putNextEntry(new ZipEntry("e/config.json"));
            out.write("[{\"output\":\"x\",\"shortName\":\":x:\"}]".getBytes("UTF-8"));
        }
        ShadowRequest request = download("p.zip", STATUS_RUNNING);
        request.setTotalSize(12_000_000);
        request.setBytesSoFar(3_000_000);
        // Progress is bytes so far as a percent of the total: 3,000,000 of 12,000,000 gives 25.
        assertEquals(25, handler.getDownloadProcess());
        handler.startCheckDownloadProgress();
        request.setBytesSoFar(6_000_000);
        tick();
        // After one tick the handler has read 6,000,000 of 12,000,000 again, so the state reports
        // 50.
        assertEquals(50, state.getDownloadProgress());

        request.setStatus(STATUS_SUCCESSFUL);
        // A successful status gives 100 even though the byte count still says 6,000,000.
        assertEquals(100, handler.getDownloadProcess());
        tick();
        assertEquals(STATE_SUCCESS, state.getDownloadState());
        assertEquals(":x:", state.emojiParseHandler.getEmojis().get(0).getShortName());
        assertFalse(prefs.contains(KEY));
    }

    @Test
    public void failedOrUnparsableDownloadIsAnError() throws Exception {
        ShadowRequest request = download("none", STATUS_PENDING);
        // While the request is pending no progress is known, so the handler returns -1.
        assertEquals(-1, handler.getDownloadProcess());
        handler.startCheckDownloadProgress();
        request.setStatus(STATUS_FAILED);
        tick();
        assertEquals(STATE_ERROR, state.getDownloadState());
        assertFalse(prefs.contains(KEY));

        // An empty file named junk.zip: the download succeeds but the package cannot be parsed.
        new FileOutputStream(new File(app.getCacheDir(), "junk.zip")).close();
        download("junk.zip", STATUS_SUCCESSFUL);
        // checkDownloadingPkg checks the finished download at once, without waiting for a tick.
        handler.checkDownloadingPkg();
        assertEquals(STATE_ERROR, state.getDownloadState());
        assertFalse(prefs.contains(KEY));
    }
}
