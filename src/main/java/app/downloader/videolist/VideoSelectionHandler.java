package app.downloader.videolist;

import android.content.Context;
import android.content.Intent;

import com.calrolix.downloaderforlikee.view.preview.PreviewActivity;

/**
 * The class which handles selection for various
 * video items in th recyclerview
 *
 * @param adapter  the adapter handling these items
 * @param holder   the holder which allows access to the view object of this item
 * @param position the position of this item in the adapter
 */

public final class VideoSelectionHandler implements VideoViewHolder.VideoItemListener {

    public final VideoAdapter adapter;
    public final VideoViewHolder holder;
    public final int position;

    public VideoSelectionHandler(VideoAdapter adapter, VideoViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onItemLongClick() {
        // Flips the holder's flag first so the branch below sees the new state; the selected list
        // mirrors it.
        holder.setChecked(!holder.selected);
        if (holder.selected) {
            adapter.selected.add(adapter.videos.get(position));
        } else {
            adapter.selected.remove(adapter.videos.get(position));
        }
        // Reports true while at least one item stays selected, false once the last one is
        // deselected.
        adapter.onSelectionChanged.invoke(!adapter.selected.isEmpty());
    }

    @Override
    public void onItemClick() {
        // While any item is selected, a plain click toggles selection instead of opening the
        // preview.
        if (!adapter.selected.isEmpty()) {
            holder.setChecked(!holder.selected);
            if (holder.selected) {
                adapter.selected.add(adapter.videos.get(position));
            } else {
                adapter.selected.remove(adapter.videos.get(position));
            }
        } else {
            Context context = holder.itemView.getContext();
            Intent intent = new Intent(context, PreviewActivity.class);
            // The preview receives the file path as a string under the "uri" key, not a Uri
            // object.
            intent.putExtra("uri", adapter.videos.get(position).getAbsolutePath());
            holder.itemView.getContext().startActivity(intent);

        }
        // Only the empty case is reported here, so a click that keeps items selected fires no
        // callback.
        if (adapter.selected.isEmpty()) {
            adapter.onSelectionChanged.invoke(Boolean.FALSE);
        }
    }
}
