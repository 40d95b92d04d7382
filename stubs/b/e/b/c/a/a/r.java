package b.e.b.c.a.a;

/**
 * Stand-in for Play Core's update component (not served here): f provides the update manager.
 */
public final class r {
    public final g_2 f;

    public r(g_2 module) {
        this.f = module;
    }
}
