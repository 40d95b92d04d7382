/*
 * Hosts the app's main screen: a toolbar menu, two tabs backed by a pager holding DownloadFragment
 * and VideoListFragment, and the feedback, privacy, share, rate and store actions. Construction
 * gets the DownloadCompletePresenter from the app component and builds the pager adapter. onCreate
 * then seeds and fetches remote config to refresh AdUnitIds, starts Firebase, links tabs and pager
 * in both directions and asks for storage permission. The activity is presenter.callback only
 * between onStart and onStop, and several menu items reach back into it through that callback.
 * Back presses use a one-second window to tell a first press from an exit.
 */
package com.calrolix.downloaderforlikee.view.main

import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import app.ui.main.MainScreenCallbacks
import app.download.ui.DownloadCompletePresenter
import app.di.AppComponentImpl
import app.video.download.DownloadFragment
import app.downloader.videolist.VideoListFragment
import app.ads.config.AdUnitIds
import app.ui.main.SnackbarActionListener
import app.ui.main.CustomSnackbar
import app.ui.main.TabsPagerAdapter

import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.calrolix.downloaderforlikee.R
import com.calrolix.downloaderforlikee.dagger.App

import de.cketti.mailto.EmailIntentBuilder

import kotlinx.android.synthetic.main.activity_main.*

import java.util.Locale

/**
 * Implements MainScreenCallbacks so the presenter can call onDismiss, showInstructions and onError
 * on it while it is attached.
 */
class MainActivity : AppCompatActivity() ,MainScreenCallbacks{
    /**
     * Set by a first back press and cleared by a delayed task one second later; a press while it
     * is true leaves for the home screen.
     */
    private var backPressedOnce = false
    private val presenter: DownloadCompletePresenter
    private val pagerAdapter: TabsPagerAdapter
    private val remoteConfig: FirebaseRemoteConfig
    /**
     * Remote config key names; each is paired with one AdUnitIds field both in the defaults map
     * and in the fetch callback, so renaming a key means changing both places.
     */
    private val pubIdKey:String = "Pub_Id";
    private val appIdKey:String = "App_Id";
    private val bannerTokenKey:String = "Banner_Token";
    private val bannerTokenKey1:String = "Banner_Token1";
    private val bannerTokenKey2:String = "Banner_Token2";
    private val interstitialTokenKey:String = "Interstitial_Token";
    private val interstitialTokenKey1:String = "Interstitial_Token1";
    private val logTag = "Main";
    /**
     * Filled in onCreate before being passed to setDefaults; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var defaults:HashMap<String, Any>;


    /**
     * Runs during construction, before onCreate, so the presenter, pager adapter and remote config
     * instance exist by the time any lifecycle method reads them.
     */
    init {
        presenter = (App.getNonNullComponent() as AppComponentImpl).downloadCompletePresenterProvider.get()
        // Page order fixes the indices used elsewhere: 0 is DownloadFragment and 1 is
        // VideoListFragment, which onError and onBackPressed switch between.
        pagerAdapter = TabsPagerAdapter(
            supportFragmentManager, listOf(
                DownloadFragment(),
                VideoListFragment()
            )
        )
        remoteConfig = FirebaseRemoteConfig.getInstance()
    }


    /**
     * Builds a feedback email with device, display, version and locale details, then starts the
     * mail app. It is reached from the feedback snackbar action through presenter.callback.
     */
    override fun onDismiss() {


        // Filled from the default display so the feedback body reports its pixel height and width.
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)

        val height = displayMetrics.heightPixels
        val width = displayMetrics.widthPixels

