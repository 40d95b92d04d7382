/*
 * Drives the video list page of the main activity against real files in the storage folder. setUp
 * writes an older .mp4 and a newer .mp3, opens the second pager page and lays out the list so view
 * holders exist. The tests check ordering and the file icon, how long clicks and clicks toggle
 * selection and show or hide the delete button, that a click with nothing selected opens the
 * preview with the file's path, and that the banner container shows once an ad loads.
 */
package app.downloader.videolist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calrolix.downloaderforlikee.R;
import com.calrolix.downloaderforlikee.view.main.MainActivity;
import com.calrolix.downloaderforlikee.view.preview.PreviewActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VideoListFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private File video;
    private File song;
    private MainActivity activity;
    private VideoListFragment fragment;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        // This is the same folder DefaultStorage lists, so these two files are what the page
        // shows.
        File folder = new File(new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS), "VideoDownloader");
        folder.mkdirs();
        video = new File(folder, "1.mp4");
        song = new File(folder, "2.mp3");
        Files.write(video.toPath(), new byte[]{1});
        Files.write(song.toPath(), new byte[]{2});
        video.setLastModified(1000000L);
        // The .mp3 is newer by modification time, so it lands at position 0 and the .mp4 at
        // position 1.
        song.setLastModified(2000000L);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.main_pager)).setCurrentItem(1);
        // Runs pending main-thread work so the page change has taken effect before the fragment
        // search below.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof VideoListFragment) {
                fragment = (VideoListFragment) f;
            }
        }
        list = fragment.getView().findViewById(R.id.recycler_view);
        layout();
    }

    private void layout() {
        // An explicit 600x800 measure and layout makes the list create view holders for
        // findViewHolderForAdapterPosition; it is repeated after an item is rebound.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 800);
    }

    private View item(int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void listShowsStoredFilesNewestFirst() {
        assertSame(fragment, fragment.presenter.callback);
        assertEquals(2, fragment.adapter.getItemCount());
        assertEquals(song, fragment.adapter.videos.get(0));
        ImageView icon = item(0).findViewById(R.id.item_view);
        // Position 0 is the .mp3, which is drawn with the music icon.
        assertEquals(R.drawable.ic_music, shadowOf(icon.getDrawable()).getCreatedFromResId());
        video.delete();
        fragment.presenter.notifyFileList();
        assertEquals(1, fragment.adapter.getItemCount());
    }

    @Test
    public void selectionShowsDeleteWhichRemovesSelectedFiles() {
        View delete = fragment.getView().findViewById(R.id.button_delete_selected);
        item(1).performLongClick();
        assertEquals(View.VISIBLE, item(1).findViewById(R.id.item_view_check).getVisibility());
        assertEquals(View.VISIBLE, delete.getVisibility());
        item(1).performLongClick();
        // A second long click on the same item clears its selection, and with nothing selected the
        // delete button is gone.
        assertEquals(View.INVISIBLE, item(1).findViewById(R.id.item_view_dark).getVisibility());
        assertEquals(View.GONE, delete.getVisibility());

        item(0).performLongClick();
        fragment.adapter.notifyItemChanged(0);
        // Position 0 is rebound and laid out again so its holder shows the new check state.
        layout();
        assertEquals(View.VISIBLE, item(0).findViewById(R.id.item_view_check).getVisibility());
        item(1).performClick();
        assertEquals(2, fragment.adapter.selected.size());
        // With something already selected, a plain click toggles selection instead of opening a
        // preview.
        item(1).performClick();
        assertEquals(1, fragment.adapter.selected.size());
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        assertFalse(song.exists());
        // Only position 0, the .mp3, is still selected, so only it is deleted.
        assertTrue(video.exists());
        assertEquals(1, fragment.adapter.getItemCount());
        assertEquals(View.GONE, delete.getVisibility());
    }

    @Test
    public void clickWithNothingSelectedOpensPreview() {
        item(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), intent.getComponent().getClassName());
        // Position 1 is the .mp4, and its absolute path travels in the "uri" extra.
        assertEquals(video.getAbsolutePath(), intent.getStringExtra("uri"));
    }

    @Test
    public void loadedBannerShowsContainer() {
        assertEquals(View.GONE, fragment.linearLayout.getVisibility());
        fragment.adView.adListener.onAdLoaded();
        assertEquals(View.VISIBLE, fragment.linearLayout.getVisibility());
    }
}
