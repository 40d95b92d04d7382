/*
 * Widget operations the DownloadState presenter calls on the download screen, including reading
 * the URL field; DownloadFragment implements it.
 */
package app.video.download;

public interface DownloadView {

    String getUrl();

    void disableMp3Button();

    void disableNoWatermarkButton();

    void disableWatermarkButton();

    void hidePreview();

    void resetMp3Button();

    void resetNoWatermarkButton();

    void resetWatermarkButton();

    void setUrl(String url);

    void showInstructions();

    void showPreview();

    void showPreviewProgress();

    void showToast(String message);
}
