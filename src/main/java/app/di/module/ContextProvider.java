package app.di.module;

import android.content.Context;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Provides the context stored in the module.
 */
public final class ContextProvider implements Provider<Context> {
    public final ContextModule module;

    public ContextProvider(ContextModule module) {
        this.module = module;
    }

    @Override
    public Context get() {
        Context context = module.context;
        // The context is checked for null before it is returned.
        Preconditions.checkNotNull(context);
        return context;
    }
}
