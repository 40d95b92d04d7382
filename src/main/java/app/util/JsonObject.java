/*
 * Keeps values in an insertion-ordered map and converts it to and from org.json. parse goes
 * through fromJson and fromJsonValue, which recursively turn nested JSONObject and JSONArray
 * values into JsonObject and JsonList. toJson goes the other way through toJsonValue and
 * toJsonObject. The typed getters differ when the stored type does not match: get and getList cast
 * and throw, while getJsonObject, getInt and the defaulted getters fall back.
 */
package app.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

/**
 * JSON object of the push client: values are strings, numbers, booleans, JsonObjects and
 * JsonLists.
 */
public class JsonObject {
    private final LinkedHashMap<String, Object> values = new LinkedHashMap<>();

    /** Parses a JSON object text, or gives null when the text is not one. */
    public static JsonObject parse(String text) {
        try {
            return fromJson(new JSONObject(text));
        } catch (JSONException | NullPointerException e) {
            return null;
        }
    }

    static JsonObject fromJson(JSONObject json) throws JSONException {
        JsonObject object = new JsonObject();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // A JSON null arrives as JSONObject.NULL and is stored as it is, so getString later
            // returns "null" for that key instead of the default.
            object.put(key, fromJsonValue(json.get(key)));
        }
        return object;
    }

    static Object fromJsonValue(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            return fromJson((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            JsonList list = new JsonList();
            for (int i = 0; i < array.length(); i++) {
                list.add(fromJsonValue(array.get(i)));
            }
            return list;
        }
        // Strings, numbers, booleans and JSONObject.NULL pass through unchanged.
        return value;
    }

    static Object toJsonValue(Object value) {
        if (value instanceof JsonObject) {
            return ((JsonObject) value).toJsonObject();
        }
        if (value instanceof JsonList) {
            return ((JsonList) value).toJsonArray();
        }
        return value;
    }

    JSONObject toJsonObject() {
        JSONObject json = new JSONObject();
        try {
            for (String key : values.keySet()) {
                // put throws JSONException for a non-finite number such as NaN. The exception is
                // wrapped in an unchecked one, so toJson declares nothing.
                json.put(key, toJsonValue(values.get(key)));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }

    public String toJson() {
        return toJsonObject().toString();
    }

    @Override
    public String toString() {
        return toJson();
    }

    public JsonObject put(String key, Object value) {
        // Returns this so that calls can be chained.
        values.put(key, value);
        return this;
    }

    public Object remove(String key) {
        return values.remove(key);
    }

    public boolean containsKey(String key) {
        return values.containsKey(key);
    }

    public boolean isEmpty() {
        return values.isEmpty();
    }

    public Set<String> keySet() {
        return values.keySet();
    }

    public JsonObject get(String key) {
        // This casts, so a non-object value throws; getJsonObject returns null in that case
        // instead.
        return (JsonObject) values.get(key);
    }

    public JsonObject getJsonObject(String key) {
        Object value = values.get(key);
        return value instanceof JsonObject ? (JsonObject) value : null;
    }

    public JsonList getList(String key) {
        return (JsonList) values.get(key);
    }

    public String getString(String key, String defaultValue) {
        Object value = values.get(key);
        // Any non-null value is turned into text, so the number 5 gives "5".
        return value == null ? defaultValue : String.valueOf(value);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        Object value = values.get(key);
        // parseBoolean is true only for "true" in any letter case, so a stored 1 gives false.
        return value == null ? defaultValue : Boolean.parseBoolean(String.valueOf(value));
    }

    public int getInt(String key, int defaultValue) {
        Object value = values.get(key);
        // Only Number values count: the text "5" gives the default, and 2.9 is truncated to 2.
        return value instanceof Number ? ((Number) value).intValue() : defaultValue;
    }

    /** Throws when the key holds no long, as a number or as text. */
    public Long getLong(String key) {
        // A missing key becomes the text "null", so Long.valueOf throws NumberFormatException. 12
        // and "12" both give 12, while 12.5 throws.
        return Long.valueOf(String.valueOf(values.get(key)));
    }
}
