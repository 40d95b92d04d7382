/*
 * One shared, stateless click listener that does nothing, attached by the fragment to the preview
 * image.
 */
package app.video.download;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener NO_OP = new NoOpClickListener();

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
    }
}
