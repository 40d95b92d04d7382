/*
 * Declares a store of media files keyed by full path, with operations that change, refresh and
 * release it and that report the current path. Preview loads answer through a callback taking a
 * path and an Integer status. Thumbnail loads into an ImageView take a callback with only the
 * Integer.
 */
package app.media.preview;

import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;

public interface MediaLibrary {
    ArrayList<File> getFiles();

    void   addPath (String fullPath);
    void removePath (String fullPath);

    void     clearAll ();
    void deleteFile   (String fullPath);
    void          release ();

    String getCurrentPath();

    void        refresh ();

    void loadImagePreview (String imagePath, kotlin.jvm.functions.Function2<? super String, ? super Integer, kotlin.Unit> callback);
    void loadAudioPreview (String audioPath, kotlin.jvm.functions.Function2<? super String, ? super Integer, kotlin.Unit> callback);
    void loadVideoPreview (String videoPath, kotlin.jvm.functions.Function2<? super String, ? super Integer, kotlin.Unit> callback);

    void loadThumbnail (String thumbnailPath, ImageView destinationView, kotlin.jvm.functions.Function1<? super Integer, kotlin.Unit> callback);
}
