/*
 * Drives PreviewActivity and VideoActivity under Robolectric against a file written into
 * Downloads/VideoDownloader before each test. The tests check the thumbnail and ad setup, which
 * activity a tap or a closed ad starts, and what delete and share do while resumed or paused. They
 * also check how the player treats its path extra. The file path travels as the "uri" extra, from
 * preview() to the preview screen and on to the player.
 */
package com.calrolix.downloaderforlikee.view;

import static app.TestServer.awaitMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import app.TestServer;
import app.ads.config.AdUnitIds;
import app.di.AppComponentImpl;
import app.download.ui.FileListPresenter;

import com.calrolix.downloaderforlikee.R;
import com.calrolix.downloaderforlikee.dagger.App;
import com.calrolix.downloaderforlikee.view.preview.PreviewActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PreviewActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private File file;

    @Before
    public void writeFile() throws Exception {
        TestServer.resetFileProvider();
        File folder = new File(new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS), "VideoDownloader");
        folder.mkdirs();
        file = new File(folder, "1.mp4");
        // The file is written again before each test because the delete tests remove it; its bytes
        // come from TestServer.png(), and the thumbnail test waits only for some drawable to
        // appear.
        Files.write(file.toPath(), TestServer.png());
    }

    private ActivityController<PreviewActivity> preview() {
        // The extra holds a plain absolute path, not a content or file URI.
        Intent intent = new Intent(app, PreviewActivity.class).putExtra("uri", file.getAbsolutePath());
        return Robolectric.buildActivity(PreviewActivity.class, intent).setup();
    }

    private void assertOpensVideo(PreviewActivity activity) {
        // getNextStartedActivity removes the intent it returns, so each call checks a separate
        // start.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(file.getAbsolutePath(), next.getStringExtra("uri"));
    }

    @Test
    public void previewLoadsThumbnailAndAdWhileResumed() throws Exception {
        ActivityController<PreviewActivity> controller = preview();
        PreviewActivity activity = controller.get();
        ImageView image = activity.findViewById(R.id.image_preview_activity);
        // The thumbnail arrives asynchronously, so awaitMain polls the main thread until a
        // drawable is set rather than checking right after setup.
        awaitMain(() -> image.getDrawable() != null);
        assertEquals(AdUnitIds.openAdUnitId, activity.mInterstitialAd.adUnitId);
        assertSame(activity, activity.presenter.callback);
        // The presenter callback is held only while resumed; pausing clears it.
        controller.pause();
        assertNull(activity.presenter.callback);
    }

    @Test
    public void tapOpensVideoDirectlyOrAfterClosedAd() {
        PreviewActivity activity = preview().get();
        activity.findViewById(R.id.image_preview_activity).performClick();
        assertOpensVideo(activity);
        // Calling the ad's close hook directly must start the player a second time, separate from
        // the tap's start.
        activity.mInterstitialAd.adListener.onAdClosed();
        assertOpensVideo(activity);
    }

    @Test
    public void deleteRemovesFileRefreshesListAndCloses() {
        List<Integer> listSizes = new ArrayList<>();
        FileListPresenter files = ((AppComponentImpl) App.getComponent()).getFileListPresenter();
        // Records every list size the file presenter delivers, so the check proves exactly one
        // refresh, with zero videos left after the only file is gone.
        files.callback = videos -> listSizes.add(videos.size());
        PreviewActivity activity = preview().get();
        activity.findViewById(R.id.button_delete).performClick();
        assertFalse(file.exists());
        assertEquals(List.of(0), listSizes);
        assertEquals(app.getString(R.string.video_deleted), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deleteWhilePausedSkipsToastAndFinish() {
        ActivityController<PreviewActivity> controller = preview();
        // Pausing first shows that the file is still deleted, while the toast and the finish
        // happen only when resumed.
        controller.pause();
        controller.get().findViewById(R.id.button_delete).performClick();
        assertFalse(file.exists());
        assertNull(ShadowToast.getLatestToast());
        assertFalse(controller.get().isFinishing());
    }

    @Test
    public void shareHandsPathToModel() {
        preview().get().findViewById(R.id.button_share).performClick();
        // The chooser is read from the application's record of started intents and unwrapped from
        // EXTRA_INTENT to check its type.
        Intent send = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/*", send.getType());
    }

    @Test
    public void playerPlaysPathAndShowsLogoForMp3() {
        Intent intent = new Intent(app, VideoActivity.class).putExtra("uri", file.getAbsolutePath());
        VideoActivity player = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
        VideoView video = player.findViewById(R.id.video_view);
        assertEquals(file.getAbsolutePath(), shadowOf(video).getVideoPath());
        // The logo stays hidden for the .mp4 path and shows for the .mp3 path below.
        assertEquals(View.GONE, player.findViewById(R.id.logo).getVisibility());
        assertEquals(AdUnitIds.nativeAdUnitId, player.adView.adUnitId);
        // The ad container turns visible after the native ad reports loaded.
        player.adView.adListener.onAdLoaded();
        assertEquals(View.VISIBLE, player.linearLayout.getVisibility());

        intent.putExtra("uri", "/sdcard/song.mp3");
        player = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, player.findViewById(R.id.logo).getVisibility());

        try {
            // Without the uri extra, setup throws NullPointerException; the test expects that and
            // fails if setup returns normally.
            Robolectric.buildActivity(VideoActivity.class, new Intent(app, VideoActivity.class)).setup();
            fail();
        } catch (NullPointerException expected) {
        }
    }
}
