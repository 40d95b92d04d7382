package app.video.listener;

import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.calrolix.downloaderforlikee.view.VideoActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Banner ad callbacks for VideoActivity. Only onAdLoaded() does work; it reveals the ad container, so the
 * layout stays hidden until this callback fires.
 */
public final class VideoActivityAdListener extends AdListener {
    public final VideoActivity activity;

    public VideoActivityAdListener(VideoActivity videoActivity) {
        this.activity = videoActivity;
    }

    @Override // com.google.android.gms.ads.AdListener
    public void onAdLoaded() {
        // The container field is filled elsewhere; if it is still null here this throws instead of
        // showing the banner.
        LinearLayout linearLayout = this.activity.linearLayout;
        if (linearLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("linearLayout");
            throw null;
        }
        linearLayout.setVisibility(View.VISIBLE);
    }

    @Override // com.google.android.gms.ads.AdListener
    public void onAdClosed() {
    }

    @Override // com.google.android.gms.ads.AdListener
    public void onAdFailedToLoad(int code) {
    }

    @Override // com.google.android.gms.ads.AdListener
    public void onAdLeftApplication() {
    }

    @Override // com.google.android.gms.ads.AdListener
    public void onAdOpened() {
    }
}
