package app.media.preview;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Holds the view's callback of one download (with watermark).
 */
public final class VideoPathRequest {
    /**
     * Gets the stored path and the response code of the download with watermark.
     */
    public final Function2<? super String, ? super Integer, Unit> callback;

    public VideoPathRequest(Function2<? super String, ? super Integer, Unit> callback) {
        this.callback = callback;
    }
}
