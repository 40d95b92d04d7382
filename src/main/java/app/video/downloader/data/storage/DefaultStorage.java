/*
 * Keeps fetched media by copying each fetched file into a fixed folder under a fresh timestamp
 * name, deleting the fetched original and reporting the stored path; the video and audio entry
 * points differ only in the .mp4 or .mp3 suffix. Listing reads the same folder back, and removal
 * deletes by path.
 */
package app.video.downloader.data.storage;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Keeps downloads in a folder under the public Downloads directory of external storage (which the
 * FileProvider's external-path shares), videos as .mp4 and audio as .mp3.
 */
public final class DefaultStorage implements Storage {
    public final File folder = new File(new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS), "VideoDownloader");

    @Override
    public void fetchVideo(String fullPath, Function1<? super String, Unit> musicRetrieved) {
        store(fullPath, ".mp4", musicRetrieved);
    }

    @Override
    public void fetchAudio(String fullPath, Function1<? super String, Unit> musicRetrieved) {
        store(fullPath, ".mp3", musicRetrieved);
    }

    /** Moves a fetched file into the folder under a new name and reports the stored path. */
    private void store(String fetchedPath, String extension, Function1<? super String, Unit> callback) {
        folder.mkdirs();
        long stamp = System.currentTimeMillis();
        File stored;
        // Starts from the current milliseconds and counts up until a name is free, so a stamp of
        // 5000 with 5000.mp4 already taken yields 5001.mp4.
        while ((stored = new File(folder, stamp++ + extension)).exists()) {
        }
        File fetched = new File(fetchedPath);
        try (InputStream in = new FileInputStream(fetched); OutputStream out = new FileOutputStream(stored)) {
            copy(in, out);
        } catch (IOException e) {
            // On a copy failure the callback is never invoked and the fetched file stays where it
            // was.
            Log.e("DefaultStorage", "Failed to store " + fetchedPath, e);
            return;
        }
        fetched.delete();
        callback.invoke(stored.getAbsolutePath());
    }

    /**
     * Copies in 8 KB chunks until read returns -1; neither stream is closed here, so the caller
     * keeps ownership of both.
     */
    public static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        for (int read; (read = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, read);
        }
    }

    /** The stored videos and mp3s, newest first. */
    @Override
    public ArrayList<File> getFiles() {
        ArrayList<File> files = new ArrayList<>();
        File[] listed = folder.listFiles();
        // listFiles gives null when the folder is missing or unreadable, which leaves the result
        // empty.
        if (listed != null) {
            for (File file : listed) {
                if (file.getName().endsWith(".mp4") || file.getName().endsWith(".mp3")) {
                    files.add(file);
                }
            }
        }
        // Equal modification times fall back to reverse name order, so 2.mp3 comes before 1.mp4.
        Collections.sort(files, (first, second) -> first.lastModified() != second.lastModified()
                ? Long.compare(second.lastModified(), first.lastModified())
                : second.getName().compareTo(first.getName()));
        return files;
    }

    @Override
    public void removeFile(String fullPath) {
        new File(fullPath).delete();
    }
}
