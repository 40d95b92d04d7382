/*
 * Declares three calls a screen implements to close, report an error text, or show video.
 */
package app.ads;

public interface AdEventCallbacks {
    void close();

    void showError(String error);

    void showVideo();
}
