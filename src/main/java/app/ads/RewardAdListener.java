package app.ads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.calrolix.downloaderforlikee.view.preview.PreviewActivity;

/**
 * Ad listener for the preview screen; only g() does anything.
 */
public final class RewardAdListener extends AdListener {
    public final PreviewActivity activity;

    public RewardAdListener(final PreviewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void k() {
    }

    @Override
    public void l() {
    }

    @Override
    public void g() {
        // The callbacks may be null, so the video notice is only sent when they are set.
        if (activity.adEvents.callbacks != null) activity.adEvents.callbacks.showVideo();
        // A new request is made at once, so another ad is loading while this one shows.
        PreviewActivity.getAd(activity).b(new AdRequest.Builder().a());
    }

    @Override
    public void j() {
    }

    @Override
    public void h(final int i) {
    }

    @Override
    public void e() {
    }
}
