/*
 * Two-argument callback that receives a saved video path and a status code and reports to the
 * DownloadView of a DownloadState: 200 resets the no-watermark button, and 404 shows the download
 * error toast.
 */
package app.download.ui;

import com.calrolix.downloaderforlikee.R;
import com.calrolix.downloaderforlikee.dagger.App;

import app.di.AppComponentImpl;
import app.video.download.DownloadView;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class VideoSaveCallback extends Lambda<Unit> implements Function2<String, Integer, Unit> {
    public final DownloadState state;

    @Override
    public Unit invoke(String videoPath, Integer status) {
        String savedVideoPath = videoPath;
        int responseCode = status.intValue();
        // The path is only null-checked and never read further; a null path throws before the view
        // is touched.
        if (savedVideoPath == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "videoPath");
            throw null;
        }


        // Codes other than 200 and 404 leave the view unchanged, and a missing view skips either
        // action.
        if (responseCode == 200) {
            DownloadView callback = this.state.callback;
            if (callback != null) {
                callback.resetNoWatermarkButton();
            }
        } else if (responseCode == 404) {
            DownloadView callback = this.state.callback;
            if (callback != null) {
                callback.showToast( ((AppComponentImpl) App.getNonNullComponent()).getContext().getString(R.string.error_downloading));
            }
        }
        return Unit.INSTANCE;
    }

    public VideoSaveCallback(DownloadState state) {
        super(2);
        this.state = state;
    }
}
