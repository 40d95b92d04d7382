/*
 * Keeps a DownloadModel and an optional MainScreenCallbacks, and notifyCompletion forwards to that
 * callback's onError when one is set.
 */
package app.download.ui;

import app.model.DownloadModel;
import app.ui.main.MainScreenCallbacks;
import app.ui.main.Navigator;
import kotlin.Unit;

public final class DownloadCompletePresenter {
    public final DownloadModel model;
    public MainScreenCallbacks callback;
    public final Navigator navigator = new Navigator();

    public DownloadCompletePresenter(DownloadModel model) {
        if (model == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "model");
            throw null;
        }
        this.model = model;
    }


    /**
     * Returns Unit.INSTANCE after calling onError, or null when no callback has been assigned, so
     * the result shows whether anyone was notified.
     */
    public final Unit notifyCompletion() {
        MainScreenCallbacks current = callback;
        if (current != null) {
            current.onError();
            return Unit.INSTANCE;
        } else {
            return null;
        }
    }
}
