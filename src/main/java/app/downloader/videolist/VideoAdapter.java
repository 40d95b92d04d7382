/*
 * Binds a list of files to RecyclerView rows, showing a music icon for .mp3 paths and a
 * Glide-loaded image otherwise. The adapter owns two lists: videos, which setVideos replaces
 * wholesale, and selected, which the per-row VideoSelectionHandler changes on clicks before
 * reporting selection state through onSelectionChanged.
 */
package app.downloader.videolist;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calrolix.downloaderforlikee.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Adapter class for the RecyclerView
 *
 * @param onSelectionChanged callback for when a selection state is changed
 */

public final class VideoAdapter extends RecyclerView.Adapter<VideoViewHolder> {

    public final Function1<Boolean, Unit> onSelectionChanged;
    public final ArrayList<File> selected;
    public final ArrayList<File> videos;

    @SuppressWarnings("unchecked")
    public VideoAdapter(Function1<? super Boolean, Unit> onSelectionChanged) {
        // The cast is sound here, since a function accepting any supertype of Boolean can be
        // invoked with a Boolean.
        this.onSelectionChanged = (Function1<Boolean, Unit>) onSelectionChanged;
        selected = new ArrayList<>();
        videos = new ArrayList<>();
    }

    /**
     * Only videos is replaced; selected keeps its entries.
     */
    public final void setVideos(List<? extends File> videos) {
        this.videos.clear();
        this.videos.addAll(videos);
        notifyDataSetChanged();
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoViewHolder(parent);
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {
        // Recycled holders keep their old check state, so each bind shows whether the file is in
        // the selected list.
        holder.setChecked(selected.contains(videos.get(position)));
        File file = videos.get(position);
        // The handler captures this bind's position, so each rebind makes a fresh one.
        VideoSelectionHandler callback = new VideoSelectionHandler(this, holder, position);
        View itemView = holder.itemView;
        // The suffix test is case-sensitive: "/a/song.mp3" gets the icon, "/a/song.MP3" goes to
        // Glide.
        if (file.getAbsolutePath().endsWith(".mp3")) {
            ((ImageView) itemView.findViewById(R.id.item_view)).setImageResource(R.drawable.ic_music);
        } else {
            Glide.with(itemView.getContext())
                    .load(file)
                    .into((ImageView) itemView.findViewById(R.id.item_view));
        }
        // Listeners are reset on every bind so a recycled row acts on its current file.
        itemView.setOnClickListener(new VideoItemClickListener(file, callback));
        itemView.setOnLongClickListener(new VideoItemLongClickListener(file, callback));
    }
}
