/*
 * Passes a non-null video path on to owner.callback with status 200 and returns Unit. A null path
 * fails in Intrinsics.checkNotNullParameter with a NullPointerException.
 */
package app.media.preview;

public final class VideoPathReceiver extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<String, kotlin.Unit> {
    public final VideoPathReceiveRequest owner;

    @Override
    public kotlin.Unit invoke (String value) {
        String videoPath;
        if ((videoPath = value) == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "videoPath");
            throw null;
        } else {
            kotlin.jvm.functions.Function2 listener;
            // The callback is fetched from owner at call time, and when it is null the path is
            // dropped silently.
            if ((listener = this.owner.callback) != null) {
                listener.invoke(videoPath, 200);
            }
            return kotlin.Unit.INSTANCE;
        }
    }

    public VideoPathReceiver (VideoPathReceiveRequest owner) {
        super(1);
        this.owner = owner;
    }
}
