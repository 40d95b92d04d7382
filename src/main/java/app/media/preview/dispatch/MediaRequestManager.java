/*
 * Runs every fetch on one background thread, so requests are handled one at a time in the order
 * they were submitted. fetch writes the HTTP response body into a new temp file and returns its
 * path wrapped in a Ref. A dispatch task then carries that Ref and the request's callback onto the
 * main looper. Video and image requests share PathRequest and PathDispatchTask; audio uses its own
 * pair.
 */
package app.media.preview.dispatch;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.video.downloader.data.network.Network;
import app.video.downloader.data.storage.DefaultStorage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

/**
 * Fetches a URL over HTTP off the main thread into a file, and hands the file's path to the
 * request's callback on the main thread. A failed fetch leaves the path null, so nothing is
 * reported.
 */
public final class MediaRequestManager implements Network {
    /**
     * A single thread means a slow download delays every request queued after it.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void requestAudio(final String fullPath, Function1<? super String, Unit> callback) {
        final AudioRequest request = new AudioRequest(callback);
        // fetch runs on the executor thread; only the finished result is posted to the main
        // thread.
        executor.execute(() -> mainHandler.post(new AudioDispatchTask(request, fetch(fullPath))));
    }

    @Override
    public void requestVideo(final String fullPath, Function1<? super String, Unit> callback) {
        final PathRequest request = new PathRequest(callback);
        executor.execute(() -> mainHandler.post(new PathDispatchTask(request, fetch(fullPath))));
    }

    @Override
    public void requestImage(final String fullPath, Function1<? super String, Unit> callback) {
        final PathRequest request = new PathRequest(callback);
        executor.execute(() -> mainHandler.post(new PathDispatchTask(request, fetch(fullPath))));
    }

    /**
     * The Ref's element stays null unless the whole body has been copied. The streams are closed
     * by try-with-resources before the finally block disconnects, and that finally runs whether or
     * not the copy throws.
     */
    private static Ref.ObjectRef<String> fetch(String url) {
        Ref.ObjectRef<String> path = new Ref.ObjectRef<>();
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            File file = File.createTempFile("media", null);
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                DefaultStorage.copy(in, out);
            } finally {
                connection.disconnect();
            }
            path.element = file.getAbsolutePath();
        } catch (IOException e) {
            Log.e("MediaRequestManager", "Failed to fetch " + url, e);
        }
        return path;
    }

    /** A video or image request. */
    public static final class PathRequest {
        public final Function1<? super String, Unit> pathCallback;

        public PathRequest(Function1<? super String, Unit> pathCallback) {
            this.pathCallback = pathCallback;
        }
    }

    /** An audio request. */
    public static final class AudioRequest {
        public final Function1<? super String, Unit> pathCallback;

        public AudioRequest(Function1<? super String, Unit> pathCallback) {
            this.pathCallback = pathCallback;
        }
    }
}
