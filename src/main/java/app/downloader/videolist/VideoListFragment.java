/*
 * Shows the downloaded files in a three-column grid, with a banner ad added under it in code. The
 * presenter has this fragment as its callback only between onResume and onPause, and it delivers
 * file lists through onFilesSelected into the adapter. The adapter reports whether any file is
 * selected, which shows or hides the delete button. Deleting passes each selected path to the
 * presenter's model and then asks the presenter for a fresh list.
 */
package app.downloader.videolist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.config.AdUnitIds;
import app.di.AppComponentImpl;
import app.download.ui.FileListPresenter;

import com.calrolix.downloaderforlikee.R;
import com.calrolix.downloaderforlikee.dagger.App;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;

import kotlin.Unit;

/**
 * History tab: the downloaded files, filled by the file list presenter while resumed. Selecting
 * files shows the delete action.
 */
public final class VideoListFragment extends Fragment implements FileListCallback {
    /**
     * Read from the app component when the fragment object is constructed, so the component must
     * already exist at that point.
     */
    public final FileListPresenter presenter = ((AppComponentImpl) App.getNonNullComponent()).getFileListPresenter();
    public LinearLayout linearLayout;
    public AdView adView;
    public Button deleteButton;
    /**
     * The listener uses deleteButton, which is set only in onCreateView, so selection changes must
     * come after the view is created.
     */
    public final VideoAdapter adapter = new VideoAdapter(anySelected -> {
        deleteButton.setVisibility(anySelected ? View.VISIBLE : View.GONE);
        return Unit.INSTANCE;
    });

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_list, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setAdapter(adapter);
        deleteButton = view.findViewById(R.id.button_delete_selected);
        deleteButton.setOnClickListener(v -> deleteSelected());
        linearLayout = view.findViewById(R.id.ads_history);
        adView = new AdView(getContext());
        // Size and ad unit id are set before loadAd, as the ads library requires.
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(AdUnitIds.bannerAdUnitId);
        adView.loadAd(new AdRequest.Builder().build());
        linearLayout.addView(adView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        adView.setAdListener(new AdVisibilityListener(this));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.setCallback(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the callback stops the presenter from delivering lists to a fragment that is
        // not resumed.
        presenter.setCallback(null);
    }

    @Override
    public void onFilesSelected(ArrayList<File> videos) {
        adapter.setVideos(videos);
    }

    /** Deletes the selected files through the model, then refreshes the list. */
    public void deleteSelected() {
        for (File file : adapter.selected) {
            presenter.model.delete(file.getAbsolutePath());
        }
        // The selection is cleared and the button hidden here, before the refresh, so no deleted
        // file stays selected.
        adapter.selected.clear();
        deleteButton.setVisibility(View.GONE);
        presenter.notifyFileList();
    }
}
