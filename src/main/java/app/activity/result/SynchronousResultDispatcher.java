/*
 * Delivers a contract's synchronous result for one request code without launching anything. run
 * looks up the key registered for the code, drops it from launchedKeys, and hands the value at
 * once to a callback registered under that key. With no callback, the value is parked in
 * parsedPendingResults instead, replacing any raw pending result for the same key. A code with no
 * key is ignored.
 */
package app.activity.result;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.contract.ActivityResultContract;

public class SynchronousResultDispatcher implements Runnable {

    public final ActivityResultRegistry registry;

    public final int requestCode;

    public final ActivityResultContract.SynchronousResult synchronousResult;

    public SynchronousResultDispatcher(ActivityResultRegistry registry, int requestCode,
            ActivityResultContract.SynchronousResult synchronousResult) {
        this.registry = registry;
        this.requestCode = requestCode;
        this.synchronousResult = synchronousResult;
    }

    @Override
    public void run() {
        // The code is boxed to match the map's Integer keys; a null key means the code was never
        // registered, so nothing is dispatched.
        String key = registry.rcToKey.get(Integer.valueOf(requestCode));
        if (key != null) {
            registry.launchedKeys.remove(key);
            ActivityResultRegistry.CallbackAndContract holder = registry.keyToCallback.get(key);
            if (holder != null) {
                ActivityResultCallback callback = holder.callback;
                if (callback != null) {
                    callback.onActivityResult(synchronousResult.getValue());
                    return;
                }
            }
            // The raw entry is removed first, so that the key is left holding only the parsed
            // value.
            registry.pendingResults.remove(key);
            registry.parsedPendingResults.put(key, synchronousResult.getValue());
        }
    }
}
