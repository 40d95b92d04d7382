package d.i.i;

import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * Stand-in for the shrunk name of ViewCompat.animate.
 */
public final class q {
    public static x b(View view) {
        return new x(view, ViewCompat.animate(view));
    }
}
