/*
 * Sets up the app process: it initialises the Pushe and OneSignal push SDKs and Mobile Ads, then
 * builds the dependency graph and stores it in the static component field. Other code gets that
 * graph through the static accessors, so they return null until onCreate has finished.
 * startServices casts the component to AppComponentImpl to reach the file-list and
 * download-complete presenters.
 */
package com.calrolix.downloaderforlikee.dagger;

import android.app.Application;

import app.ads.config.AdUnitIds;
import app.di.AppComponent;
import app.di.AppComponentImpl;
import app.di.module.AppModule;
import app.di.module.ContextModule;
import app.di.module.DataModule;

import com.onesignal.OneSignal;

import co.ronash.pushe.Pushe;

import com.google.android.gms.ads.MobileAds;

public final class App extends Application {
    /**
     * Only assigned at the end of onCreate; null before that.
     */
    public static AppComponent component;

    public static final AppComponent getComponent() {
        return component;
    }

    public static final AppComponent getNonNullComponent() {
        AppComponent appComponent = getComponent();
        return appComponent;
    }

    /**
     * Does nothing when the flag is false; when true, the file list is refreshed first, then the
     * main presenter is told of the completion.
     */
    public static final void startServices(boolean z) {
        if (z) {
            ((AppComponentImpl) getNonNullComponent()).getFileListPresenter().notifyFileList();
            ((AppComponentImpl) getNonNullComponent()).getDownloadCompletePresenter().notifyCompletion();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Pushe.initialize(this, true);

        // Incoming notifications are shown as system notifications even while the app is in focus,
        // and the device is unsubscribed when the user turns notifications off.
        OneSignal.Builder notificationBuilder = OneSignal.startInit(this);
        notificationBuilder.inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification);
        notificationBuilder.unsubscribeWhenNotificationsAreDisabled(true);
        notificationBuilder.init();

        MobileAds.initialize(this, AdUnitIds.getAppId());

        // The graph is built last, after the SDKs are ready. ContextModule wraps this Application,
        // and AppModule and DataModule are new instances.
        AppComponentImpl.AppComponentBuilder componentBuilder = AppComponentImpl.builder();
        componentBuilder.setContextModule(new ContextModule(this));
        componentBuilder.setAppModule(new AppModule());
        componentBuilder.setDataModule(new DataModule());
        AppComponent appComponent = componentBuilder.build();
        component = appComponent;
    }
}
