package app.video.downloader.data;

import app.model.DownloadModel;

/**
 * The component's name for the download model.
 */
public interface Downloader extends DownloadModel {
}
