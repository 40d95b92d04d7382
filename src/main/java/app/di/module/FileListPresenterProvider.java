/*
 * Creates a FileListPresenter around the shared Downloader taken from the component when get()
 * runs. DoubleCheck in the component keeps just one presenter.
 */
package app.di.module;

import app.di.AppComponentImpl;
import app.download.ui.FileListPresenter;

import com.calrolix.downloaderforlikee.dagger.App;

import javax.inject.Provider;

public final class FileListPresenterProvider implements Provider<FileListPresenter> {
    public final DataModule module;

    public FileListPresenterProvider(DataModule module) {
        this.module = module;
    }

    @Override
    public FileListPresenter get() {
        return new FileListPresenter(((AppComponentImpl) App.getComponent()).getDownloader());
    }
}
