/*
 * Declares a lifecycle owner that also exposes an OnBackPressedDispatcher.
 */
package d.a;

import androidx.activity.OnBackPressedDispatcher;

import androidx.lifecycle.LifecycleOwner;

public interface e_2 extends LifecycleOwner {

    OnBackPressedDispatcher getOnBackPressedDispatcher();
}
