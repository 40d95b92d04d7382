package app.media.preview;

/**
 * Passes an audio path on to owner.callback with status 200. A null path ends in
 * NullPointerException, and a null callback is skipped.
 */
public final class AudioPathHandler extends i.h.b.b_2 implements i.h.a.b_2<String, i.e_2> {
    public final AudioPathRequest owner;

    @Override
    public Object c (Object value) {
        String audioPath;
        if ((audioPath = (String) value) == null) {
            i.h.b.a.e("audioPath");
            throw null;
        } else {
            i.h.a.c_2 listener;
            if ((listener = this.owner.callback) != null) {
                listener.b(audioPath, 200);
            }
            return i.e_2.a;
        }
    }

    public AudioPathHandler (AudioPathRequest owner) {
        super(1);
        this.owner = owner;
    }
}
