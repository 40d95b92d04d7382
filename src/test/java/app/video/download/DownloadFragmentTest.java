/*
 * Drives the download screen inside a real MainActivity. A clipboard link fills the URL field on
 * resume, and the paste and clear buttons reset the fields and buttons. Typed Likee links load
 * into a WebView whose client picks thumbnail and media URLs out of page resources. Download
 * results, callbacks and ad events re-enable the buttons. Each test builds a fresh activity
 * through start and reads views by id. DownloadState keeps the video and audio URLs in static
 * fields shared by the fragment, the WebView client and the download buttons. Asynchronous loads
 * are awaited with awaitMain before views are checked.
 */
package app.video.download;

import static app.TestServer.awaitMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import app.TestServer;
import app.download.ui.AudioResultCallback;
import app.download.ui.DownloadState;
import app.download.ui.MediaWebViewClient;
import app.download.ui.VideoResultCallback;
import app.download.ui.VideoSaveCallback;

import com.calrolix.downloaderforlikee.R;
import com.calrolix.downloaderforlikee.view.main.MainActivity;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DownloadFragmentTest {
    /**
     * A short Likee link, which the fragment accepts both from the clipboard and when typed.
     */
    private static final String LINK = "https://l.likee.video/v/abc";
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> controller;

    @After
    public void resetUrls() {
        // Static fields outlive the test, so without this a URL set in one test would reach the
        // next.
        DownloadState.videoUrl = null;
        DownloadState.audioUrl = null;
    }

    /**
     * Builds and resumes MainActivity and returns its DownloadFragment. Any clip is placed first
     * because the fragment reads the clipboard on resume. Null leaves the clipboard as it is.
     */
    private DownloadFragment start(String clip) {
        if (clip != null) {
            ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", clip));
        }
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Runs pending main-thread work so the fragment and its view exist before the fragment
        // list is searched.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DownloadFragment) {
                return (DownloadFragment) fragment;
            }
        }
        // Reached only if the activity holds no DownloadFragment after setup.
        throw new AssertionError("no download fragment");
    }

    /**
     * Valid only after start, because the fragment's view exists only once it has been created.
     */
    private static <T extends View> T view(DownloadFragment fragment, int id) {
        return fragment.getView().findViewById(id);
    }

    @Test
    public void resumeAttachesAndFillsLinkFromClipboard() {
        DownloadFragment fragment = start(LINK);
        // While resumed, the presenter calls back into this fragment; pausing sets that callback
        // back to null.
        assertSame(fragment, fragment.presenter.callback);
        assertEquals(LINK, fragment.getUrl());
        controller.pause();
        assertNull(fragment.presenter.callback);

        // Clipboard text that is not a Likee link leaves the field empty; this second start builds
        // a new activity.
        assertEquals("", start("some other text").getUrl());
    }

    @Test
    public void pasteAndClearButtons() {
        DownloadFragment fragment = start(null);
        // The MP3 button is disabled first; a paste with an empty clipboard leaves the field empty
        // but still re-enables it.
        fragment.disableMp3Button();
        view(fragment, R.id.button_paste).performClick();
        assertEquals("", fragment.getUrl());
        assertTrue(view(fragment, R.id.button_download_mp3).isEnabled());

        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", LINK));
        view(fragment, R.id.button_paste).performClick();
        assertEquals(LINK, fragment.getUrl());

        // Fills both URLs and shows the preview so the clear button has something to reset.
        DownloadState.videoUrl = "v";
        DownloadState.audioUrl = "a";
        fragment.showPreview();
        fragment.disableWatermarkButton();
        view(fragment, R.id.button_clear).performClick();
        assertEquals("", fragment.getUrl());
        assertEquals(View.VISIBLE, view(fragment, R.id.instruction_parent).getVisibility());
        assertEquals(View.INVISIBLE, view(fragment, R.id.download_preview).getVisibility());
        // Clearing sets both URLs to the empty string, not to null.
        assertEquals("", DownloadState.videoUrl);
        assertEquals("", DownloadState.audioUrl);
        Button button = view(fragment, R.id.button_download_with_watermark);
        assertTrue(button.isEnabled());
        // The watermark button gets back its normal label rather than the wait text it shows
        // during a download.
        assertEquals(app.getString(R.string.download_button_with_watermark), button.getText().toString());
    }

    @Test
    public void typingLoadsLikeeLinksAndRejectsOthers() {
        DownloadFragment fragment = start(null);
        EditText field = view(fragment, R.id.edit_url);
        // Text that is not a URL gives no toast, while a URL outside Likee, here example.com, gets
        // the not_likee_url toast.
        field.setText("abc");
        assertNull(ShadowToast.getLatestToast());
        field.setText("https://example.com/v");
        assertEquals(app.getString(R.string.not_likee_url), ShadowToast.getTextOfLatestToast());

        // A Likee link loads into the WebView with JavaScript and DOM storage on, and the progress
        // spinner replaces the instructions.
        field.setText(LINK);
        WebView webView = view(fragment, R.id.webview);
        assertEquals(LINK, shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertTrue(webView.getSettings().getDomStorageEnabled());
        assertTrue(shadowOf(webView).getWebViewClient() instanceof MediaWebViewClient);
        assertEquals(View.VISIBLE, view(fragment, R.id.progress_preview_download).getVisibility());
        assertEquals(View.INVISIBLE, view(fragment, R.id.instruction_parent).getVisibility());
    }

    @Test
    public void pageResourcesGiveThumbnailAndMediaLinks() throws Exception {
        DownloadFragment fragment = start(null);
        ImageView image = view(fragment, R.id.image_download_preview);
        // Gives the ImageView a 100 by 100 frame before the thumbnail is loaded into it.
        image.layout(0, 0, 100, 100);
        // Built directly on the fragment's presenter so resource URLs can be fed in without
        // loading a page.
        MediaWebViewClient client = new MediaWebViewClient(fragment.presenter, image);
        try (TestServer server = new TestServer()) {
            server.files.put("/videosnap.like.video/a.jpg", TestServer.png());
            // The path contains videosnap.like.video and the query contains wmk_sdk, with a
            // literal &amp; left in. The client stores this as the video URL and shows the preview
            // once the image loads.
            String thumb = server.url("/videosnap.like.video/a.jpg?wmk_sdk=1&amp;x=1");
            client.onLoadResource(null, thumb);
            assertEquals(thumb, DownloadState.videoUrl);
            awaitMain(() -> view(fragment, R.id.download_preview).getVisibility() == View.VISIBLE);

            // A thumbnail the server does not have brings back the instructions and the error
            // toast.
            client.onLoadResource(null, server.url("/videosnap.like.video/b.jpg?wmk_sdk=1&amp;x=1"));
            awaitMain(() -> view(fragment, R.id.instruction_parent).getVisibility() == View.VISIBLE);
            assertEquals(app.getString(R.string.error_downloading), ShadowToast.getTextOfLatestToast());
        }
        // An mp4 under eu_live is skipped, another mp4 becomes the audio URL, and a later css
        // resource leaves that URL unchanged.
        client.onLoadResource(null, "https://cdn.example/eu_live/a.mp4");
        assertNull(DownloadState.audioUrl);
        client.onLoadResource(null, "https://cdn.example/v/a.mp4");
        assertEquals("https://cdn.example/v/a.mp4", DownloadState.audioUrl);
        client.onLoadResource(null, "https://cdn.example/v/page.css");
        assertEquals("https://cdn.example/v/a.mp4", DownloadState.audioUrl);
    }

    @Test
    public void watermarkButtonDownloadsAndResets() throws Exception {
        DownloadFragment fragment = start(null);
        try (TestServer server = new TestServer()) {
            server.files.put("/v.mp4", "movie".getBytes());
            // The watermark button fetches the address in DownloadState.audioUrl, here the five
            // bytes of movie.
            DownloadState.audioUrl = server.url("/v.mp4");
            Button button = view(fragment, R.id.button_download_with_watermark);
            button.performClick();
            // While the fetch runs, the button is disabled with the wait text and the progress bar
            // shows; the button is enabled again when the result arrives.
            assertFalse(button.isEnabled());
            assertEquals(app.getString(R.string.wait), button.getText().toString());
            assertEquals(View.VISIBLE, view(fragment, R.id.progress_video_download).getVisibility());
            awaitMain(button::isEnabled);
        }
        assertEquals(View.INVISIBLE, view(fragment, R.id.progress_video_download).getVisibility());
        // Index 0 of the model's list is the newest file, so this is the download just made; its
        // five bytes match movie.
        File stored = fragment.presenter.model.getFiles().get(0);
        assertTrue(stored.getName().endsWith(".mp4"));
        assertEquals(5, stored.length());
    }

    @Test
    public void resultCallbacksResetTheirButtonOrToastError() {
        DownloadFragment fragment = start(null);
        int[] buttons = {R.id.button_download_with_watermark, R.id.button_download_without_watermark, R.id.button_download_mp3};
        fragment.disableWatermarkButton();
        fragment.disableNoWatermarkButton();
        fragment.disableMp3Button();
        // Together, the three callbacks with code 200 re-enable all three disabled buttons.
        new VideoResultCallback(fragment.presenter).invoke("p", 200);
        new VideoSaveCallback(fragment.presenter).invoke("p", 200);
        new AudioResultCallback(fragment.presenter).invoke("p", 200);
        for (int id : buttons) {
            assertTrue(view(fragment, id).isEnabled());
        }
        // Any other code, here 404, shows the error toast instead.
        new AudioResultCallback(fragment.presenter).invoke("p", 404);
        assertEquals(app.getString(R.string.error_downloading), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bannerShowsContainerAndClosedInterstitialResetsButtons() {
        DownloadFragment fragment = start(null);
        // The banner container stays gone until the banner reports a loaded ad.
        assertEquals(View.GONE, fragment.linearLayout.getVisibility());
        fragment.adView.adListener.onAdLoaded();
        assertEquals(View.VISIBLE, fragment.linearLayout.getVisibility());

        fragment.disableMp3Button();
        // Showing the interstitial leaves the buttons disabled; only its close event resets them.
        fragment.showInterstitialAd();
        assertFalse(view(fragment, R.id.button_download_mp3).isEnabled());
        fragment.interstitialAd.adListener.onAdClosed();
        assertTrue(view(fragment, R.id.button_download_mp3).isEnabled());
    }
}
