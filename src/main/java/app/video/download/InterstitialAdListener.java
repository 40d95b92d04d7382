/*
 * Reacts to the download fragment's interstitial. On close it starts a fresh request, so
 * showInterstitialAd can find a loaded ad on a later tap. It also re-enables the buttons that the
 * last download tap disabled. Every other callback is left empty.
 */
package app.video.download;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import kotlin.jvm.internal.Intrinsics;

/**
 * Interstitial callbacks. Only onAdClosed() acts: it loads the next ad and resets all three buttons.
 */
public final class InterstitialAdListener extends AdListener {
    public final DownloadFragment fragment;

    public InterstitialAdListener(DownloadFragment downloadFragment) {
        this.fragment = downloadFragment;
    }

    @Override // com.google.android.gms.ads.AdListener
    public void onAdClosed() {
        InterstitialAd interstitialAd = this.fragment.interstitialAd;
        if (interstitialAd != null) {
            interstitialAd.loadAd(new AdRequest.Builder().build());
            this.fragment.resetWatermarkButton();
            this.fragment.resetNoWatermarkButton();
            this.fragment.resetMp3Button();
            return;
        }
        // Reached only when the fragment's interstitial is null because onCreateView has not run;
        // Kotlin's uninitialized-property error is thrown.
        Intrinsics.throwUninitializedPropertyAccessException("mInterstitialAd");
        throw null;
    }

    @Override // com.google.android.gms.ads.AdListener
    public void onAdClicked() {
    }

    @Override // com.google.android.gms.ads.AdListener
    public void onAdFailedToLoad(int code) {
    }

    @Override // com.google.android.gms.ads.AdListener
    public void onAdLeftApplication() {
    }

    @Override // com.google.android.gms.ads.AdListener
    public void onAdLoaded() {
    }

    @Override // com.google.android.gms.ads.AdListener
    public void onAdOpened() {
    }
}
