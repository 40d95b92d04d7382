package app.media.preview.files;

import i.e_2;

import java.io.File;
import java.util.ArrayList;

/**
 * Both fetch methods return nothing and deliver their String result only through the callback.
 */
public interface FileRepository {
    void        fetchVideo (String fullPath, i.h.a.b_2<? super String, e_2> musicRetrieved);
    void        fetchAudio (String fullPath, i.h.a.b_2<? super String, e_2> musicRetrieved);

    ArrayList<File> getFiles ();
    void            removeFile  (String fullPath);

}
