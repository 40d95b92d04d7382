package app.di.module;

import android.content.Context;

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
        // The context is passed to d.w.a.B before it is returned.
        d.w.a.B(context);
        return context;
    }
}
