/*
 * Holds a required DownloadModel and an assignable AdEventCallbacks; the constructor throws when
 * the model is null.
 */
package app.download.ui;

import app.ads.AdEventCallbacks;
import app.model.DownloadModel;

public final class DownloadStatusPresenter {
    public final DownloadModel model;
    public AdEventCallbacks callback;

    public DownloadStatusPresenter(DownloadModel model) {
        if (model == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "model");
            throw null;
        }
        this.model = model;
    }

}
