package b.e.b.c.a.h;

/**
 * Stand-in for Play Core's failure listener (not served here).
 */
public interface a {
    void c(Exception exception);
}
