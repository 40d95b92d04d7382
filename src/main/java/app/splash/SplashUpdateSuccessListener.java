package app.splash;

import android.content.IntentSender;

import b.e.b.c.a.a.c_2;

import com.calrolix.downloaderforlikee.view.splash.SplashScreen;

/**
 * Starts an immediate app update when one is offered, otherwise lets the splash continue.
 */
public final class SplashUpdateSuccessListener<ResultT> implements b.e.b.c.a.h.b_2 {
    public final SplashScreen screen;

    public SplashUpdateSuccessListener(final SplashScreen screen) {
        this.screen = screen;
    }

    @Override
    public void b(final Object result) {
        b.e.b.c.a.a.a appUpdateInfo = (b.e.b.c.a.a.a) result;
        // Start an immediate update when one is available.
        if (appUpdateInfo.o() == 2 && appUpdateInfo
                .j(c_2.c(1)) != null) {
            try {
                // 101 is the request code the activity gets back with the update flow's result.
                screen.appUpdateManager.b(appUpdateInfo, 1, screen.activity, 101);
            } catch (IntentSender.SendIntentException e) {
                // If the update cannot be started, the splash goes on to MainActivity.
                e.printStackTrace();
                this.screen.launchMainActivity();
            }
        } else {
            this.screen.launchMainActivity();
        }

    }
}
