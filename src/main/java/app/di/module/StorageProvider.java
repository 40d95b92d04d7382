/*
 * Returns a new DefaultStorage on every get(). The component's DoubleCheck wrapper makes that one
 * shared instance.
 */
package app.di.module;

import app.video.downloader.data.storage.DefaultStorage;
import app.video.downloader.data.storage.Storage;

import javax.inject.Provider;

public final class StorageProvider implements Provider<Storage> {
    public final AppModule module;

    public StorageProvider(AppModule module) {
        this.module = module;
    }

    @Override
    public Storage get() {
        return new DefaultStorage();
    }
}
