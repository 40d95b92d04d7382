/*
 * Exercises the activity result registry directly: keys get a request code on register, dispatched
 * result codes are parsed through a contract that multiplies by ten, and results with no live
 * callback wait until the key is registered again. Each test reads or seeds the registry's key,
 * code and pending maps to check what register, dispatch, unregister and the synchronous
 * dispatcher leave behind.
 */
package app.activity.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityResultRegistryTest {
    private final ActivityResultRegistry registry = new ActivityResultRegistry() { };
    /**
     * Each registered callback appends here, so the list shows the delivered values in the order
     * they arrived.
     */
    private final List<Integer> results = new ArrayList<>();
    private final ActivityResultContract<Void, Integer> contract = new ActivityResultContract<Void, Integer>() {
        @Override
        public Intent createIntent(Context context, Void input) {
            return new Intent();
        }

        @Override
        public Integer parseResult(int resultCode, Intent intent) {
            // Makes a delivered value show that it passed through the contract: result code 2
            // arrives as 20.
            return resultCode * 10;
        }
    };

    private d.a.g.b_2<Void> register(String key) {
        return registry.register(key, contract, results::add);
    }

    @Test
    public void registerKeepsOneCodeAndDispatchParsesThroughContract() {
        register("pick");
        int code = registry.keyToRc.get("pick");
        // Codes are 0x10000 or above, and registering the same key again keeps its code.
        assertTrue(code >= 0x10000);
        register("pick");
        assertEquals(code, (int) registry.keyToRc.get("pick"));

        assertTrue(registry.dispatchResult(code, 2, null));
        assertEquals(List.of(20), results);
        // A code one past the registered one maps to no key, so dispatch reports false.
        assertFalse(registry.dispatchResult(code + 1, 2, null));
    }

    @Test
    public void resultForLaunchedKeyWithoutCallbackIsDeliveredOnceOnRegister() {
        d.a.g.b_2<Void> launcher = register("pick");
        int code = registry.keyToRc.get("pick");
        registry.launchedKeys.add("pick");
        launcher.a();
        assertEquals(code, (int) registry.keyToRc.get("pick"));
        assertTrue(registry.dispatchResult(code, 3, new Intent()));
        // After launcher.a() the dispatched result is held, then handed over as 30 on the next
        // register and not again on the one after.
        assertTrue(results.isEmpty());
        register("pick");
        register("pick");
        assertEquals(List.of(30), results);
    }

    @Test
    public void unregisterDropsCodeAndPendingResultsButFailsWithBoundContainer() {
        register("pick");
        int code = registry.keyToRc.get("pick");
        registry.parsedPendingResults.put("pick", 5);
        registry.unregister("pick");
        assertFalse(registry.rcToKey.containsKey(code));
        assertFalse(registry.parsedPendingResults.containsKey("pick"));

        register("bound");
        registry.keyToLifecycleContainers.put("bound", new ActivityResultRegistry.LifecycleContainer());
        try {
            registry.unregister("bound");
            fail();
        } catch (NullPointerException expected) {
        }
    }

    @Test
    public void runnableDeliversParsedResultOrKeepsItPending() {
        register("pick");
        int code = registry.keyToRc.get("pick");
        new SynchronousResultDispatcher(registry, code, new ActivityResultContract.SynchronousResult<>(7)).run();
        assertEquals(List.of(7), results);

        registry.launchedKeys.add("pick");
        registry.unregister("pick");
        // With the key launched and then unregistered, 8 is held for the next register, while code
        // 1 maps to no key, so its 9 never reaches the list.
        new SynchronousResultDispatcher(registry, code, new ActivityResultContract.SynchronousResult<>(8)).run();
        new SynchronousResultDispatcher(registry, 1, new ActivityResultContract.SynchronousResult<>(9)).run();
        register("pick");
        assertEquals(List.of(7, 8), results);
    }
}
