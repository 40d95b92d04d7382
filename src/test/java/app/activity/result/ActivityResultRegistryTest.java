package app.activity.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityResultRegistryTest {
    private final ActivityResultRegistry registry = new ActivityResultRegistry() { };
    private final List<Integer> results = new ArrayList<>();
    private final d.a.g.e.a<Void, Integer> contract = new d.a.g.e.a<Void, Integer>() {
        @Override
        public Integer c(int resultCode, Intent intent) {
            return resultCode * 10;
        }
    };

    private d.a.g.b_2<Void> register(String key) {
        return registry.register(key, contract, results::add);
    }

    @Test
    public void registerKeepsOneCodeAndDispatchParsesThroughContract() {
        register("pick");
        int code = registry.c.get("pick");
        assertTrue(code >= 0x10000);
        register("pick");
        assertEquals(code, (int) registry.c.get("pick"));

        assertTrue(registry.dispatchResult(code, 2, null));
        assertEquals(List.of(20), results);
        assertFalse(registry.dispatchResult(code + 1, 2, null));
    }

    @Test
    public void resultForLaunchedKeyWithoutCallbackIsDeliveredOnceOnRegister() {
        d.a.g.b_2<Void> launcher = register("pick");
        int code = registry.c.get("pick");
        registry.e.add("pick");
        launcher.a();
        assertEquals(code, (int) registry.c.get("pick"));
        assertTrue(registry.dispatchResult(code, 3, new Intent()));
        assertTrue(results.isEmpty());
        register("pick");
        register("pick");
        assertEquals(List.of(30), results);
    }

    @Test
    public void unregisterDropsCodeAndPendingResultsButFailsWithBoundContainer() {
        register("pick");
        int code = registry.c.get("pick");
        registry.g.put("pick", 5);
        registry.unregister("pick");
        assertFalse(registry.b.containsKey(code));
        assertFalse(registry.g.containsKey("pick"));

        register("bound");
        registry.d.put("bound", new ActivityResultRegistry.c_3());
        try {
            registry.unregister("bound");
            fail();
        } catch (NullPointerException expected) {
        }
    }

    @Test
    public void runnableDeliversParsedResultOrKeepsItPending() {
        register("pick");
        int code = registry.c.get("pick");
        new d.a.b_2(registry, code, new d.a.g.e.a.a_2<>(7)).run();
        assertEquals(List.of(7), results);

        registry.e.add("pick");
        registry.unregister("pick");
        new d.a.b_2(registry, code, new d.a.g.e.a.a_2<>(8)).run();
        new d.a.b_2(registry, 1, new d.a.g.e.a.a_2<>(9)).run();
        register("pick");
        assertEquals(List.of(7, 8), results);
    }
}
