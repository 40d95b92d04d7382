package d.i.i;

import android.view.View;

import androidx.core.view.ViewPropertyAnimatorCompat;

import java.lang.ref.WeakReference;

/**
 * Stand-in for the shrunk name of ViewPropertyAnimatorCompat: the view is held weakly in a, and
 * the duration and delay hand on to the real animator.
 */
public final class x {
    public final WeakReference<View> a;
    public final ViewPropertyAnimatorCompat animator;

    public x(View view, ViewPropertyAnimatorCompat animator) {
        this.a = new WeakReference<>(view);
        this.animator = animator;
    }

    public x c(long duration) {
        animator.setDuration(duration);
        return this;
    }

    public x f(long delay) {
        animator.setStartDelay(delay);
        return this;
    }
}
