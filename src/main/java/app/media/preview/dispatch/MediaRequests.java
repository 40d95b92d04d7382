/*
 * Declares path-based requests for audio, video and image, each answering with a String through
 * its callback.
 */
package app.media.preview.dispatch;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface MediaRequests {
    void requestAudio (String fullPath, Function1<? super String, Unit> callback);
    void requestVideo (String fullPath, Function1<? super String, Unit> callback);
    void requestImage (String fullPath, Function1<? super String, Unit> callback);
}
