package app.downloader.videolist;

import android.view.View;

import java.io.File;

/**
 * Click listener class which when clicked
 * notifies the listener of the view
 *
 * @param navUri   the file of this item, not used
 * @param listener listens for a click on the current view
 *                 and then serves as a bridge between user interaction
 *                 and the broader tasks of this fragment
 */

public final class VideoItemClickListener implements View.OnClickListener {

    public final VideoViewHolder.VideoItemListener listener;

    /**
     * The file argument is not stored; only the listener is used.
     */
    public VideoItemClickListener(File navUri, VideoViewHolder.VideoItemListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        // Every click goes to the listener, which decides between toggling selection and opening
        // the preview.
        listener.onItemClick();
    }
}
