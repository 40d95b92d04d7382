/*
 * Two-argument callback that takes a video path and a status code and updates the DownloadView of
 * a DownloadState: 200 resets the watermark button, and 404 shows the download error toast read
 * from the app component's context.
 */
package app.download.ui;

import com.calrolix.downloaderforlikee.R;
import com.calrolix.downloaderforlikee.dagger.App;

import app.di.AppComponentImpl;
import app.video.download.DownloadView;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class VideoResultCallback extends Lambda<Unit> implements Function2<String, Integer, Unit> {
    public final DownloadState state;

    @Override
    public Unit invoke(String path, Integer status) {
        String videoPath = path;
        // A null status throws on unboxing; any code besides 200 and 404, such as 500, returns
        // Unit with no view change.
        int responseCode = status.intValue();
        if (videoPath == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "videoPath");
            throw null;
        }


        if (responseCode == 200) {
            DownloadView callback = this.state.callback;
            if (callback != null) {
                callback.resetWatermarkButton();
            }
        } else if (responseCode == 404) {
            DownloadView callback = this.state.callback;
            if (callback != null) {
                callback.showToast(((AppComponentImpl) App.getNonNullComponent()).getContext().getString(R.string.error_downloading));
            }
        }
        return Unit.INSTANCE;
    }

    public VideoResultCallback(DownloadState state) {
        // Arity 2 matches the two parameters of invoke.
        super(2);
        this.state = state;
    }
}
