package app.media.preview.dispatch;

import i.e_2;

/**
 * Each request reports its result as a single String to callback.
 */
public interface MediaRequests {
    void requestAudio (String fullPath, i.h.a.b_2<? super String, e_2> callback);
    void requestVideo (String fullPath, i.h.a.b_2<? super String, e_2> callback);
    void requestImage (String fullPath, i.h.a.b_2<? super String, e_2> callback);
}
