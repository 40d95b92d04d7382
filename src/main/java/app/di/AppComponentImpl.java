/*
 * Wires the app's objects by hand. Each dependency comes from a provider wrapped in Dagger's
 * DoubleCheck, so the first get() creates it and later calls return that same instance. Callers
 * reach the component through App.getComponent() and cast it back to AppComponentImpl. The
 * providers do the same to fetch their own dependencies, so one Downloader is shared by the
 * presenters and the download state. A component can only be made through the builder, which
 * insists on a ContextModule.
 */
package app.di;

import android.content.Context;

import app.video.downloader.data.Downloader;
import app.video.downloader.data.network.Network;
import app.video.downloader.data.storage.Storage;
import app.di.module.AppModule;
import app.di.module.ContextModule;
import app.di.module.ContextProvider;
import app.di.module.DataModule;
import app.di.module.DownloaderProvider;
import app.di.module.FileListPresenterProvider;
import app.di.module.DownloadStateProvider;
import app.di.module.DownloadCompletePresenterProvider;
import app.di.module.NetworkProvider;
import app.di.module.DownloadStatusPresenterProvider;
import app.di.module.StorageProvider;
import app.download.ui.DownloadCompletePresenter;
import app.download.ui.DownloadState;
import app.download.ui.DownloadStatusPresenter;
import app.download.ui.FileListPresenter;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class AppComponentImpl implements AppComponent {
    /**
     * Every field holds a DoubleCheck wrapper, so each keeps one lazily created instance for the
     * component's lifetime.
     */
    public Provider<Context> contextProvider;
    public Provider<Downloader> downloaderProvider;
    public Provider<FileListPresenter> fileListPresenterProvider;
    public Provider<DownloadState> downloadStateProvider;
    public Provider<DownloadCompletePresenter> downloadCompletePresenterProvider;
    public Provider<DownloadStatusPresenter> downloadStatusPresenterProvider;
    public Provider<Storage> storageProvider;
    public Provider<Network> networkProvider;

    /**
     * Only wraps providers and creates no objects. Dependencies are fetched at get() time through
     * App.getComponent(), so the assignment order does not matter. App.getComponent() must return
     * this instance before any get() runs.
     */
    private AppComponentImpl(AppModule appModule, DataModule dataModule, ContextModule contextModule) {
        this.downloadCompletePresenterProvider = DoubleCheck.provider(new DownloadCompletePresenterProvider(dataModule));
        this.fileListPresenterProvider = DoubleCheck.provider(new FileListPresenterProvider(dataModule));
        this.downloadStateProvider = DoubleCheck.provider(new DownloadStateProvider(dataModule));
        this.downloadStatusPresenterProvider = DoubleCheck.provider(new DownloadStatusPresenterProvider(dataModule));
        // Builds a DefaultDownloader from the cached context, storage and network providers below.
        this.downloaderProvider = DoubleCheck.provider(new DownloaderProvider(appModule));
        this.contextProvider = DoubleCheck.provider(new ContextProvider(contextModule));
        this.storageProvider = DoubleCheck.provider(new StorageProvider(appModule));
        this.networkProvider = DoubleCheck.provider(new NetworkProvider(appModule));
    }

    public static AppComponentBuilder builder() {
        return new AppComponentBuilder();
    }

    /**
     * Through ContextProvider, this throws if the ContextModule was built with a null context.
     */
    public Context getContext() {
        return this.contextProvider.get();
    }

    public FileListPresenter getFileListPresenter() {
        return this.fileListPresenterProvider.get();
    }

    public DownloadCompletePresenter getDownloadCompletePresenter() {
        return this.downloadCompletePresenterProvider.get();
    }

    /**
     * The presenter and download-state providers call this, so they all receive the same
     * Downloader.
     */
    public Downloader getDownloader() {
        return this.downloaderProvider.get();
    }

    /**
     * Collects the three modules before build() creates the component.
     */
    public static final class AppComponentBuilder {
        public AppModule appModule;
        public DataModule dataModule;
        public ContextModule contextModule;

        private AppComponentBuilder() {
        }

        public AppComponentBuilder setAppModule(AppModule appModule) {
            this.appModule = appModule;
            return this;
        }

        public AppComponentBuilder setDataModule(DataModule dataModule) {
            this.dataModule = dataModule;
            return this;
        }

        public AppComponentBuilder setContextModule(ContextModule contextModule) {
            this.contextModule = contextModule;
            return this;
        }

        /**
         * AppModule and DataModule are created empty when missing because they hold no state. The
         * context has no default and must come from the caller. For example, builder().build()
         * with no modules throws IllegalStateException naming ContextModule.
         */
        public AppComponent build() {
            if (this.appModule == null) {
                this.appModule = new AppModule();
            }

            if (this.dataModule == null) {
                this.dataModule = new DataModule();
            }

            if (this.contextModule == null) {
                throw new IllegalStateException(ContextModule.class.getCanonicalName() + " must be set");
            } else {
                return new AppComponentImpl(this.appModule, this.dataModule, this.contextModule);
            }
        }
    }
}
