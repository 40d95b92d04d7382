/*
 * Builds intents to share the app's store link, open a store page, or search the developer's
 * listings, each started from the app component's context. Every intent carries
 * FLAG_ACTIVITY_NEW_TASK, which Android requires when the starting context is not an activity.
 */
package app.ui.main;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.di.AppComponentImpl;

import com.calrolix.downloaderforlikee.R;
import com.calrolix.downloaderforlikee.dagger.App;

/**
 * Opens the store and share screens that the main menu names, from the component's context.
 */
public final class Navigator {

    public void shareApp() {
        Context context = context();
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + context.getPackageName());
        // The flag goes on the chooser, because the chooser is what gets started.
        Intent chooser = Intent.createChooser(send, context.getString(R.string.app_name));
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    public void rateApp() {
        openStorePage(context().getPackageName());
    }

    public void openStorePage(String packageName) {
        // The market scheme needs an app that handles it; if none exists, startActivity throws
        // ActivityNotFoundException, which is not caught here.
        open(Uri.parse("market://details?id=" + packageName));
    }

    public void openMyApps() {
        open(Uri.parse("market://search?q=pub:" + context().getString(R.string.developer_name)));
    }

    private void open(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context().startActivity(intent);
    }

    /**
     * The component is read on each call, so it must exist whenever a navigation method runs.
     */
    private static Context context() {
        return ((AppComponentImpl) App.getNonNullComponent()).getContext();
    }
}
