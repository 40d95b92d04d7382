/*
 * Two-argument callback that takes an audio save path and a status code and reports the outcome to
 * the DownloadView held by a DownloadState: 200 resets the mp3 button, and 404 shows the download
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

public final class AudioResultCallback extends Lambda<Unit> implements Function2<String, Integer, Unit> {
    public final DownloadState state;

    @Override
    public Unit invoke(String audioPath, Integer status) {
        String audioSavePath = audioPath;
        // Unboxing means a null status throws NullPointerException, and codes other than 200 and
        // 404 leave the view untouched.
        int responseCode = status.intValue();
        if (audioSavePath == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "audioPath");
            throw null;
        }


        if (responseCode == 200) {
            DownloadView callback = this.state.callback;
            if (callback != null) {
                callback.resetMp3Button();
            }
        } else if (responseCode == 404) {
            DownloadView callback = this.state.callback;
            if (callback != null) {
                callback.showToast(((AppComponentImpl) App.getNonNullComponent()).getContext().getString(R.string.error_downloading));
            }
        }
        return Unit.INSTANCE;
    }

    public AudioResultCallback(DownloadState state) {
        // The arity passed to Lambda matches the two parameters of invoke.
        super(2);
        this.state = state;
    }
}
