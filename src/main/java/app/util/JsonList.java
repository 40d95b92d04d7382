/*
 * An ordered list of values backing a JSON array. toJson first turns nested JsonObject and
 * JsonList items into org.json types through JsonObject.toJsonValue, then renders the result.
 */
package app.util;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * JSON array of the push client.
 */
public class JsonList {
    private final ArrayList<Object> items = new ArrayList<>();

    public void add(Object item) {
        items.add(item);
    }

    public int size() {
        return items.size();
    }

    public Object getObject(int index) {
        return items.get(index);
    }

    public String getString(int index) {
        // This casts the item, so a non-string item such as a number throws ClassCastException.
        return (String) items.get(index);
    }

    /**
     * Package-private so that JsonObject can nest arrays while converting.
     */
    JSONArray toJsonArray() {
        JSONArray array = new JSONArray();
        for (Object item : items) {
            array.put(JsonObject.toJsonValue(item));
        }
        return array;
    }

    public String toJson() {
        return toJsonArray().toString();
    }
}
