package d.a;

import androidx.activity.OnBackPressedDispatcher;

import d.q.g_2;

/**
 * An owner that also exposes the back-press dispatcher.
 */
public interface e_2 extends g_2 {

    OnBackPressedDispatcher getOnBackPressedDispatcher();
}
