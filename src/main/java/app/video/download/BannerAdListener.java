package app.video.download;

import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;

import i.h.b.a;

/**
 * Banner callbacks for the download screen. k() shows the ad container; all other events are
 * ignored.
 */
public final class BannerAdListener extends AdListener {
    public final DownloadFragment fragment;

    public BannerAdListener(DownloadFragment downloadFragment) {
        this.fragment = downloadFragment;
    }

    @Override // com.google.android.gms.ads.AdListener
    public void k() {
        // This is set in k0 when the view is built; it throws if the callback fires before then.
        LinearLayout linearLayout = this.fragment.linearLayout;
        if (linearLayout == null) {
            a.f("linearLayout");
            throw null;
        }
        linearLayout.setVisibility(0);
    }

    @Override // com.google.android.gms.ads.AdListener
    public void g() {
    }

    @Override // com.google.android.gms.ads.AdListener
    public void h(int code) {
    }

    @Override // com.google.android.gms.ads.AdListener
    public void j() {
    }

    @Override // com.google.android.gms.ads.AdListener
    public void l() {
    }
}
