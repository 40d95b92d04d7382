package app.media.preview;

/**
 * Passes a received video path on to owner.callback with status 200. A null path throws
 * NullPointerException; a missing callback is skipped silently.
 */
public final class VideoPathReceiver extends i.h.b.b_2 implements i.h.a.b_2<String, i.e_2> {
    public final VideoPathReceiveRequest owner;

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

    public VideoPathReceiver (VideoPathReceiveRequest owner) {
        super(1);
        this.owner = owner;
    }
}
