package app.di.module;

import app.media.preview.dispatch.MediaRequestManager;
import app.video.downloader.data.network.Network;

import javax.inject.Provider;

/**
 * Provides a new MediaRequestManager; the component caches it as one instance.
 */
public final class NetworkProvider implements Provider<Network> {
    public final AppModule module;

    public NetworkProvider(AppModule module) {
        this.module = module;
    }

    @Override
    public Network get() {
        return new MediaRequestManager();
    }
}
