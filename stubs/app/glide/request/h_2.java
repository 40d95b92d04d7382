package app.glide.request;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * Stand-in for the shrunk name of Glide's request manager: b_4 is Glide, c the context, and
 * manager the real RequestManager that the builder hands on to.
 */
public final class h_2 {
    public final Glide b_4;
    public final Context c;
    public final RequestManager manager;

    public h_2(RequestManager manager, Context context) {
        this.b_4 = Glide.get(context);
        this.c = context;
        this.manager = manager;
    }
}
