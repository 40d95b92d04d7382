/*
 * Runnable that passes a string held in a shared Ref.ObjectRef on to an audio request's callback.
 */
package app.media.preview.dispatch;

/**
 * Delivers data.element to holder.pathCallback, and does nothing when either is null.
 */
public final class AudioDispatchTask implements Runnable {
    public final MediaRequestManager.AudioRequest holder;
    public final kotlin.jvm.internal.Ref.ObjectRef<String> data;

    public AudioDispatchTask (MediaRequestManager.AudioRequest holder, kotlin.jvm.internal.Ref.ObjectRef<String> data) {
        super();
        this.holder = holder;
        this.data   = data;
    }

    @Override
    public final void run () {
        String response;
        // Both data.element and holder.pathCallback are read when run executes, so whatever was
        // stored in them after construction is what counts.
        if ((response = this.data.element) != null) {
            kotlin.jvm.functions.Function1 callback;
            if ((callback = this.holder.pathCallback) != null) {
                callback.invoke(response);
            }
        }
    }
}
