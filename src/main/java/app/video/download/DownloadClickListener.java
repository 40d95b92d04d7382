/*
 * Turns the download screen's clicks into presenter actions, using one listener class for five
 * controls chosen by an int code. Each instance keeps its code and the fragment it was built with.
 * onClick casts owner to DownloadFragment and works through its presenter, a DownloadState whose
 * callback view is null while the fragment is paused. Codes 2, 3 and 4 disable their button, start
 * one kind of download with a result callback, then try to show an interstitial. Code 0 pastes the
 * clipboard and code 1 clears the input, and both end by resetting all three download buttons.
 */
package app.video.download;

import android.view.View;
import android.widget.EditText;

import app.download.ui.AudioResultCallback;
import app.download.ui.DownloadState;
import app.download.ui.VideoResultCallback;
import app.download.ui.VideoSaveCallback;

import com.calrolix.downloaderforlikee.R;

import kotlin.jvm.internal.Intrinsics;

public final class DownloadClickListener implements View.OnClickListener {
    /**
     * Selects the behaviour in onClick: 0 paste, 1 clear, 2 with watermark, 3 without watermark, 4
     * mp3, matching how DownloadFragment.onViewCreated wires its buttons.
     */
    public final int action;
    /**
     * onClick always casts this to DownloadFragment, so any other owner throws a
     * ClassCastException on the first click.
     */
    public final Object owner;

    public DownloadClickListener(int action, Object owner) {
        this.action = action;
        this.owner = owner;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int action = this.action;
        if (action != 0) {
            if (action != 1) {
                if (action == 2) {
                    DownloadState downloadState = ((DownloadFragment) this.owner).presenter;
                    EditText editText = (EditText) ((DownloadFragment) this.owner).findViewCached(R.id.edit_url);
                    Intrinsics.checkNotNullExpressionValue(editText, "edit_url");
                    String url = editText.getText().toString();
                    // The edit_url text is read only for this null check. The download is given
                    // the static DownloadState.audioUrl, which String.valueOf turns into the text
                    // "null" when it is null.
                    if (url != null) {
                        DownloadView downloadView = downloadState.callback;
                        if (downloadView != null) {
                            // The button is disabled before the request starts, so it cannot be
                            // tapped again until a reset method runs after a paste, a clear or an
                            // interstitial close.
                            downloadView.disableWatermarkButton();
                        }
                        downloadState.model.downloadWithWatermark(String.valueOf(DownloadState.audioUrl), new VideoResultCallback(downloadState));
                    }
                    ((DownloadFragment) this.owner).showInterstitialAd();
                } else if (action == 3) {
                    DownloadState downloadState = ((DownloadFragment) this.owner).presenter;
                    EditText editText = (EditText) ((DownloadFragment) this.owner).findViewCached(R.id.edit_url);
                    Intrinsics.checkNotNullExpressionValue(editText, "edit_url");
                    String url = editText.getText().toString();
                    if (url != null) {
                        DownloadView downloadView = downloadState.callback;
                        if (downloadView != null) {
                            downloadView.disableNoWatermarkButton();
                        }
                        downloadState.model.downloadWithoutWatermark(String.valueOf(DownloadState.audioUrl), new VideoSaveCallback(downloadState));
                    }
                    ((DownloadFragment) this.owner).showInterstitialAd();
                } else if (action == 4) {
                    DownloadState downloadState = ((DownloadFragment) this.owner).presenter;
                    EditText editText = (EditText) ((DownloadFragment) this.owner).findViewCached(R.id.edit_url);
                    Intrinsics.checkNotNullExpressionValue(editText, "edit_url");
                    String url = editText.getText().toString();
                    if (url != null) {
                        DownloadView downloadView = downloadState.callback;
                        if (downloadView != null) {
                            downloadView.disableMp3Button();
                        }
                        downloadState.model.downloadMp3(String.valueOf(DownloadState.audioUrl), new AudioResultCallback(downloadState));
                    }
                    ((DownloadFragment) this.owner).showInterstitialAd();
                } else {
                    // Any action code outside 0 to 4 throws a NullPointerException here.
                    throw null;
                }
            } else {
                // Clear empties the field through the view and hides the preview. It then blanks
                // both static media URLs, so a later download tap does not reuse the previous
                // clip's links.
                DownloadState downloadState = ((DownloadFragment) this.owner).presenter;
                DownloadView downloadView = downloadState.callback;
                if (downloadView != null) {
                    downloadView.setUrl("");
                }
                downloadView = downloadState.callback;
                if (downloadView != null) {
                    downloadView.hidePreview();
                }
                DownloadState.videoUrl = "";
                DownloadState.audioUrl = "";
                ((DownloadFragment) this.owner).resetWatermarkButton();
                ((DownloadFragment) this.owner).resetNoWatermarkButton();
                ((DownloadFragment) this.owner).resetMp3Button();
            }
        } else {
            // Paste puts the clipboard text into the field only when there is text and a view is
            // attached. Setting it fires the fragment's text watcher, which may start a preview
            // load.
            DownloadState downloadState = ((DownloadFragment) this.owner).presenter;
            String clipboardText = downloadState.model.getClipboardText();
            if (clipboardText != null) {
                DownloadView downloadView = downloadState.callback;
                if (downloadView != null) {
                    downloadView.setUrl(clipboardText);
                }
            }
            ((DownloadFragment) this.owner).resetWatermarkButton();
            ((DownloadFragment) this.owner).resetNoWatermarkButton();
            ((DownloadFragment) this.owner).resetMp3Button();
        }
    }
}
