package app.video.download;

import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;

import kotlin.jvm.internal.Intrinsics;

/**
 * Banner callbacks for the download screen. onAdLoaded() shows the ad container; all other events are
 * ignored.
 */
public final class BannerAdListener extends AdListener {
    public final DownloadFragment fragment;

    public BannerAdListener(DownloadFragment downloadFragment) {
        this.fragment = downloadFragment;
    }

    @Override // com.google.android.gms.ads.AdListener
    public void onAdLoaded() {
        // This is set in onCreateView when the view is built; it throws if the callback fires before then.
        LinearLayout linearLayout = this.fragment.linearLayout;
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
