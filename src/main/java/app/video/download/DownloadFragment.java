/*
 * Hosts the download screen. It inflates the layout with a banner and an interstitial ad, wires
 * the buttons and URL field, and implements DownloadView so the shared DownloadState presenter can
 * drive its widgets. The presenter's callback points at this fragment only between onResume and
 * onPause, so presenter-driven updates are dropped while paused. Text entered or pasted runs
 * afterTextChanged, which loads a matching address into the WebView through MediaWebViewClient.
 * Click listeners start downloads, and the interstitial listener re-enables the buttons. Every
 * widget lookup goes through findViewCached, whose cache is cleared in onDestroyView.
 */
package app.video.download;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import app.ads.config.AdUnitIds;
import app.di.AppComponentImpl;
import app.download.ui.DownloadState;
import app.download.ui.MediaWebViewClient;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.calrolix.downloaderforlikee.R;
import com.calrolix.downloaderforlikee.dagger.App;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.HashMap;

public final class DownloadFragment extends Fragment implements DownloadView {
    public AdView adView;
    public LinearLayout linearLayout;
    /**
     * Map from view id to the View found under getView(), created on the first lookup.
     */
    public HashMap viewCache;
    /**
     * Created in onCreateView; showInterstitialAd and InterstitialAdListener throw while it is
     * still null.
     */
    public InterstitialAd interstitialAd;
    /**
     * Taken from the app component when the fragment is constructed, before any lifecycle
     * callback. The same DownloadState is used by the click listeners and handed to
     * MediaWebViewClient.
     */
    public final DownloadState presenter = ((AppComponentImpl) App.getNonNullComponent()).downloadStateProvider.get();

    @Override
    public void onResume() {
        // The super call comes first, as in the other lifecycle overrides here.
        super.onResume();
        DownloadState downloadState = this.presenter;
        // Attaching the callback first lets the comparison below and setUrl run through this
        // fragment.
        downloadState.callback = this;
        String clipboardText = downloadState.model.getClipboardText();
        // The clipboard is used only when it differs from the field's current text, so returning
        // to the screen does not re-set and reload an unchanged URL.
        if (clipboardText != null && !Intrinsics.areEqual(clipboardText, this.presenter.callback != null ? this.presenter.callback.getUrl() : null)) {
            // Case-sensitive substring test (ignoreCase is false), so the marker written in other
            // letter case fails and the text is only logged.
            if (StringsKt.contains(clipboardText, "likee", false)) {
                DownloadView downloadView = this.presenter.callback;
                if (downloadView != null) {
                    downloadView.setUrl(clipboardText);
                    return;
                }
                return;
            }
            // Non-matching clipboard text is only logged under tag "tag"; no toast is shown.
            String string = ((AppComponentImpl) App.getNonNullComponent()).getContext().getString(R.string.not_likee_url);
            Log.d("tag", string);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Detaching means presenter results that arrive while paused do not reach the view,
        // because DownloadState callers check the callback for null.
        this.presenter.callback = null;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // A null view throws here before any listener is wired.
        if (view == null) {
            Intrinsics.checkNotNullParameter(null, "view");
            throw null;
        }
        ((ImageButton) findViewCached(R.id.button_paste)).setOnClickListener(new DownloadClickListener(0, this));
        ((ImageButton) findViewCached(R.id.button_clear)).setOnClickListener(new DownloadClickListener(1, this));
        ((EditText) findViewCached(R.id.edit_url)).addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                DownloadState downloadState = presenter;
                // String.valueOf turns a null Editable into "null", which has 4 characters. It
                // never matches the marker and is too short for the toast branch, so nothing
                // happens.
                String url = String.valueOf(editable);
                WebView webView = (WebView) findViewCached(R.id.webview);
                Intrinsics.checkNotNullExpressionValue(webView, "webview");
                ImageView imageView = (ImageView) findViewCached(R.id.image_download_preview);
                Intrinsics.checkNotNullExpressionValue(imageView, "image_download_preview");
                // Matching text shows the preview spinner, enables JavaScript and DOM storage, and
                // hands the loaded page to MediaWebViewClient together with the presenter and the
                // preview ImageView.
                if (StringsKt.contains(url, "likee", false)) {
                    DownloadView downloadView = downloadState.callback;
                    if (downloadView != null) {
                        downloadView.showPreviewProgress();
                    }
                    // The page is loaded in a hidden WebView so the media links can be read from it
                    WebSettings settings = webView.getSettings();
                    Intrinsics.checkNotNullExpressionValue(settings, "settings");
                    settings.setJavaScriptEnabled(true);
                    settings.setDomStorageEnabled(true);
                    webView.setWebViewClient(new MediaWebViewClient(downloadState, imageView));
                    webView.loadUrl(url);
                } else if (url.length() > 5) {
                    DownloadView downloadView = downloadState.callback;
                    if (downloadView != null) {
                        String string = ((AppComponentImpl) App.getNonNullComponent()).getContext().getString(R.string.not_likee_url);
                        Intrinsics.checkNotNullExpressionValue(string, "App.component.context.ge\u2026g(R.string.not_likee_url)");
                        downloadView.showToast(string);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            }
        });
        ((ImageView) findViewCached(R.id.image_download_preview)).setOnClickListener(NoOpClickListener.NO_OP);
        ((Button) findViewCached(R.id.button_download_with_watermark)).setOnClickListener(new DownloadClickListener(2, this));
        ((Button) findViewCached(R.id.button_download_without_watermark)).setOnClickListener(new DownloadClickListener(3, this));
        ((Button) findViewCached(R.id.button_download_mp3)).setOnClickListener(new DownloadClickListener(4, this));
    }

