package app.video.downloader.data.network;

import app.media.preview.dispatch.MediaRequests;

/**
 * The component's name for the media requests.
 */
public interface Network extends MediaRequests {
}
