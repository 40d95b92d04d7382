package app.activity.result;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.activity.result.ActivityResult;

import d.a.g.a;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Registry component responsible for receiving activity results in a central location.
 * <p>
 * It keys the request codes for registered request keys, dispatches incoming results to
 * the registered callbacks, and stores any pending result for a key whose callback is not
 * registered yet.
 */
public abstract class ActivityResultRegistry {

    private static final String TAG = "ActivityResultRegistry";

    /**
     * Keys are the request codes, values are the request keys provided to the registry.
     */
    public final Map<Integer, String> b = new HashMap<>();

    /**
     * Keys are the request keys provided to the registry, values are their request codes.
     */
    public final Map<String, Integer> c = new HashMap<>();

    /**
     * Containers bound to request keys.
     */
    public final Map<String, c_3> d = new HashMap<>();

    /**
     * Keys are the request keys provided to the registry, values are the callbacks together
     * with the contracts that parse results for that key.
     */
    public final transient Map<String, b_2<?>> f = new HashMap<>();

    /**
     * Keys are the request keys provided to the registry, values are the parsed results that
     * haven't yet been delivered to the callback.
     */
    public final Map<String, Object> g = new HashMap<>();

    /**
     * Keys whose request codes are kept when their callback is unregistered.
     */
    public ArrayList<String> e = new ArrayList<>();

    /**
     * Stores the raw activity results which haven't been delivered to a callback yet.
     */
    public final Bundle h = new Bundle();

    /**
     * Random source for generated request codes.
     */
    public Random a = new Random();

    /**
     * Dispatches an activity result to the callback registered for its request code, or
     * stores it until a callback is registered.
     *
     * @param requestCode the request code of the result
     * @param resultCode  the result code of the result
     * @param data        the data of the result
     *
     * @return true if the request code belongs to a registered key, false otherwise
     */
    @SuppressWarnings("unchecked")
    public final boolean dispatchResult(int requestCode, int resultCode, Intent data) {
        // An unknown code returns false so the caller can handle the result itself.
        String key = b.get(requestCode);
        if (key == null) {
            return false;
        }
        // The key leaves the launched list, so a later unregister may drop its request code.
        e.remove(key);

        b_2 callbackAndContract = f.get(key);
        if (callbackAndContract != null) {
            a callback = callbackAndContract.a;
            if (callback != null) {
                // The contract parses the raw result only when a callback is present to take it.
                callback.a(callbackAndContract.b.c(resultCode, data));
                return true;
            }
        }
        // Remove any parsed pending result
        g.remove(key);
        // And stash the result in the bundle since there is no callback
        h.putParcelable(key, new ActivityResult(resultCode, data));
        return true;
    }

    /**
     * Register a callback with a given {@code key}.
     *
     * @param key      The key that represents this call. Any result that comes back with
     *                 this key will be delivered to this callback.
     * @param contract The contract handling the actual call.
     * @param callback The callback that will be called when there is a result to dispatch.
     * @param <I>      The type of the input required to launch.
     * @param <O>      The type of the output that will be returned from the activity.
     *
     * @return a launcher whose unregistering removes this callback.
     */
    public final <I, O> d.a.g.b_2<I> register(
            final String key,
            final d.a.g.e.a<I, O> contract,
            final a<O> callback) {
        // Check to see if we already have a request code for that key
        final Integer possibleRequestCode;
        // Registering the same key again keeps its code, so results from an earlier launch still
        // reach the new callback.
        if ((possibleRequestCode = c.get(key)) == null) {
            // If we haven't, generate a new random requestCode
            int requestCode = a.nextInt(Integer.MAX_VALUE - 0x0000FFFF) + 0x00010000;
            // Ensure that there are no collisions with existing requestCodes
            while (b.containsKey(requestCode)) {
                requestCode = a.nextInt(Integer.MAX_VALUE - 0x0000FFFF) + 0x00010000;
            }
            b.put(requestCode, key);
            c.put(key, requestCode);
        }

        // Store the callback
        f.put(key, new b_2<>(callback, contract));

        // Dispatch if there is a pending result
        if (g.containsKey(key)) {
            @SuppressWarnings("unchecked")
            final Object pendingResult = g.get(key);
            // Remove the pending result so it is not delivered again
            g.remove(key);
            callback.a((O) pendingResult);
        }

        // And dispatch any cached activity result
        final ActivityResult cachedActivityResult = h.getParcelable(key);
        if (cachedActivityResult != null) {
            // Remove the cached result so it is not delivered again
            h.remove(key);
            // The raw result is parsed with the contract given to this call.
            callback.a(contract.c(cachedActivityResult.getResultCode(), cachedActivityResult.getData()));
        }

        final int requestCode = c.get(key);
        // Calling a() on the launcher unregisters the key.
        return new d.a.g.b_2<I>() {
            @Override
            public void a() {
                unregister(key);
            }
        };
    }

    /**
     * Unregister a callback with a given {@code key}.
     *
     * @param key The key that was provided when we registered.
     */
    public final void unregister(String key) {
        // Keep the request code of a key that is still in the launched list
        if (!e.contains(key)) {
            // When the key is still launched, its code stays mapped so an incoming result is
            // stored rather than lost.
            final Integer removedRequestCode = c.remove(key);
            if (removedRequestCode != null) {
                b.remove(removedRequestCode);
            }
        }
        // Remove all other references to the callback and contract
        f.remove(key);
        if (g.containsKey(key)) {
            Log.w(TAG, "Dropping pending result for request " + key
                    + ": " + g.get(key));
            g.remove(key);
        }
        if (h.containsKey(key)) {
            Log.w(TAG, "Dropping pending result for request " + key + ": "
                    + h.getParcelable(key));
            h.remove(key);
        }
        // Fails with a NullPointerException while a container is bound to the key
        if (d.get(key) != null) {
            throw null;
        }
    }

    /**
     * Pairs a callback with the contract that parses its results. A null callback makes results be
     * stored instead.
     */
    public static class b_2<O> {
        public final a<O> a;
        public final d.a.g.e.a<?, O> b;

        public b_2(a<O> callback, d.a.g.e.a<?, O> contract) {
            this.a = callback;
            this.b = contract;
        }
    }

    public static class c_3 {
    }
}
