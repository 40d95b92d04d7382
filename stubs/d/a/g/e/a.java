package d.a.g.e;

import android.content.Intent;

/**
 * Stand-in for the shrunk name of androidx.activity's result contract: c parses a raw result, and
 * a_2 holds a result that is already parsed.
 */
public abstract class a<I, O> {
    public abstract O c(int resultCode, Intent intent);

    public static final class a_2<T> {
        public final T a;

        public a_2(T value) {
            this.a = value;
        }
    }
}
