package d.w;

import java.util.Map;

import app.util.JsonObject;

/**
 * Stand-in for a class into which a shrinker merged several libraries' statics: the app update
 * component singleton and the push message's data map as a JsonObject.
 */
public final class a {
    public static b.e.b.c.a.a.r k_2;

    public static JsonObject h(Map<String, String> data) {
        JsonObject json = new JsonObject();
        for (Map.Entry<String, String> entry : data.entrySet()) {
            JsonObject value = JsonObject.parse(entry.getValue());
            json.put(entry.getKey(), value != null ? value : entry.getValue());
        }
        return json;
    }
}
