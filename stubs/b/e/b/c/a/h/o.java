package b.e.b.c.a.h;

import java.util.concurrent.Executor;

/**
 * Stand-in for Play Core's task (not served here): complete from the start, it hands its result
 * or its failure to the listeners through the given executor.
 */
public final class o<T> {
    public final T result;
    public final Exception exception;

    public o(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public o<T> c(Executor executor, final b_2<T> listener) {
        if (exception == null) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    listener.b(result);
                }
            });
        }
        return this;
    }

    public o<T> b(Executor executor, final a listener) {
        if (exception != null) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    listener.c(exception);
                }
            });
        }
        return this;
    }
}
