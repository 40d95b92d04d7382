package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Firebase Remote Config (not served here). It keeps the defaults and the activated
 * values. With no backend a fetch brings no new values: fetched stays as a test leaves it, and a
 * fetch fails only when a test sets fetchError.
 */
public final class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();
    public final Map<String, String> defaults = new HashMap<>();
    public final Map<String, String> active = new HashMap<>();
    public final Map<String, String> fetched = new HashMap<>();
    public FirebaseRemoteConfigSettings settings;
    public Exception fetchError;

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public void setDefaults(Map<String, Object> values) {
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            defaults.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
    }

    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
    }

    public Task<Void> fetch(long cacheExpirationSeconds) {
        return new Task<>(null, fetchError);
    }

    public boolean activateFetched() {
        active.putAll(fetched);
        // fetched is never cleared, so this stays true; Firebase returns false once activated.
        return !fetched.isEmpty();
    }

    public String getString(String key) {
        if (active.containsKey(key)) {
            return active.get(key);
        }
        return defaults.containsKey(key) ? defaults.get(key) : "";
    }
}
