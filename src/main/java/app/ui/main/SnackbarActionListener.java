/*
 * Wraps a click listener so the snackbar is dismissed after the wrapped action runs.
 */
package app.ui.main;

import android.view.View;

public class SnackbarActionListener implements View.OnClickListener {

    public final CustomSnackbar snackbar;

    public final View.OnClickListener listener;

    @Override
    public void onClick(final View v) {
        // If this listener throws, dismiss() is skipped and the snackbar stays visible.
        listener.onClick(v);
        snackbar.dismiss();
    }

    public SnackbarActionListener(final CustomSnackbar snackbar,
                                  final View.OnClickListener listener) {
        this.snackbar = snackbar;
        this.listener = listener;
    }

}
