package app.media.preview.dispatch;

/**
 * Delivers data.b to holder.pathCallback, and does nothing when either is null. A non-String
 * data.b fails at the cast.
 */
public final class AudioDispatchTask implements Runnable {
    public final MediaRequestManager.AudioRequest holder;
    public final i.h.b.c_2 data;

    public AudioDispatchTask (MediaRequestManager.AudioRequest holder, i.h.b.c_2 data) {
        super();
        this.holder = holder;
        this.data   = data;
    }

    @Override
    public final void run () {
        Object response;
        if ((response = this.data.b) != null) {
            i.h.a.b_2 callback;
            if ((callback = this.holder.pathCallback) != null) {
                callback.c((String) response);
            }
        }
    }
}
