package us.zoom.androidlib.data.emoji;

import android.content.Context;
import android.net.Uri;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import us.zoom.androidlib.util.ZMLog;

/**
 * Installs an emoji package: a zip unpacked into files/emoji. The package holds a file named
 * config.json (at any depth): a JSON array of objects {"output": "...", "shortName": "..."}.
 */
public class BaseEmojiParseHandler {
    private static final String TAG = "BaseEmojiParseHandler";
    public static final String EMOJI_DIR = "emoji";
    public static final String CONFIG_FILE = "config.json";

    protected final Context context;
    protected final List<CommonEmoji> emojis = new ArrayList<>();

    public BaseEmojiParseHandler(Context context) {
        this.context = context;
    }

    /** The folder the package is unpacked into. */
    private static File emojiDir(Context context) {
        return new File(context.getFilesDir(), EMOJI_DIR);
    }

    /** The emojis read by the last successful parseConfigFile. */
    public List<CommonEmoji> getEmojis() {
        return emojis;
    }

    /**
     * Unpacks the zip at zipPath into the emoji folder, replacing what was there. False when the
     * file is missing or not a zip.
     */
    public boolean parseEmojiPackage(String zipPath) {
        File zip = new File(zipPath);
        if (!zip.isFile()) {
            return false;
        }
        File dir = emojiDir(context);
        try (ZipFile zipFile = new ZipFile(zip)) {
            // Opening succeeded, so this is a zip: replace the previous install.
            deleteAll(dir);
            String root = dir.getCanonicalPath() + File.separator;
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File out = new File(dir, entry.getName());
                // Skip entries whose names point outside the emoji folder.
                if (!out.getCanonicalPath().startsWith(root)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                try (InputStream in = zipFile.getInputStream(entry); OutputStream os = new FileOutputStream(out)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        os.write(buffer, 0, n);
                    }
                }
            }
            return true;
        } catch (IOException e) {
            ZMLog.e(TAG, e, "parseEmojiPackage failed: %s", zipPath);
            return false;
        }
    }

    /**
     * Reads config.json from the unpacked folder into the emoji list. False when it is missing
     * or not valid.
     */
    public boolean parseConfigFile(Context context) {
        File config = findFile(emojiDir(context), CONFIG_FILE);
        if (config == null) {
            ZMLog.e(TAG, "parseConfigFile no %s", CONFIG_FILE);
            return false;
        }
        try {
            byte[] bytes = Files.readAllBytes(config.toPath());
            JSONArray array = new JSONArray(new String(bytes, StandardCharsets.UTF_8));
            List<CommonEmoji> parsed = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                parsed.add(new CommonEmoji(item.optString("output", null), item.optString("shortName", null)));
            }
            emojis.clear();
            emojis.addAll(parsed);
            return true;
        } catch (IOException | JSONException e) {
            ZMLog.e(TAG, e, "parseConfigFile failed");
            return false;
        }
    }

    /**
     * Installs the package at file (a path or a file:// URI) and reads its config.
     */
    public boolean parseEmoji(String file) {
        if (file == null) {
            return false;
        }
        String path = file.startsWith("file:") ? Uri.parse(file).getPath() : file;
        return path != null && parseEmojiPackage(path) && parseConfigFile(context);
    }

    private static File findFile(File dir, String name) {
        File[] children = dir.listFiles();
        if (children == null) {
            return null;
        }
        for (File child : children) {
            if (child.isFile() && child.getName().equals(name)) {
                return child;
            }
        }
        for (File child : children) {
            if (child.isDirectory()) {
                File found = findFile(child, name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void deleteAll(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteAll(child);
            }
        }
        file.delete();
    }
}
