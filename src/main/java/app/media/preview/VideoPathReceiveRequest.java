package app.media.preview;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Holds the view's callback of one download (without watermark).
 */
public final class VideoPathReceiveRequest {
    /**
     * Gets the stored path and the response code of the download without watermark.
     */
    public final Function2<? super String, ? super Integer, Unit> callback;

    public VideoPathReceiveRequest(Function2<? super String, ? super Integer, Unit> callback) {
        this.callback = callback;
    }
}
