/*
 * Covers the application object and its dependency graph. It checks the services started when the
 * app is created and the single DefaultDownloader shared by every presenter and provider. It also
 * checks the builder's demand for a context module, the order in which startServices notifies
 * presenters, and SplashScreen's update step. The splash tests steer SplashScreen through static
 * b_2 fields; these persist between tests, so they are reset after each one.
 */
package com.calrolix.downloaderforlikee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Looper;

import app.ads.config.AdUnitIds;
import app.di.AppComponentImpl;
import app.downloader.videolist.FileListCallback;
import app.ui.main.MainScreenCallbacks;
import app.video.downloader.data.DefaultDownloader;

import b.e.b.c.a.a.b_2;
import com.onesignal.OneSignal;

import co.ronash.pushe.Pushe;

import com.calrolix.downloaderforlikee.dagger.App;
import com.calrolix.downloaderforlikee.view.main.MainActivity;
import com.calrolix.downloaderforlikee.view.splash.SplashScreen;
import com.google.android.gms.ads.MobileAds;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppComponentTest {

    @After
    public void resetStore() {
        b_2.availability = 1;
        b_2.failure = null;
        b_2.flowFailure = null;
        b_2.startedFlows.clear();
    }

    @Test
    public void onCreateStartsServicesAndSharesOneDownloader() {
        // Robolectric creates the Application before each test, so these checks read what its
        // onCreate set up.
        assertSame(RuntimeEnvironment.getApplication(), Pushe.instance.a.a);
        assertEquals(OneSignal.OSInFocusDisplayOption.Notification, OneSignal.current.displayMode);
        assertEquals(AdUnitIds.getAppId(), MobileAds.appId);
        AppComponentImpl component = (AppComponentImpl) App.getComponent();
        DefaultDownloader downloader = (DefaultDownloader) component.getDownloader();
        // Each dependency is the very instance the component's providers hand out.
        assertSame(component.getContext(), downloader.context);
        assertSame(component.storageProvider.get(), downloader.storage);
        assertSame(component.networkProvider.get(), downloader.network);
        assertSame(downloader, component.getFileListPresenter().model);
        assertSame(downloader, component.getDownloadCompletePresenter().model);
        assertSame(downloader, component.downloadStateProvider.get().model);
        assertSame(downloader, component.downloadStatusPresenterProvider.get().model);
        // Two calls return the same presenter, so it is held as a single instance.
        assertSame(component.getFileListPresenter(), component.getFileListPresenter());
    }

    @Test
    public void buildWithoutContextModuleFails() {
        try {
            AppComponentImpl.builder().build();
            fail();
        } catch (IllegalStateException e) {
            // The message names the missing module class.
            assertEquals("app.di.module.ContextModule must be set", e.getMessage());
        }
    }

    @Test
    public void startServicesRefreshesListThenCompletion() {
        final List<String> calls = new ArrayList<>();
        AppComponentImpl component = (AppComponentImpl) App.getComponent();
        component.getFileListPresenter().callback = (FileListCallback) videos -> calls.add("files");
        component.getDownloadCompletePresenter().callback = new MainScreenCallbacks() {
            public void onDismiss() { }
            public void onError() { calls.add("completion"); }
            public void showInstructions() { }
        };
        // With false, no presenter is notified; with true, the file list refreshes before the
        // completion presenter's onError runs.
        App.startServices(false);
        assertTrue(calls.isEmpty());
        App.startServices(true);
        assertEquals(List.of("files", "completion"), calls);
    }

    private static Intent afterSplash(SplashScreen splash) {
        // The wait ends at 1000 ms: nothing has started at 999 ms, and one more millisecond starts
        // the next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void splashWithUpdateStartsFlowThenMainAfterResult() {
        b_2.availability = 2;
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Availability 2 starts one flow with request code 101 and holds MainActivity back until a
        // result for 101 arrives.
        assertEquals(List.of(101), b_2.startedFlows);
        assertNull(shadowOf(splash).getNextStartedActivity());
        // A result for request 101, even with code 0, lets the splash go on to MainActivity after
        // the usual delay.
        splash.onActivityResult(101, 0, null);
        assertEquals(MainActivity.class.getName(), afterSplash(splash).getComponent().getClassName());
    }

    @Test
    public void splashResumeRestartsFlowInProgress() {
        // Availability 3 also starts the flow, with the same request code, when the splash
        // resumes.
        b_2.availability = 3;
        Robolectric.buildActivity(SplashScreen.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(101), b_2.startedFlows);
    }

    @Test
    public void splashWithFailedCheckGoesOnToMain() {
        // A failing check starts no flow and still reaches MainActivity; so does a flow whose
        // start throws SendIntentException.
        b_2.failure = new RuntimeException("store unavailable");
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        assertEquals(MainActivity.class.getName(), afterSplash(splash).getComponent().getClassName());
        assertTrue(b_2.startedFlows.isEmpty());

        b_2.failure = null;
        b_2.availability = 2;
        b_2.flowFailure = new IntentSender.SendIntentException("flow unavailable");
        splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), afterSplash(splash).getComponent().getClassName());
    }
}
