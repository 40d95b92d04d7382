package app.media.preview;

/**
 * Passes a path on to owner.callback with status 200. A null path calls i.h.b.a.e and then throws
 * NullPointerException; a null callback reports nothing.
 */
public final class VideoPathHandler extends i.h.b.b_2 implements i.h.a.b_2<String, i.e_2> {
    public final VideoPathRequest owner;

    @Override
    public Object c (Object value) {
        String videoPath;
        if ((videoPath = (String) value) == null) {
            i.h.b.a.e("videoPath");
            throw null;
        } else {
            i.h.a.c_2 listener;
            if ((listener = this.owner.callback) != null) {
                listener.b(videoPath, 200);
            }
            return i.e_2.a;
        }
    }

    public VideoPathHandler (VideoPathRequest owner) {
        super(1);
        this.owner = owner;
    }
}
