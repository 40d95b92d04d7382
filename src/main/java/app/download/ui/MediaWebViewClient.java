/*
 * Watches the resources a WebView loads and picks out the preview image and the video file of a
 * page. A matching image URL is stored in DownloadState.videoUrl and handed to the model's
 * loadVideo together with the ImageView. PreviewCallback then tells the DownloadView to show the
 * preview, or on failure to show a toast and the instructions. A matching .mp4 URL is only stored
 * in DownloadState.audioUrl. The page start and finish hooks do nothing beyond rejecting null
 * arguments.
 */
package app.download.ui;

import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.calrolix.downloaderforlikee.R;
import com.calrolix.downloaderforlikee.dagger.App;

import app.di.AppComponentImpl;
import app.video.download.DownloadView;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class MediaWebViewClient extends WebViewClient {
    public final DownloadState downloadState;
    public final ImageView imageView;

    @Override
    public void onLoadResource(WebView view, String url) {
        if (url == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "url");
            throw null;
        }

        // Watch the page's resources: the matching .jpg is loaded into the image view, the .mp4 is only remembered.
        if (kotlin.text.StringsKt.contains(url, ".jpg", false) && !kotlin.text.StringsKt.contains(url, "eu_live", false) && kotlin.text.StringsKt.contains(url, "videosnap.like.video", false)
                && kotlin.text.StringsKt.contains(url, "wmk_sdk=1&amp", false)) {
            // All substring checks are case sensitive, and the image URL must hold the escaped
            // "&amp" form; each later match overwrites the stored URL and starts another loadVideo
            // call.
            DownloadState.videoUrl = url;
            this.downloadState.model.loadVideo(url, this.imageView, new PreviewCallback());
            // Reads the same value back for the log line below; a .jpg URL that fails the image
            // test can still match the .mp4 branch.
            url = String.valueOf(DownloadState.videoUrl);
        } else if (kotlin.text.StringsKt.contains(url, ".mp4", false) && !kotlin.text.StringsKt.contains(url, "eu_live", false)) {
            DownloadState.audioUrl = url;
        } else {
            // Unmatched resources return before logging, so only stored URLs reach Log.d.
            return;
        }

        Log.d("URL:", url);
    }

    private final class PreviewCallback extends Lambda<Unit> implements Function1<Integer, Unit> {

        @Override
        public Unit invoke(Integer responseCode) {
            // Unlike the download callbacks, every code other than 200 counts as a failure here.
            if (responseCode.intValue() == 200) {
                DownloadView callback = downloadState.callback;
                if (callback != null) {
                    callback.showPreview();
                }
            } else {
                DownloadView callback = downloadState.callback;
                if (callback != null) {
                    callback.showToast( ((AppComponentImpl) App.getNonNullComponent()).getContext().getString(R.string.error_downloading));
                }
                // The callback is read again so that each view call has its own null check.
                callback = downloadState.callback;
                if (callback != null) {
                    callback.showInstructions();
                }
            }

            return Unit.INSTANCE;
        }

        PreviewCallback() {
            super(1);
        }
    }

    @Override
    public void onPageFinished(WebView webview, String url) {
        if (webview == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "webview");
            throw null;
        }

        if (url == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "url");
            throw null;
        }
    }

    @Override
    public void onPageStarted(WebView webview, String url, Bitmap icon) {
        if (url == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "url");
            throw null;
        }
    }

    public MediaWebViewClient(DownloadState downloadState, ImageView imageView) {
        super();
        this.downloadState = downloadState;
        this.imageView = imageView;
    }
}
