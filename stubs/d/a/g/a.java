package d.a.g;

/**
 * Stand-in for the shrunk name of androidx.activity's result callback.
 */
public interface a<O> {
    void a(O result);
}