    /**
     * Returns the cached view for the id, or else looks it up under getView() and stores the
     * result. When getView() is null it returns null and caches nothing.
     */
    public View findViewCached(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        // A null stored for an id missing from the layout reads back as null, so that id is looked
        // up again on the next call.
        View view = (View) this.viewCache.get(Integer.valueOf(viewId));
        if (view != null) {
            return view;
        }
        View root = getView();
        if (root == null) {
            return null;
        }
        View findViewById = root.findViewById(viewId);
        // The cache has to be cleared in onDestroyView, or entries would keep views from a destroyed layout.
        this.viewCache.put(Integer.valueOf(viewId), findViewById);
        return findViewById;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        if (layoutInflater == null) {
            Intrinsics.checkNotNullParameter(null, "inflater");
            throw null;
        }
        // Inflated without attaching it to the container, because the fragment framework adds the
        // returned view itself.
        View view = layoutInflater.inflate(R.layout.fragment_download, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(view, "inflater.inflate(R.layou\u2026wnload, container, false)");
        View adsView = view.findViewById(R.id.ads_download);
        Intrinsics.checkNotNullExpressionValue(adsView, "view.findViewById(R.id.ads_download)");
        // Assigned before loadAd, so BannerAdListener.onAdLoaded finds the container when it
        // reveals it.
        this.linearLayout = (LinearLayout) adsView;
        (this.adView = new AdView(getContext())).setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(AdUnitIds.bannerAdUnitId);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        linearLayout.addView(adView, layoutParams);
        // The listener is attached after the request has started; the container is shown only from
        // its onAdLoaded() callback.
        adView.setAdListener(new BannerAdListener(this));
        (this.interstitialAd = new InterstitialAd(getContext())).setAdUnitId(AdUnitIds.interstitialAdUnitId);
        // Requested as soon as the view is created, so an ad may already be loaded by the first
        // download tap. InterstitialAdListener requests the next one after each close.
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new InterstitialAdListener(this));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing instead of nulling keeps the map, and findViewCached refills it from the next
        // layout.
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Shows the interstitial only if one has finished loading; otherwise the tap goes on with no
     * ad. Throws if onCreateView has not yet created it.
     */
    public void showInterstitialAd() {
        if (interstitialAd != null) {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mInterstitialAd");
            throw null;
        }
    }

    @Override
    public void showToast(String message) {
        // Duration 1 is Toast.LENGTH_LONG.
        Toast.makeText(getContext(), message, 1).show();
    }

    @Override
    public void resetMp3Button() {
        // The three reset methods and the three disable methods all share the single
        // progress_video_download bar, so its visibility follows whichever of them was called
        // last.
        ProgressBar progressBar = (ProgressBar) findViewCached(R.id.progress_video_download);
        Intrinsics.checkNotNullExpressionValue(progressBar, "progress_video_download");
        // INVISIBLE keeps the space in the layout.
        progressBar.setVisibility(View.INVISIBLE);
        Button button = (Button) findViewCached(R.id.button_download_mp3);
        Intrinsics.checkNotNullExpressionValue(button, "button_download_mp3");
        button.setText(getString(R.string.download_button_mp3));
        ((Button) findViewCached(R.id.button_download_mp3)).setEnabled(true);
    }

    @Override
    public void resetWatermarkButton() {
        ProgressBar progressBar = (ProgressBar) findViewCached(R.id.progress_video_download);
        Intrinsics.checkNotNullExpressionValue(progressBar, "progress_video_download");
        progressBar.setVisibility(View.INVISIBLE);
        Button button = (Button) findViewCached(R.id.button_download_with_watermark);
        Intrinsics.checkNotNullExpressionValue(button, "button_download_with_watermark");
        button.setText(getString(R.string.download_button_with_watermark));
        ((Button) findViewCached(R.id.button_download_with_watermark)).setEnabled(true);
    }

    /**
     * Setting the text fires the text watcher added in onViewCreated, so this can start a preview
     * load.
     */
    @Override
    public void setUrl(String url) {
        ((EditText) findViewCached(R.id.edit_url)).setText(url);
    }

    @Override
    public void resetNoWatermarkButton() {
        ProgressBar progressBar = (ProgressBar) findViewCached(R.id.progress_video_download);
        Intrinsics.checkNotNullExpressionValue(progressBar, "progress_video_download");
        progressBar.setVisibility(View.INVISIBLE);
        Button button = (Button) findViewCached(R.id.button_download_without_watermark);
        Intrinsics.checkNotNullExpressionValue(button, "button_download_without_watermark");
        button.setText(getString(R.string.download_button_without_watermark));
        ((Button) findViewCached(R.id.button_download_without_watermark)).setEnabled(true);
    }

    /**
     * This method, showPreview, showInstructions and hidePreview switch instruction_parent,
     * download_preview, progress_preview_download and txt_progress. This one shows only the
     * spinner and its text, showPreview shows only the preview, and showInstructions shows only
     * the instructions. hidePreview leaves the two progress views as they are.
     */
    @Override
    public void showPreviewProgress() {
        ConstraintLayout constraintLayout = (ConstraintLayout) findViewCached(R.id.instruction_parent);
        Intrinsics.checkNotNullExpressionValue(constraintLayout, "instruction_parent");
        constraintLayout.setVisibility(View.INVISIBLE);
        View previewView = findViewCached(R.id.download_preview);
        Intrinsics.checkNotNullExpressionValue(previewView, "download_preview");
        previewView.setVisibility(View.INVISIBLE);
        ProgressBar progressBar = (ProgressBar) findViewCached(R.id.progress_preview_download);
        Intrinsics.checkNotNullExpressionValue(progressBar, "progress_preview_download");
        progressBar.setVisibility(View.VISIBLE);
        TextView textView = (TextView) findViewCached(R.id.txt_progress);
        Intrinsics.checkNotNullExpressionValue(textView, "txt_progress");
        textView.setVisibility(View.VISIBLE);
    }

    @Override
    public void disableWatermarkButton() {
        Button button = (Button) findViewCached(R.id.button_download_with_watermark);
        Intrinsics.checkNotNullExpressionValue(button, "button_download_with_watermark");
        button.setText(getString(R.string.wait));
        ProgressBar progressBar = (ProgressBar) findViewCached(R.id.progress_video_download);
        Intrinsics.checkNotNullExpressionValue(progressBar, "progress_video_download");
        progressBar.setVisibility(View.VISIBLE);
        ((Button) findViewCached(R.id.button_download_with_watermark)).setEnabled(false);
    }

    @Override
    public void showInstructions() {
        ProgressBar progressBar = (ProgressBar) findViewCached(R.id.progress_preview_download);
        Intrinsics.checkNotNullExpressionValue(progressBar, "progress_preview_download");
        progressBar.setVisibility(View.INVISIBLE);
        View previewView = findViewCached(R.id.download_preview);
        Intrinsics.checkNotNullExpressionValue(previewView, "download_preview");
        previewView.setVisibility(View.INVISIBLE);
        ConstraintLayout constraintLayout = (ConstraintLayout) findViewCached(R.id.instruction_parent);
        Intrinsics.checkNotNullExpressionValue(constraintLayout, "instruction_parent");
        constraintLayout.setVisibility(View.VISIBLE);
        TextView textView = (TextView) findViewCached(R.id.txt_progress);
        Intrinsics.checkNotNullExpressionValue(textView, "txt_progress");
        textView.setVisibility(View.INVISIBLE);
    }

    @Override
    public String getUrl() {
        // Reads the same text that afterTextChanged receives; onResume compares it with the
        // clipboard.
        EditText editText = (EditText) findViewCached(R.id.edit_url);
        Intrinsics.checkNotNullExpressionValue(editText, "edit_url");
        return editText.getEditableText().toString();
    }

    @Override
    public void disableNoWatermarkButton() {
        Button button = (Button) findViewCached(R.id.button_download_without_watermark);
        Intrinsics.checkNotNullExpressionValue(button, "button_download_without_watermark");
        button.setText(getString(R.string.wait));
        ProgressBar progressBar = (ProgressBar) findViewCached(R.id.progress_video_download);
        Intrinsics.checkNotNullExpressionValue(progressBar, "progress_video_download");
        progressBar.setVisibility(View.VISIBLE);
        ((Button) findViewCached(R.id.button_download_without_watermark)).setEnabled(false);
    }

    @Override
    public void showPreview() {
        ConstraintLayout constraintLayout = (ConstraintLayout) findViewCached(R.id.instruction_parent);
        Intrinsics.checkNotNullExpressionValue(constraintLayout, "instruction_parent");
        constraintLayout.setVisibility(View.INVISIBLE);
        ProgressBar progressBar = (ProgressBar) findViewCached(R.id.progress_preview_download);
        Intrinsics.checkNotNullExpressionValue(progressBar, "progress_preview_download");
        progressBar.setVisibility(View.INVISIBLE);
        View previewView = findViewCached(R.id.download_preview);
        Intrinsics.checkNotNullExpressionValue(previewView, "download_preview");
        previewView.setVisibility(View.VISIBLE);
        TextView textView = (TextView) findViewCached(R.id.txt_progress);
        Intrinsics.checkNotNullExpressionValue(textView, "txt_progress");
        textView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void hidePreview() {
        ConstraintLayout constraintLayout = (ConstraintLayout) findViewCached(R.id.instruction_parent);
        Intrinsics.checkNotNullExpressionValue(constraintLayout, "instruction_parent");
        constraintLayout.setVisibility(View.VISIBLE);
        View previewView = findViewCached(R.id.download_preview);
        Intrinsics.checkNotNullExpressionValue(previewView, "download_preview");
        previewView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void disableMp3Button() {
        // Like the other disable methods, it shows the wait text and the shared progress bar. The
        // button stays disabled until a paste, a clear or an interstitial close calls the matching
        // reset.
        Button button = (Button) findViewCached(R.id.button_download_mp3);
        Intrinsics.checkNotNullExpressionValue(button, "button_download_mp3");
        button.setText(getString(R.string.wait));
        ProgressBar progressBar = (ProgressBar) findViewCached(R.id.progress_video_download);
        Intrinsics.checkNotNullExpressionValue(progressBar, "progress_video_download");
        progressBar.setVisibility(View.VISIBLE);
        ((Button) findViewCached(R.id.button_download_mp3)).setEnabled(false);
    }
}
