package d.a.g;

/**
 * Stand-in for the shrunk name of androidx.activity's result launcher; a() unregisters it.
 */
public abstract class b_2<I> {
    public abstract void a();
}
