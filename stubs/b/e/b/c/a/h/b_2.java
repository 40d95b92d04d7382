package b.e.b.c.a.h;

/**
 * Stand-in for Play Core's success listener (not served here).
 */
public interface b_2<ResultT> {
    void b(ResultT result);
}
