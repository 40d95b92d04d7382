package app.ui.main;

/**
 * Callbacks from the main screen for dismiss, error and instructions.
 */
public interface MainScreenCallbacks {
    void onDismiss();

    void onError();

    void showInstructions();
}
