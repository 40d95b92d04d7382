/*
 * Builds a DefaultDownloader from the component's context, storage and network, each fetched
 * through App.getComponent() at get() time. Those providers are cached, so the downloader receives
 * the same Storage and Network instances the component holds.
 */
package app.di.module;

import app.video.downloader.data.DefaultDownloader;
import app.video.downloader.data.Downloader;
import app.di.AppComponentImpl;

import com.calrolix.downloaderforlikee.dagger.App;

import javax.inject.Provider;

public final class DownloaderProvider implements Provider<Downloader> {
    public final AppModule module;

    public DownloaderProvider(AppModule module) {
        this.module = module;
    }

    @Override
    public Downloader get() {
        // getContext() throws if the ContextModule's context is null, so no downloader is built.
        return new DefaultDownloader(((AppComponentImpl) App.getComponent()).getContext(),
                ((AppComponentImpl) App.getComponent()).storageProvider.get(),
                ((AppComponentImpl) App.getComponent()).networkProvider.get());
    }
}
