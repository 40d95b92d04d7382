package app.downloader.videolist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrolix.downloaderforlikee.R;

/**
 * Viewholder class which holds a video item's view
 *
 * @param parent is used as the context for the layout inflater
 *               which inflates the view's layout
 */

public final class VideoViewHolder extends RecyclerView.ViewHolder {

    /**
     * Mirrors the visible check state and is kept in step by setChecked, so callers should not
     * assign it directly.
     */
    public boolean selected;

    public VideoViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.video_item, parent, false));
    }

    public final void setChecked(boolean checked) {
        ImageView darkView = (ImageView) itemView.findViewById(R.id.item_view_dark);
        // INVISIBLE rather than GONE keeps the overlays' space, so the item layout does not shift
        // when toggled.
        darkView.setVisibility(checked ? View.VISIBLE : View.INVISIBLE);
        ImageView checkView = (ImageView) itemView.findViewById(R.id.item_view_check);
        checkView.setVisibility(checked ? View.VISIBLE : View.INVISIBLE);
        // Set last, after both overlays match, so the flag never disagrees with what the user
        // sees.
        selected = checked;
    }

    /**
     * Interface for a listener to change the state of a View
     */
    public interface VideoItemListener {
        void onItemLongClick();

        void onItemClick();
    }
}
