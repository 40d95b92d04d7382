/*
 * When the update check on the splash screen fails, prints the exception and still opens the main
 * activity, so startup is not blocked.
 */
package app.splash;

import com.calrolix.downloaderforlikee.view.splash.SplashScreen;

public final class SplashUpdateFailureListener implements b.e.b.c.a.h.a {
    public final SplashScreen screen;

    public SplashUpdateFailureListener(final SplashScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void c(Exception it) {
        it.printStackTrace();
        this.screen.launchMainActivity();
    }
}
