package b.c.a;

import android.content.Context;

import b.c.a.m.l;

/**
 * Stand-in for the shrunk name of Glide's entry point; c gives the request manager retriever.
 */
public final class b_2 {
    public static l c(Context context) {
        return new l();
    }
}
