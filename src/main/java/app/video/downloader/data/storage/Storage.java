package app.video.downloader.data.storage;

import app.media.preview.files.FileRepository;

/**
 * The component's name for the file repository.
 */
public interface Storage extends FileRepository {
}
