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

    /**
     * Each preview loader reports through a two-argument callback that takes the path and an
     * integer status.
     */
    void loadImagePreview (String imagePath, i.h.a.c_2<? super String, ? super Integer, i.e_2> callback);
    void loadAudioPreview (String audioPath, i.h.a.c_2<? super String, ? super Integer, i.e_2> callback);
    void loadVideoPreview (String videoPath, i.h.a.c_2<? super String, ? super Integer, i.e_2> callback);

    /**
     * Unlike the preview loaders, this callback receives only an integer status.
     */
    void loadThumbnail (String thumbnailPath, ImageView destinationView, i.h.a.b_2<? super Integer, i.e_2> callback);
}
