package app.downloader.videolist;

import java.io.File;
import java.util.ArrayList;

/**
 * Functional interface which allows for callback functionality
 * when selecting a list of video files
 */

public interface FileListCallback {
    /**
     * Called when videos are selected by the user
     *
     * @param videos the selected video files
     */
    void onFilesSelected(ArrayList<File> videos);
}
