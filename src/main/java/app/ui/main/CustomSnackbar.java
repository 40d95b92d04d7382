/*
 * A snackbar whose content scales in and out vertically. ScaleAnimationListener is passed to the
 * base bar as the content callback. On show it sets the view's vertical scale to zero and animates
 * it to one; on hide it does the reverse. In both cases the delay and duration the bar supplies
 * are passed on.
 */
package app.ui.main;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.ContentViewCallback;

import d.i.i.q;
import d.i.i.x;

public class CustomSnackbar extends BaseTransientBottomBar<CustomSnackbar> {
    public static final int MODE_DEFAULT = 0;

    public CustomSnackbar(
            final ViewGroup parent,
            final View content,
            final ScaleAnimationListener callback) {
        // The bar takes the parent's context, so it is themed like the view it is attached to.
        super(parent, content, callback);
    }

    /**
     * Holds the content view whose vertical scale is animated.
     */
    public static class ScaleAnimationListener implements ContentViewCallback {

        public View view;

        public ScaleAnimationListener(final View view) {
            this.view = view;
        }

        @Override
        public void animateContentIn(final int delay, final int duration) {
            // The reset gives the show animation a fixed start at zero height, whatever scale the
            // view was left at.
            view.setScaleY(0.0F);
            x animator = q.b(view);
            View target = animator.a.get();
            // The target can be null; then no scale animation is requested, but the delay and
            // duration calls below still run.
            if (target != null) {
                target.animate().scaleY(1.0F);
            }
            animator.c(duration);
            animator.f(delay);
        }

        @Override
        public void animateContentOut(final int delay, final int duration) {
            // Mirrors animateContentIn: it starts at full scale and shrinks to zero over the same
            // delay and duration.
            view.setScaleY(1.0F);
            x animator = q.b(view);
            View target = animator.a.get();
            if (target != null) {
                target.animate().scaleY(0.0F);
            }
            animator.c(duration);
            animator.f(delay);
        }

    }
}
