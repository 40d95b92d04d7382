/*
 * Shows a preview image for the video at the path passed in the "uri" extra, and wires the image
 * and the delete and share buttons to one ClickListener class that branches on an action number.
 * Tapping the image shows the interstitial ad when it has loaded, and otherwise asks the
 * presenter's callback to open VideoActivity. The activity sets itself as the presenter's callback
 * in onResume and clears it in onPause, so showVideo, showError and close reach it only while it
 * is resumed. Delete and share pass the stored path to the presenter's model.
 */
package com.calrolix.downloaderforlikee.view.preview;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import app.ads.config.AdUnitIds;
import app.di.AppComponentImpl;
import app.download.ui.DownloadStatusPresenter;
import app.download.ui.FileListPresenter;
import app.downloader.videolist.FileListCallback;
import app.ads.AdEventCallbacks;
import app.ads.RewardAdListener;

import app.glide.request.g_2;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.calrolix.downloaderforlikee.R;
import com.calrolix.downloaderforlikee.dagger.App;
import com.calrolix.downloaderforlikee.view.VideoActivity;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

/**
 * Activity that previews a video given by its path.
 */
public final class PreviewActivity extends AppCompatActivity implements AdEventCallbacks {


    /**
     * Taken from the app component's provider when the activity object is constructed, before
     * onCreate runs.
     */
    public final DownloadStatusPresenter presenter = ((AppComponentImpl) App.getNonNullComponent()).downloadStatusPresenterProvider.get();
    /**
     * Assigned in onCreate; reading it through getInterstitialAd before then throws.
     */
    public InterstitialAd mInterstitialAd;
    /**
     * Copied from the "uri" extra in onCreate; the delete and share branches and showVideo read
     * it.
     */
    public String videoPath;
    public HashMap viewCache;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);


        // A missing "uri" extra throws a NullPointerException here, so the activity cannot get
        // past onCreate without it.
        String uri = getIntent().getStringExtra("uri");
        if (uri == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        videoPath = uri;

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(AdUnitIds.openAdUnitId);
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new RewardAdListener(this));

        app.glide.request.h_2 requestManager = b.c.a.b_2.c(this).h(this);
        // Loads the video path into the preview image, with the tran drawable as placeholder
        g_2 requestBuilder = new g_2(requestManager.b_4, requestManager, Drawable.class, requestManager.c);
        requestBuilder.G = videoPath;
        requestBuilder.J = true;
        g_2 placeholderRequest = requestBuilder.h(R.drawable.tran);
        placeholderRequest.B((ImageView) findCachedViewById(R.id.image_preview_activity));


        ((ImageView) findCachedViewById(R.id.image_preview_activity)).setOnClickListener(new ClickListener(0, this));
        ((Button) findCachedViewById(R.id.button_delete)).setOnClickListener(new ClickListener(1, this));
        ((Button) findCachedViewById(R.id.button_share)).setOnClickListener(new ClickListener(2, this));

    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the callback here makes every presenter callback a no-op while paused; onResume
        // restores it.
        presenter.callback = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.callback = this;
    }

    /**
     * Static so the nested ClickListener can reach the ad through its target.
     */
    public static final InterstitialAd getInterstitialAd(PreviewActivity activity) {
        InterstitialAd interstitialAd = activity.mInterstitialAd;
        if (interstitialAd == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mInterstitialAd");
            throw null;
        }
        return interstitialAd;
    }

    // Looks up views by id once and caches them
    public View findCachedViewById(int id) {
        // The map is created on first lookup and keyed by view id.
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(id);
        // A null result is stored too, but it also fails this check, so that id is looked up again
        // on the next call.
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void showError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void showVideo() {
        Intent intent = new Intent(this, VideoActivity.class);
        // The same path is passed on under the same "uri" key this activity reads.
        intent.putExtra("uri", videoPath);
        startActivity(intent);
    }

    /**
     * Click listener for the preview image and the delete and share buttons, chosen by action.
     * */
    public static final class ClickListener implements View.OnClickListener {

        /**
         * onCreate uses 0 for the preview image, 1 for delete and 2 for share; target is always
         * the PreviewActivity, cast in each branch.
         */
        public final int action;
        public final Object target;

        public ClickListener(int action, Object target) {
            this.action = action;
            this.target = target;
        }

        @Override
        public final void onClick(View view) {
            switch (this.action) {
                case 0:
                    if (getInterstitialAd((PreviewActivity) target).isLoaded()) {
                        getInterstitialAd((PreviewActivity) target).show();
                    }else {
                        // Going through presenter.callback means nothing opens if the activity is
                        // paused and the callback is null.
                        AdEventCallbacks callback = ((PreviewActivity) this.target).presenter.callback;
                        if (callback != null) {
                            callback.showVideo();
                        }
                    }

                    return;
                case 1:
                    DownloadStatusPresenter presenter = ((PreviewActivity) this.target).presenter;
                    String videoPath = ((PreviewActivity) this.target).videoPath;
                    if (videoPath == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("videoPath");
                        throw null;
                    }
                    // The file is deleted before the list is refreshed, so getFiles reflects the
                    // removal.
                    presenter.model.delete(videoPath);

                    AppComponentImpl component = (AppComponentImpl) App.getNonNullComponent();
                    FileListPresenter fileListPresenter = component.getFileListPresenter();
                    FileListCallback fileListCallback = fileListPresenter.callback;
                    if (fileListCallback != null) {
                        // Any screen registered as the file list callback gets the updated list
                        // right away.
                        fileListCallback.onFilesSelected(fileListPresenter.model.getFiles());
                    }
                    AdEventCallbacks callback = presenter.callback;
                    if (callback != null) {
                        // The deleted message is shown before close finishes this activity.
                        callback.showError(component.getContext().getString(R.string.video_deleted));
                    }
                    callback = presenter.callback;
                    if (callback != null) {
                        callback.close();
                    }
                    return;
                case 2:
                    DownloadStatusPresenter sharePresenter = ((PreviewActivity) this.target).presenter;
                    String path = ((PreviewActivity) this.target).videoPath;
                    if (path == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("videoPath");
                        throw null;
                    }
                    sharePresenter.model.share(path);
                    return;
                default:
                    // Any action other than 0, 1 or 2 throws a NullPointerException.
                    throw null;
            }
        }

    }

}
