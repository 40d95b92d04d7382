package app.media.preview;

import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Loads thumbnails on the main thread through ImageLoadTask.
 */
public final class PreviewManager {
    /**
     * Bound to the main looper, so every posted load runs on the main thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public void loadThumbnail(String url, ImageView view, Function1<? super Integer, Unit> callback) {
        // Posted even from the main thread, so the load starts only after the current main-thread
        // work.
        handler.post(new ImageLoadTask(new ThumbnailRequest(view, callback), url));
    }

    /** The view a thumbnail goes into and the callback that gets the response code. */
    public static final class ThumbnailRequest {
        public final ImageView view;
        public final Function1<? super Integer, Unit> callback;

        public ThumbnailRequest(ImageView view, Function1<? super Integer, Unit> callback) {
            this.view = view;
            this.callback = callback;
        }
    }
}
