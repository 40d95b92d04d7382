package app.activity.result;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.activity.result.ActivityResult;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.contract.ActivityResultContract;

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
    public final Map<Integer, String> rcToKey = new HashMap<>();

    /**
     * Keys are the request keys provided to the registry, values are their request codes.
     */
    public final Map<String, Integer> keyToRc = new HashMap<>();

    /**
     * Containers bound to request keys.
     */
    public final Map<String, LifecycleContainer> keyToLifecycleContainers = new HashMap<>();

    /**
     * Keys are the request keys provided to the registry, values are the callbacks together
     * with the contracts that parse results for that key.
     */
    public final transient Map<String, CallbackAndContract<?>> keyToCallback = new HashMap<>();

    /**
     * Keys are the request keys provided to the registry, values are the parsed results that
     * haven't yet been delivered to the callback.
     */
    public final Map<String, Object> parsedPendingResults = new HashMap<>();

    /**
     * Keys whose request codes are kept when their callback is unregistered.
     */
    public ArrayList<String> launchedKeys = new ArrayList<>();

    /**
     * Stores the raw activity results which haven't been delivered to a callback yet.
     */
    public final Bundle pendingResults = new Bundle();

    /**
     * Random source for generated request codes.
     */
    public Random random = new Random();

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
        String key = rcToKey.get(requestCode);
        if (key == null) {
            return false;
        }
        // The key leaves the launched list, so a later unregister may drop its request code.
        launchedKeys.remove(key);

        CallbackAndContract callbackAndContract = keyToCallback.get(key);
        if (callbackAndContract != null) {
            ActivityResultCallback callback = callbackAndContract.callback;
            if (callback != null) {
                // The contract parses the raw result only when a callback is present to take it.
                callback.onActivityResult(callbackAndContract.contract.parseResult(resultCode, data));
                return true;
            }
        }
        // Remove any parsed pending result
        parsedPendingResults.remove(key);
        // And stash the result in the bundle since there is no callback
        pendingResults.putParcelable(key, new ActivityResult(resultCode, data));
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
            final ActivityResultContract<I, O> contract,
            final ActivityResultCallback<O> callback) {
        // Check to see if we already have a request code for that key
        final Integer possibleRequestCode;
        // Registering the same key again keeps its code, so results from an earlier launch still
        // reach the new callback.
        if ((possibleRequestCode = keyToRc.get(key)) == null) {
            // If we haven't, generate a new random requestCode
            int requestCode = random.nextInt(Integer.MAX_VALUE - 0x0000FFFF) + 0x00010000;
            // Ensure that there are no collisions with existing requestCodes
            while (rcToKey.containsKey(requestCode)) {
                requestCode = random.nextInt(Integer.MAX_VALUE - 0x0000FFFF) + 0x00010000;
            }
            rcToKey.put(requestCode, key);
            keyToRc.put(key, requestCode);
        }

        // Store the callback
        keyToCallback.put(key, new CallbackAndContract<>(callback, contract));

        // Dispatch if there is a pending result
        if (parsedPendingResults.containsKey(key)) {
            @SuppressWarnings("unchecked")
            final Object pendingResult = parsedPendingResults.get(key);
            // Remove the pending result so it is not delivered again
            parsedPendingResults.remove(key);
            callback.onActivityResult((O) pendingResult);
        }

        // And dispatch any cached activity result
        final ActivityResult cachedActivityResult = pendingResults.getParcelable(key);
        if (cachedActivityResult != null) {
            // Remove the cached result so it is not delivered again
            pendingResults.remove(key);
            // The raw result is parsed with the contract given to this call.
            callback.onActivityResult(contract.parseResult(cachedActivityResult.getResultCode(), cachedActivityResult.getData()));
        }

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
        if (!launchedKeys.contains(key)) {
            // When the key is still launched, its code stays mapped so an incoming result is
            // stored rather than lost.
            final Integer removedRequestCode = keyToRc.remove(key);
            if (removedRequestCode != null) {
                rcToKey.remove(removedRequestCode);
            }
        }
        // Remove all other references to the callback and contract
        keyToCallback.remove(key);
        if (parsedPendingResults.containsKey(key)) {
            Log.w(TAG, "Dropping pending result for request " + key
                    + ": " + parsedPendingResults.get(key));
            parsedPendingResults.remove(key);
        }
        if (pendingResults.containsKey(key)) {
            Log.w(TAG, "Dropping pending result for request " + key + ": "
                    + pendingResults.getParcelable(key));
            pendingResults.remove(key);
        }
        // Fails with a NullPointerException while a container is bound to the key
        if (keyToLifecycleContainers.get(key) != null) {
            throw null;
        }
    }

    /**
     * Pairs a callback with the contract that parses its results. A null callback makes results be
     * stored instead.
     */
    public static class CallbackAndContract<O> {
        public final ActivityResultCallback<O> callback;
        public final ActivityResultContract<?, O> contract;

        public CallbackAndContract(ActivityResultCallback<O> callback, ActivityResultContract<?, O> contract) {
            this.callback = callback;
            this.contract = contract;
        }
    }

    public static class LifecycleContainer {
    }
}