        val packageInfo = try {
            applicationContext.packageManager
                .getPackageInfo(packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            null
        }
        val versionName = packageInfo!!.versionName
        val def = Locale.getDefault().displayLanguage
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        // The device line avoids repeating the maker: with manufacturer "Acme" and model "Acme X1"
        // it prints "Acme X1", while model "X1" also gives "Acme X1".
        EmailIntentBuilder
            .from(this)
            .to(getString(R.string.developer_email))
            .subject(getString(R.string.app_name))
            .body(StringBuilder("\n Device :")
                .append(if (model.startsWith(manufacturer)) model else "$manufacturer $model")
                .append("\n")
                .append(" System Version: ").append(Build.VERSION.SDK_INT).append("\n")
                .append(" Display Height: ").append(height).append("px").append("\n")
                .append(" Display Width: ").append(width).append("px").append("\n")
                .append(" App version: ").append(versionName).append("\n")
                .append(" System language: ").append(def).append("\n")
                .append(" App Name: ").append(getString(R.string.app_name))
                .append("\n\n")
                .append(getString(R.string.have_problem))
                .append("\n")
                .toString()
            ).start();
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        setSupportActionBar(toolbar)
        // Defaults take the current AdUnitIds values, so until a fetch is activated getString
        // returns whatever those fields held at this moment.
        defaults = object : HashMap<String, Any>() {
            init {
                put(pubIdKey, AdUnitIds.publisherId)
                put(appIdKey, AdUnitIds.appId)
                put(bannerTokenKey, AdUnitIds.bannerAdUnitId)
                put(bannerTokenKey1, AdUnitIds.interstitialAdUnitId)
                put(bannerTokenKey2, AdUnitIds.nativeAdUnitId)
                put(interstitialTokenKey, AdUnitIds.rewardedAdUnitId)
                put(interstitialTokenKey1, AdUnitIds.openAdUnitId)
            }
        }
        remoteConfig.setDefaults(defaults)
        remoteConfig.setConfigSettings(
            FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build()
        )
        // 43200 is the cache expiration in seconds, twelve hours, so within that window the fetch
        // can complete from cached values. The listener runs asynchronously, so the "Default
        // value" log below normally prints first.
        remoteConfig.fetch(43200).addOnCompleteListener { task ->
            if (task.isSuccessful) {
                // activateFetched makes the fetched values visible to getString; without it the
                // reads below would still return the defaults or the previously active set.
                remoteConfig.activateFetched()
                Log.d(logTag, "Fetched value: "+remoteConfig.getString(appIdKey) )
                // Copies each key back into the same AdUnitIds field it was seeded from, e.g.
                // Banner_Token1 goes to interstitialAdUnitId just as in the defaults map.
                AdUnitIds.appId = remoteConfig.getString(appIdKey)
                AdUnitIds.publisherId = remoteConfig.getString(pubIdKey)
                AdUnitIds.bannerAdUnitId = remoteConfig.getString(bannerTokenKey)
                AdUnitIds.interstitialAdUnitId = remoteConfig.getString(bannerTokenKey1)
                AdUnitIds.nativeAdUnitId = remoteConfig.getString(bannerTokenKey2)
                AdUnitIds.rewardedAdUnitId = remoteConfig.getString(interstitialTokenKey)
                AdUnitIds.openAdUnitId = remoteConfig.getString(interstitialTokenKey1)
            } else {
                // On failure AdUnitIds keeps its current values; only the active config value is
                // logged.
                Log.d(logTag, "Fetch Failed: "+remoteConfig.getString(appIdKey) )
            }
        }

        Log.d(logTag, "Default value: "+remoteConfig.getString(appIdKey) )

        FirebaseApp.initializeApp(this)
        FirebaseAnalytics.getInstance(this);
        val mFirebaseInstanceId: FirebaseInstanceId = FirebaseInstanceId.getInstance()
        // The overload that takes the activity removes the listener when the activity stops, so a
        // token arriving after that is not logged.
        mFirebaseInstanceId.instanceId.addOnSuccessListener(this, InstanceIdSuccessListener);







        //*TABS TITLES
        tab_layout.apply {
            addTab(newTab().apply {
                text = getString(R.string.tab_download)
                setIcon(R.drawable.ic_file_download_24dp)
            })
            addTab(newTab().apply {
                text = getString(R.string.tab_history)
                setIcon(R.drawable.ic_history_24dp)
            })
            tabGravity = TabLayout.GRAVITY_FILL
        }
        //*FRAGMENTS
        main_pager.adapter = pagerAdapter
        // Pager swipes update the selected tab through this listener, while the tab listener below
        // moves the pager on taps; together they keep both at the same index.
        main_pager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tab_layout))
        tab_layout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                main_pager.currentItem = tab.position
                // Choosing the download tab also calls App.startServices(false); the history tab
                // only moves the pager.
                if (tab.position == 0) {
                    main_pager.setCurrentItem(0, true)
                    App.startServices(false)
                }

            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        // Both storage permissions are requested only when write access is missing; the answer
        // comes back to onRequestPermissionsResult tagged with MY_WRITE_REQUEST_CODE.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this, arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ), MY_WRITE_REQUEST_CODE
            )
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.main_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_feedback -> {
                // The send action goes through presenter.callback, which is this activity only
                // while it is started; onDismiss then builds the feedback email.
                val snackbar = Snackbar.make(
                    window.decorView.findViewById<View>(android.R.id.content),
                    "",
                    Snackbar.LENGTH_LONG
                )
                snackbar.setText(getString(R.string.sendfeedback))
                snackbar.setAction(getString(R.string.send)) { presenter.callback?.onDismiss() }
                snackbar.show()
            }
            // Goes through the presenter callback, so it reaches showInstructions here only while
            // the activity is started.
            R.id.action_privacy -> presenter.callback?.showInstructions()
            R.id.action_share -> presenter.navigator.shareApp()
            R.id.action_rate -> presenter.navigator.rateApp()
            R.id.action_likee -> {
                val packageManager = packageManager
                // Tries the full Likee package first and falls back to the lite one; only when
                // neither resolves to a launch intent is the install snackbar shown.
                val launchIntent = packageManager?.getLaunchIntentForPackage("video.like")
                val launchIntent1 = packageManager?.getLaunchIntentForPackage("video.like.lite")

                if (launchIntent != null) {
                    startActivity(launchIntent);//null pointer check in case package name was not found

                } else if (launchIntent1 != null) {
                    startActivity(launchIntent1)
                } else {
                    val view: ViewGroup = window.decorView
                        .findViewById(android.R.id.content)
                    val element = LayoutInflater.from(view.context)
                        .inflate(R.layout.snack, view, false)
                    val actionListener = CustomSnackbar.ScaleAnimationListener(element)
                    val snackbar = CustomSnackbar(
                        view,
                        element,
                        actionListener
                    )
                    // Padding is zeroed so the inflated snack layout fills the snackbar view.
                    snackbar.view.setPadding(0, 0, 0, 0)
                    snackbar.setDuration(Snackbar.LENGTH_LONG)
                    snackbar.view.findViewById<TextView>(R.id.snackbar_text).text = getString(R.string.install_likee)
                    val actionButton = snackbar.view.findViewById<Button>(R.id.snackbar_action)
                    actionButton.text = getString(R.string.go_install)
                    actionButton.visibility = View.VISIBLE
                    // The action opens the store page of the full package "video.like", not the
                    // lite one, and SnackbarActionListener receives the snackbar along with that
                    // click handler.
                    actionButton.setOnClickListener(
                        SnackbarActionListener(
                            snackbar,
                            View.OnClickListener { presenter.navigator.openStorePage("video.like") })
                    )
                    snackbar.show()
                }

            }
            R.id.action_my_apps -> presenter.navigator.openMyApps()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            MY_WRITE_REQUEST_CODE -> {
                if (grantResults.isNotEmpty()) {
                }
            }
        }// If request is cancelled, the result arrays are empty.
    }

    override fun onStart() {
        super.onStart()
        // Registers this activity for presenter callbacks only while it is visible. onStop clears
        // them, so menu actions that go through presenter.callback do nothing when the activity
        // is stopped.
        presenter.callback = this

    }

    override fun onStop() {
        super.onStop()
        presenter.callback = null
    }

    /**
     * Opens the privacy_url string in whatever app handles ACTION_VIEW for it.
     */
    override fun showInstructions() { val intent = Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.privacy_url)))
        startActivity(intent)
    }

    /**
     * Called through MainScreenCallbacks; moves the pager to index 1, the VideoListFragment page.
     */
    override fun onError() {
        main_pager.setCurrentItem(1, true)
    }


    /**
     * A singleton that holds no activity reference; it logs only the token length.
     */
    object InstanceIdSuccessListener :
        OnSuccessListener<InstanceIdResult> {
        override fun onSuccess(instanceIdResult: InstanceIdResult) {
            val newToken = instanceIdResult.token
            Log.e("newToken", "Token received, length " + newToken.length)
        }


    }

    override fun onBackPressed() {

        // A second press within the window launches the home screen as a new task rather than
        // finishing, so the activity stays in its task.
        if (backPressedOnce) {
            val a = Intent(Intent.ACTION_MAIN)
            a.addCategory(Intent.CATEGORY_HOME)
            a.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(a)
        } else {
            // A first press returns from the history page to the download page, calls
            // App.startServices(false), replaces the clipboard's primary clip and arms the flag.
            if (main_pager.currentItem == 1)
                main_pager.setCurrentItem(0, true)
            App.startServices(false)
            val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("", "")
            clipboard.setPrimaryClip(clip)
            backPressedOnce = true;
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show()

        }
        // Posted on every press. Example: a press at 0 ms arms the flag, a press at 600 ms goes
        // home, and the task from the first press clears the flag at 1000 ms. Handler() with no
        // looper uses the main thread's looper here.
        Handler().postDelayed({backPressedOnce=false}, 1000)
    }

    companion object {
        /**
         * Request code matched in onRequestPermissionsResult to recognize the storage request.
         */
        private const val MY_WRITE_REQUEST_CODE = 102
    }

}
