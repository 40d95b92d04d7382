/*
 * Creates a DownloadState around the shared Downloader, fetched through App.getComponent() when
 * get() runs. The component's DoubleCheck keeps a single resulting instance.
 */
package app.di.module;

import app.di.AppComponentImpl;
import app.download.ui.DownloadState;

import com.calrolix.downloaderforlikee.dagger.App;

import javax.inject.Provider;

public final class DownloadStateProvider implements Provider<DownloadState> {
    public final DataModule module;

    public DownloadStateProvider(DataModule module) {
        this.module = module;
    }

    @Override
    public DownloadState get() {
        return new DownloadState(((AppComponentImpl) App.getComponent()).getDownloader());
    }
}
