package d.a;

import app.activity.result.ActivityResultRegistry;

/**
 * This delivers an already parsed result for a request code, with the same key lookup as
 * dispatchResult.
 */
public class b_2 implements Runnable {

    public final ActivityResultRegistry d;

    public final int b;

    public final d.a.g.e.a.a_2 c;

    public b_2(ActivityResultRegistry registry, int requestCode,
            d.a.g.e.a.a_2 result) {
        this.d = registry;
        this.b = requestCode;
        this.c = result;
    }

    @Override
    public void run() {
        ActivityResultRegistry registry = this.d;
        int requestCode = this.b;
        d.a.g.e.a.a_2 result = this.c;
        String key = registry.b.get(Integer.valueOf(requestCode));
        // Request codes with no key are dropped without notice.
        if (key != null) {
            registry.e.remove(key);
            ActivityResultRegistry.b_2 holder = registry.f.get(key);
            if (holder != null) {
                d.a.g.a callback = holder.a;
                if (callback != null) {
                    callback.a(result.a);
                    return;
                }
            }
            // With no callback, the parsed value is kept for register and the raw copy is removed,
            // so it is delivered only once.
            registry.h.remove(key);
            registry.g.put(key, result.a);
        }
    }
}
