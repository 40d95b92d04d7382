package app.media.preview;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Holds the view's callback of one download (mp3).
 */
public final class AudioPathRequest {
    /**
     * Gets the stored path and the response code of the mp3 download.
     */
    public final Function2<? super String, ? super Integer, Unit> callback;

    public AudioPathRequest(Function2<? super String, ? super Integer, Unit> callback) {
        this.callback = callback;
    }
}
