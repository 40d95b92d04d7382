package app.ui.main;

/**
 * Callbacks from the main screen for dismiss, error and retry.
 */
public interface MainScreenCallbacks {
    void onDismiss();

    void onError();

    void onRetry();
}
