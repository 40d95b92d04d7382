/*
 * Declares lookups of video and audio by full path that answer with a String callback, plus
 * listing and removing files.
 */
package app.media.preview.files;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.io.File;
import java.util.ArrayList;

public interface FileRepository {
    void        fetchVideo (String fullPath, Function1<? super String, Unit> musicRetrieved);
    void        fetchAudio (String fullPath, Function1<? super String, Unit> musicRetrieved);

    ArrayList<File> getFiles ();
    void            removeFile  (String fullPath);

}
