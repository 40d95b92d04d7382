package app.model;

import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * What the presenters and views ask of the downloader. Each download reports the stored path and
 * a response code; the thumbnail reports a response code.
 */
public interface DownloadModel {
    String getClipboardText();

    void loadVideo(String url, ImageView imageView, Function1<? super Integer, Unit> callback);

    /**
     * The callback gets the stored path and the response code.
     */
    void downloadWithWatermark(String url, Function2<? super String, ? super Integer, Unit> callback);

    void downloadWithoutWatermark(String url, Function2<? super String, ? super Integer, Unit> callback);

    void downloadMp3(String url, Function2<? super String, ? super Integer, Unit> callback);

    /**
     * The files that the history tab lists.
     */
    ArrayList<File> getFiles();

    /**
     * Takes the file's absolute path, as VideoListFragment passes it.
     */
    void delete(String path);

    void share(String path);
}
