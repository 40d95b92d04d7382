package d.w;

import com.bumptech.glide.util.Preconditions;

import java.util.Map;

import app.util.JsonObject;
import kotlin.text.StringsKt;

/**
 * Stand-in for a class into which a shrinker merged several libraries' statics: not-null checks,
 * Kotlin's endsWith, a component builder's module check, the app update component singleton and
 * the push message's data map as a JsonObject.
 */
public final class a {
    public static b.e.b.c.a.a.r k_2;

    public static <T> T B(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }

    public static <T> T A(T value, String message) {
        return Preconditions.checkNotNull(value, message);
    }

    public static boolean M(String text, String suffix, boolean ignoreCase, int mask) {
        return StringsKt.endsWith(text, suffix, ignoreCase);
    }

    public static void o0(Object module, Class<?> moduleClass) {
        if (module == null) {
            throw new IllegalStateException(moduleClass.getCanonicalName() + " must be set");
        }
    }

    public static JsonObject h(Map<String, String> data) {
        JsonObject json = new JsonObject();
        for (Map.Entry<String, String> entry : data.entrySet()) {
            JsonObject value = JsonObject.parse(entry.getValue());
            json.put(entry.getKey(), value != null ? value : entry.getValue());
        }
        return json;
    }
}
