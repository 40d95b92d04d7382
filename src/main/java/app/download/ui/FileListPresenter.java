/*
 * Passes the model's current file list to a FileListCallback, once when the callback is set and
 * again on each notifyFileList call.
 */
package app.download.ui;

import java.io.File;
import java.util.ArrayList;

import app.downloader.videolist.FileListCallback;
import app.model.DownloadModel;

public final class FileListPresenter {
    public final DownloadModel model;
    public FileListCallback callback;

    public FileListPresenter(DownloadModel model) {
        if (model == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "model");
            throw null;
        }
        this.model = model;
    }

    /**
     * Setting a callback pushes the files right away; passing null only clears the field, because
     * delivery is skipped.
     */
    public final void setCallback(FileListCallback callback) {
        this.callback = callback;
        ArrayList<File> files = this.model.getFiles();
        FileListCallback current = this.callback;
        if (current != null) {
            current.onFilesSelected(files);
        }
    }

    public final void notifyFileList() {
        FileListCallback current = callback;
        if (current != null) {
            current.onFilesSelected(model.getFiles());
        }
    }
}
