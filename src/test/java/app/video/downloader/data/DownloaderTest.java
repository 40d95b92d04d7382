/*
 * Exercises the app's shared DefaultDownloader against a local TestServer. Downloads with a
 * watermark, without one, and as MP3 are written into Downloads/VideoDownloader and reported
 * through a Kotlin callback. Thumbnail loads report an HTTP code. The storage folder is listed
 * newest first, shared through the app's content provider and pruned by delete. The callback
 * appends each path and code pair to results, which is read from index 0, so tests clear it
 * between downloads. Each test starts a fresh server that serves clip.mp4 and resets the file
 * provider.
 */
package app.video.downloader.data;

import static app.TestServer.awaitMain;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;

import app.TestServer;
import app.di.AppComponentImpl;
import app.media.preview.dispatch.MediaRequestManager;

import com.calrolix.downloaderforlikee.dagger.App;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloaderTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Object[]> results = new ArrayList<>();
    /**
     * Returns Unit.INSTANCE because the Kotlin function type requires a result.
     */
    private final Function2<String, Integer, Unit> callback = (path, code) -> {
        results.add(new Object[]{path, code});
        return Unit.INSTANCE;
    };
    private DefaultDownloader downloader;
    private TestServer server;

    @Before
    public void setUp() throws Exception {
        // Taken from the app component, so it is the same instance the screens use.
        downloader = (DefaultDownloader) ((AppComponentImpl) App.getComponent()).getDownloader();
        server = new TestServer();
        TestServer.resetFileProvider();
        server.files.put("/clip.mp4", "video bytes".getBytes());
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * Waits for the first result, then checks code 200, the VideoDownloader folder under
     * Downloads, the extension, and that the file holds exactly the served bytes.
     */
    private File awaitStored(String extension) throws Exception {
        awaitMain(() -> !results.isEmpty());
        File stored = new File((String) results.get(0)[0]);
        assertEquals(200, results.get(0)[1]);
        File folder = new File(new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS), "VideoDownloader");
        assertEquals(folder, stored.getParentFile());
        assertTrue(stored.getName().endsWith(extension));
        assertArrayEquals("video bytes".getBytes(), Files.readAllBytes(stored.toPath()));
        return stored;
    }

    @Test
    public void downloadsAreStoredAsVideoOrAudio() throws Exception {
        downloader.downloadWithWatermark(server.url("/clip.mp4"), callback);
        awaitStored(".mp4");
        // Cleared so the next awaitStored waits for a new result instead of reading the old one.
        results.clear();
        downloader.downloadWithoutWatermark(server.url("/clip.mp4"), callback);
        awaitStored(".mp4");
        results.clear();
        downloader.downloadMp3(server.url("/clip.mp4"), callback);
        awaitStored(".mp3");
        // One source downloaded three times yields three separate files rather than one
        // overwritten file.
        assertEquals(3, downloader.getFiles().size());
    }

    @Test
    public void failedFetchReportsNothing() throws Exception {
        downloader.downloadWithWatermark(server.url("/missing.mp4"), callback);
        ((MediaRequestManager) downloader.network).executor.submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(results.isEmpty());
        assertTrue(downloader.getFiles().isEmpty());
    }

    @Test
    public void thumbnailReportsLoadedOrMissing() throws Exception {
        server.files.put("/thumb.png", TestServer.png());
        List<Integer> codes = new ArrayList<>();
        ImageView view = new ImageView(app);
        // Gives the view a 100 by 100 frame before the image is loaded into it.
        view.layout(0, 0, 100, 100);
        downloader.loadVideo(server.url("/thumb.png"), view, code -> {
            codes.add(code);
            return Unit.INSTANCE;
        });
        awaitMain(() -> !codes.isEmpty());
        assertEquals(List.of(200), codes);
        // A successful load also sets the view's drawable; none.png is not served, so the second
        // load reports 404.
        assertTrue(view.getDrawable() != null);
        downloader.loadVideo(server.url("/none.png"), view, code -> {
            codes.add(code);
            return Unit.INSTANCE;
        });
        awaitMain(() -> codes.size() == 2);
        assertEquals(404, (int) codes.get(1));
    }

    @Test
    public void filesNewestFirstDeleteAndShare() throws Exception {
        File folder = ((app.video.downloader.data.storage.DefaultStorage) downloader.storage).folder;
        // Created in case no download has made the folder yet.
        folder.mkdirs();
        File older = new File(folder, "1.mp4");
        File newer = new File(folder, "2.mp3");
        Files.write(older.toPath(), new byte[]{1});
        Files.write(newer.toPath(), new byte[]{2});
        // The txt file is left out of the listing.
        Files.write(new File(folder, "notes.txt").toPath(), new byte[]{3});
        // Modification times decide the order: 2000000 is later than 1000000, so 2.mp3 is listed
        // first.
        older.setLastModified(1000000L);
        newer.setLastModified(2000000L);
        assertEquals(List.of(newer, older), downloader.getFiles());

        downloader.share(newer.getAbsolutePath());
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("audio/*", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals(app.getPackageName() + ".provider", uri.getAuthority());

        // Delete removes the file from disk and from the next listing.
        downloader.delete(older.getAbsolutePath());
        assertFalse(older.exists());
        assertEquals(List.of(newer), downloader.getFiles());
    }

    @Test
    public void clipboardTextOrNull() {
        // An empty clipboard gives null, not an empty string.
        assertNull(downloader.getClipboardText());
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", "https://l.likee.video/v/abc"));
        assertEquals("https://l.likee.video/v/abc", downloader.getClipboardText());
    }
}
