/*
 * Carries the Android context that ContextProvider hands out; the component builder requires it.
 */
package app.di.module;

import android.content.Context;

public final class ContextModule {
    public final Context context;

    public ContextModule(Context context) {
        this.context = context;
    }
}
