/*
 * Reacts to an ad closing on the preview screen by asking the presenter's callback to show the
 * video, then reloading the activity's interstitial so another ad is ready. Every other ad event
 * is ignored.
 */
package app.ads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.calrolix.downloaderforlikee.view.preview.PreviewActivity;

/**
 * Ad listener for the preview screen; only onAdClosed() does anything.
 */
public final class RewardAdListener extends AdListener {
    public final PreviewActivity activity;

    public RewardAdListener(final PreviewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdClosed() {
        // The callback may be unset when the ad closes; the check avoids a NullPointerException.
        if (activity.presenter.callback != null) activity.presenter.callback.showVideo();
        // Runs whether or not the callback was set.
        PreviewActivity.getInterstitialAd(activity).loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onAdLeftApplication() {
    }

    @Override
    public void onAdFailedToLoad(final int i) {
    }

    @Override
    public void onAdClicked() {
    }
}
