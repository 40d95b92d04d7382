/*
 * Drives MainActivity under Robolectric and checks its tabs, options menu, snackbars, back
 * handling, storage permission request, presenter callback, and how remote config is copied into
 * ad unit ids. Most tests build the activity through start(), which grants write-storage
 * permission first. They read launched intents through nextStarted(), which removes each intent it
 * returns, so every assertion sees only the start made by its own step. Remote config and
 * AdUnitIds are process-wide static state, so the @After hook and the last test restore what they
 * change.
 */
package com.calrolix.downloaderforlikee.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.ads.config.AdUnitIds;
import app.di.AppComponentImpl;
import app.download.ui.DownloadCompletePresenter;

import com.calrolix.downloaderforlikee.R;
import com.calrolix.downloaderforlikee.dagger.App;
import com.calrolix.downloaderforlikee.view.main.MainActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * getInstance() returns one shared instance, so fetched values, active values and a fetch
     * error would otherwise carry into the next test's activity.
     */
    @After
    public void resetRemoteConfig() {
        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        config.fetched.clear();
        config.active.clear();
        config.fetchError = null;
    }

    private MainActivity start() {
        // Granting write before the activity exists keeps onCreate from asking for storage
        // permission; the permission test shows that write alone is enough, though the request
        // lists read too.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return create();
    }

    private MainActivity create() {
        // setup() runs create, start, post-create and resume; idling the main looper afterwards
        // runs anything posted during those steps before the test inspects the activity.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private Intent nextStarted(MainActivity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Checks the activity's shadow first and falls back to the application's; either read
        // removes the intent it returns, and null means no start is left to read.
        return intent != null ? intent : shadowOf(app).getNextStartedActivity();
    }

    private void select(MainActivity activity, int itemId) {
        // The handler is called directly with a bare item carrying only the id, so no inflated
        // menu is needed; the idle lets a posted snackbar or start appear.
        activity.onOptionsItemSelected(new RoboMenuItem(itemId));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tabsAndPagerFollowEachOther() {
        MainActivity activity = start();
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        ViewPager pager = activity.findViewById(R.id.main_pager);
        // Page 1 is History, which the presenter test relies on; both directions are then checked,
        // pager to tab and tab to pager, including back to 1 after 0.
        assertEquals("History", pager.getAdapter().getPageTitle(1));
        pager.setCurrentItem(1);
        assertEquals(1, tabs.getSelectedTabPosition());
        tabs.getTabAt(0).select();
        assertEquals(0, pager.getCurrentItem());
        tabs.getTabAt(1).select();
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void feedbackSnackbarActionStartsEmail() {
        MainActivity activity = start();
        select(activity, R.id.action_feedback);
        View content = activity.findViewById(android.R.id.content);
        TextView text = content.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(activity.getString(R.string.sendfeedback), text.getText().toString());
        content.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        Intent email = nextStarted(activity);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        // The data string is percent-encoded, so it is decoded first; a space in the app name
        // would otherwise read as %20 and fail the subject check.
        String mailto = Uri.decode(email.getDataString());
        assertTrue(mailto.startsWith("mailto:" + activity.getString(R.string.developer_email)));
        assertTrue(mailto.contains("subject=" + activity.getString(R.string.app_name)));
        // Version checks look only at the text from body= onward, so matching words in the subject
        // cannot satisfy them.
        String body = mailto.substring(mailto.indexOf("body="));
        assertTrue(body.contains("System Version: 35") && body.contains("App version: 1.0"));
        assertTrue(body.contains(activity.getString(R.string.have_problem)));
    }

    @Test
    public void menuOpensPrivacyShareRateAndMyApps() {
        MainActivity activity = start();
        select(activity, R.id.action_privacy);
        assertEquals(activity.getString(R.string.privacy_url), nextStarted(activity).getDataString());
        select(activity, R.id.action_share);
        // Share goes through a chooser, so the text is on the wrapped intent in EXTRA_INTENT and
        // must end with id= plus this package name.
        Intent share = nextStarted(activity).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=" + app.getPackageName()));
        select(activity, R.id.action_rate);
        assertEquals("market://details?id=" + app.getPackageName(), nextStarted(activity).getDataString());
        select(activity, R.id.action_my_apps);
        assertEquals("market://search?q=pub:" + activity.getString(R.string.developer_name), nextStarted(activity).getDataString());
    }

    @Test
    public void videoAppItemWithoutAppOffersStorePage() {
        MainActivity activity = start();
        // No launcher is registered for the video app, so the item shows an install snackbar whose
        // action opens the store page for video.like.
        select(activity, R.id.action_likee);
        View content = activity.findViewById(android.R.id.content);
        TextView text = content.findViewById(R.id.snackbar_text);
        assertEquals(activity.getString(R.string.install_likee), text.getText().toString());
        TextView action = content.findViewById(R.id.snackbar_action);
        assertEquals(activity.getString(R.string.go_install), action.getText().toString());
        action.performClick();
        assertEquals("market://details?id=video.like", nextStarted(activity).getDataString());
    }

    @Test
    public void videoAppItemLaunchesInstalledLiteApp() {
        // Registering a launcher match for video.like.lite before the activity is built makes the
        // package manager report it as launchable, so the item starts a component in that package.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("video.like.lite");
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "video.like.lite";
        info.activityInfo.name = "video.like.lite.Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(launcher, info);
        MainActivity activity = start();
        select(activity, R.id.action_likee);
        assertEquals("video.like.lite", nextStarted(activity).getComponent().getPackageName());
    }

    @Test
    public void presenterCallbackWhileStartedAndErrorShowsHistory() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Taken from the app's component, this is the same presenter the activity registered with
        // during setup.
        DownloadCompletePresenter presenter = ((AppComponentImpl) App.getComponent()).getDownloadCompletePresenter();
        assertSame(controller.get(), presenter.callback);
        // Completion switches the pager to page 1; after pause and stop the callback is null, so
        // later completions reach no activity.
        presenter.notifyCompletion();
        assertEquals(1, ((ViewPager) controller.get().findViewById(R.id.main_pager)).getCurrentItem());
        controller.pause().stop();
        assertNull(presenter.callback);
    }

    @Test
    public void backPressTwiceWithinOneSecondGoesHome() {
        MainActivity activity = start();
        ViewPager pager = activity.findViewById(R.id.main_pager);
        pager.setCurrentItem(1);
        // From page 1, the first press both returns the pager to page 0 and, as the toast shows,
        // arms the exit; it also sets the clipboard's primary clip to empty text.
        activity.onBackPressed();
        assertEquals(0, pager.getCurrentItem());
        assertEquals("", ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        activity.onBackPressed();
        assertTrue(nextStarted(activity).hasCategory(Intent.CATEGORY_HOME));

        // Once the main looper advances 1000 ms, a further press starts nothing, so the earlier
        // press no longer counts toward leaving.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        activity.onBackPressed();
        assertNull(nextStarted(activity));
    }

    @Test
    public void storagePermissionRequestedOnlyWhenMissing() {
        MainActivity activity = create();
        // Without the grant, onCreate asks for both storage permissions in one request with code
        // 102, write first and read second.
        assertEquals(102, shadowOf(activity).getLastRequestedPermission().requestCode);
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked[0]);
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, asked[1]);

        assertNull(shadowOf(start()).getLastRequestedPermission());
    }

    @Test
    public void remoteConfigCopiesFetchedValuesOnlyOnSuccess() {
        // AdUnitIds fields are static and outlive each activity, so the originals are saved here
        // and restored in the finally block.
        String banner = AdUnitIds.bannerAdUnitId;
        String open = AdUnitIds.openAdUnitId;
        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        config.fetched.put("Banner_Token", "banner-from-server");
        // While a fetch error is set, the fetched banner value must not be copied.
        config.fetchError = new Exception("offline");
        start();
        assertEquals(banner, AdUnitIds.bannerAdUnitId);

        config.fetchError = null;
        // With the error cleared, the fetched keys land in the banner and open ids; the
        // interstitial id matches whatever the config returns for Banner_Token1, which is never
        // fetched.
        config.fetched.put("Interstitial_Token1", "open-from-server");
        start();
        try {
            assertEquals("banner-from-server", AdUnitIds.bannerAdUnitId);
            assertEquals("open-from-server", AdUnitIds.openAdUnitId);
            assertEquals(config.getString("Banner_Token1"), AdUnitIds.interstitialAdUnitId);
        } finally {
            AdUnitIds.bannerAdUnitId = banner;
            AdUnitIds.openAdUnitId = open;
        }
        // A successful fetch also fills the active map, which @After clears.
        assertFalse(config.active.isEmpty());
    }
}
