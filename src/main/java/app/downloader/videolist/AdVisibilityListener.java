package app.downloader.videolist;

import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;

/**
 * Simple AdListener which changes the visibility of an adview
 * when a Ad is finished loading
 */

public final class AdVisibilityListener extends AdListener {

    /**
     * Read on every successful load, so the fragment must have its linearLayout set before any ad
     * finishes loading.
     */
    public final VideoListFragment fragment;

    public AdVisibilityListener(VideoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // Not implemented
    }

    @Override
    public void onAdLoaded() {
        LinearLayout linearLayout = fragment.linearLayout;
        // The ad container stays in its initial state until a load succeeds; a failed load leaves
        // it unchanged.
        linearLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdClicked() {
        // Not implemented
    }

    @Override
    public void onAdClosed() {
        // Not implemented
    }

    @Override
    public void onAdOpened() {
        // Not implemented
    }
}
