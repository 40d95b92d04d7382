package app.downloader.videolist;

import android.view.View;

import java.io.File;

/**
 * LongClickListener class which when clicked
 * notifies the listener of the view
 *
 * @param navUri   the file of this item, not used
 * @param listener listens for a click on the current view
 *                 and then serves as a bridge between user interaction
 *                 and the broader tasks of this fragment
 */

public final class VideoItemLongClickListener implements View.OnLongClickListener {

    public final VideoViewHolder.VideoItemListener listener;

    /**
     * The file argument is not stored; only the listener is used.
     */
    public VideoItemLongClickListener(File navUri, VideoViewHolder.VideoItemListener listener) {
        this.listener = listener;
    }

    @Override
    public final boolean onLongClick(View v) {
        listener.onItemLongClick();
        // Returning true consumes the long press, so the ordinary click listener does not also
        // fire.
        return true;
    }
}
