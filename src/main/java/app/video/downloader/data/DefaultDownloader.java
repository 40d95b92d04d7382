/*
 * Turns a link into a stored media file and manages the stored files. A download asks the network
 * for video or audio, then passes the fetched path to the storage, which keeps the file and
 * reports its stored path to a handler wrapping the caller's callback. Listing and deleting go
 * straight to the storage, thumbnails go to one shared preview manager, and sharing sends a
 * content URI for a stored file to the system chooser.
 */
package app.video.downloader.data;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import app.media.preview.AudioPathHandler;
import app.media.preview.AudioPathRequest;
import app.media.preview.PreviewManager;
import app.media.preview.VideoPathHandler;
import app.media.preview.VideoPathReceiveRequest;
import app.media.preview.VideoPathReceiver;
import app.media.preview.VideoPathRequest;
import app.video.downloader.data.network.Network;
import app.video.downloader.data.storage.Storage;

import java.io.File;
import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Fetches media through the network, keeps it through the storage and reports the stored path.
 */
public final class DefaultDownloader implements Downloader {
    public final Context context;
    public final Storage storage;
    public final Network network;
    public final PreviewManager previewManager = new PreviewManager();

    public DefaultDownloader(Context context, Storage storage, Network network) {
        this.context = context;
        this.storage = storage;
        this.network = network;
    }

    @Override
    public String getClipboardText() {
        ClipData clip = ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
        // Only the first clip item is read; a missing clip, an empty clip or an item without text
        // (for example a URI-only item) all yield null rather than an empty string.
        if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
            return null;
        }
        return clip.getItemAt(0).getText().toString();
    }

    @Override
    public void loadVideo(String url, ImageView imageView, Function1<? super Integer, Unit> callback) {
        previewManager.loadThumbnail(url, imageView, callback);
    }

    @Override
    public void downloadWithWatermark(String url, Function2<? super String, ? super Integer, Unit> callback) {
        final VideoPathRequest request = new VideoPathRequest(callback);
        // Storage runs only once the network has reported the fetched path, and the handler given
        // to it wraps the request built above, so the storage's report reaches the caller's
        // callback through that request.
        network.requestVideo(url, fetchedPath -> {
            storage.fetchVideo(fetchedPath, new VideoPathHandler(request));
            return Unit.INSTANCE;
        });
    }

    @Override
    public void downloadWithoutWatermark(String url, Function2<? super String, ? super Integer, Unit> callback) {
        final VideoPathReceiveRequest request = new VideoPathReceiveRequest(callback);
        network.requestVideo(url, fetchedPath -> {
            storage.fetchVideo(fetchedPath, new VideoPathReceiver(request));
            return Unit.INSTANCE;
        });
    }

    @Override
    public void downloadMp3(String url, Function2<? super String, ? super Integer, Unit> callback) {
        final AudioPathRequest request = new AudioPathRequest(callback);
        network.requestAudio(url, fetchedPath -> {
            storage.fetchAudio(fetchedPath, new AudioPathHandler(request));
            return Unit.INSTANCE;
        });
    }

    @Override
    public ArrayList<File> getFiles() {
        return storage.getFiles();
    }

    @Override
    public void delete(String path) {
        storage.removeFile(path);
    }

    @Override
    public void share(String path) {
        // The authority must match the FileProvider declared for this package with the .provider
        // suffix; a path outside that provider's roots makes getUriForFile throw
        // IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", new File(path));
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType(path.endsWith(".mp3") ? "audio/*" : "video/*");
        send.putExtra(Intent.EXTRA_STREAM, uri);
        send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(send, null);
        // NEW_TASK is needed because the context may not be an Activity, and starting an activity
        // from a non-Activity context without it throws.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
