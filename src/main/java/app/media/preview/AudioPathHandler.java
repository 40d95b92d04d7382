/*
 * Forwards a path to owner.callback together with status 200 and returns Unit. A null path makes
 * Intrinsics.checkNotNullParameter throw NullPointerException, so the following throw null is not
 * reached.
 */
package app.media.preview;

public final class AudioPathHandler extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<String, kotlin.Unit> {
    public final AudioPathRequest owner;

    @Override
    public kotlin.Unit invoke (String value) {
        String audioPath;
        if ((audioPath = value) == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "audioPath");
            throw null;
        } else {
            kotlin.jvm.functions.Function2 listener;
            // owner.callback is read on every call, so when it is null the path is dropped and
            // nothing is reported.
            if ((listener = this.owner.callback) != null) {
                listener.invoke(audioPath, 200);
            }
            return kotlin.Unit.INSTANCE;
        }
    }

    public AudioPathHandler (AudioPathRequest owner) {
        super(1);
        this.owner = owner;
    }
}
