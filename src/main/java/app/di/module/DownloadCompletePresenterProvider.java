/*
 * Creates a DownloadCompletePresenter around the component's shared Downloader. The component's
 * DoubleCheck wrapper makes this run once.
 */
package app.di.module;

import app.di.AppComponentImpl;
import app.download.ui.DownloadCompletePresenter;

import com.calrolix.downloaderforlikee.dagger.App;

import javax.inject.Provider;

public final class DownloadCompletePresenterProvider implements Provider<DownloadCompletePresenter> {
    public final DataModule module;

    public DownloadCompletePresenterProvider(DataModule module) {
        this.module = module;
    }

    @Override
    public DownloadCompletePresenter get() {
        // The cast throws ClassCastException if the component is another AppComponent type.
        return new DownloadCompletePresenter(((AppComponentImpl) App.getComponent()).getDownloader());
    }
}
