/*
 * Wraps the private "push_store" preferences in one shared instance. Every write goes through
 * edit().apply(), so the change is seen in memory at once and is written to disk in the
 * background. JSON data is kept as text under its tag: saveData stores the toJson output, getData
 * parses it back, and removeData reports whether the tag was present.
 */
package app.data;

import android.content.Context;
import android.content.SharedPreferences;

import app.util.JsonObject;

/**
 * The push client's preferences: booleans, longs and JSON data by tag.
 */
public final class PreferenceStore {
    public static PreferenceStore instance;
    public final SharedPreferences preferences;

    private PreferenceStore(Context context) {
        preferences = context.getSharedPreferences("push_store", Context.MODE_PRIVATE);
    }

    /**
     * Built once from the application context; a later caller's context is not used.
     */
    public static synchronized PreferenceStore getInstance(Context context) {
        if (instance == null) {
            instance = new PreferenceStore(context.getApplicationContext());
        }
        return instance;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void setBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public void setLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public void saveJson(String key, JsonObject data) {
        preferences.edit().putString(key, data.toJson()).apply();
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }

    public void saveData(String tag, JsonObject data) {
        saveJson(tag, data);
    }

    public JsonObject getData(String tag) {
        // A missing tag yields null text, and parse returns null for it, as it does for text that
        // is not a JSON object.
        return JsonObject.parse(preferences.getString(tag, null));
    }

    /** Removes the data of a tag and gives how many entries went: 1, or 0 when none was there. */
    public int removeData(String tag) {
        // The contains check lets an absent tag return 0 without writing anything.
        if (!preferences.contains(tag)) {
            return 0;
        }
        remove(tag);
        return 1;
    }
}
