/*
 * Creates a DownloadStatusPresenter around the component's shared Downloader, looked up at get()
 * time. Because the component wraps this provider in DoubleCheck, only one presenter is created.
 */
package app.di.module;

import app.di.AppComponentImpl;
import app.download.ui.DownloadStatusPresenter;

import com.calrolix.downloaderforlikee.dagger.App;

import javax.inject.Provider;

public final class DownloadStatusPresenterProvider implements Provider<DownloadStatusPresenter> {
    public final DataModule module;

    public DownloadStatusPresenterProvider(DataModule module) {
        this.module = module;
    }

    @Override
    public DownloadStatusPresenter get() {
        return new DownloadStatusPresenter(((AppComponentImpl) App.getComponent()).getDownloader());
    }
}
