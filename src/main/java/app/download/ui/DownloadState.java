/*
 * Shares a DownloadModel and a nullable DownloadView among the download callbacks; the two URL
 * fields are static, so every instance sees the last values any code stored.
 */
package app.download.ui;

import app.model.DownloadModel;
import app.video.download.DownloadView;

public final class DownloadState {
    public DownloadView callback;
    public final DownloadModel model;
    public static String videoUrl;
    public static String audioUrl;

    public DownloadState(DownloadModel model) {
        if (model == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "model");
            throw null;
        }
        this.model = model;
    }

}
