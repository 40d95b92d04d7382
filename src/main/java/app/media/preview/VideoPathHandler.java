package app.media.preview;

/**
 * Passes a path on to owner.callback with status 200. A null path calls
 * Intrinsics.checkNotNullParameter and then throws NullPointerException; a null callback reports
 * nothing.
 */
public final class VideoPathHandler extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<String, kotlin.Unit> {
    public final VideoPathRequest owner;

    @Override
    public kotlin.Unit invoke (String value) {
        String videoPath;
        if ((videoPath = value) == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "videoPath");
            throw null;
        } else {
            kotlin.jvm.functions.Function2 listener;
            if ((listener = this.owner.callback) != null) {
                listener.invoke(videoPath, 200);
            }
            return kotlin.Unit.INSTANCE;
        }
    }

    public VideoPathHandler (VideoPathRequest owner) {
        super(1);
        this.owner = owner;
    }
}
