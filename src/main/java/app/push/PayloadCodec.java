package app.push;

import android.content.Context;

import app.data.PreferenceStore;
import app.message.model.TaskPayload;
import app.util.JsonObject;

/**
 * Stores upstream messages by id and decodes a stored one back into a task.
 */
public final class PayloadCodec {
    public static PayloadCodec instance;

    public static synchronized void init() {
        if (instance == null) {
            instance = new PayloadCodec();
        }
    }

    /**
     * init runs on every call, so each call takes the class lock.
     */
    public static PayloadCodec getInstance() {
        init();
        return instance;
    }

    public static String getStoreKey(String id) {
        // For example, id "42" is stored under "$upstream_42". attach and decode must use this
        // same key.
        return "$upstream_" + id;
    }

    public static void attach(Context context, JsonObject message, String id) {
        PreferenceStore.getInstance(context).saveData(getStoreKey(id), message);
    }

    /** The task stored under the id; throws when nothing decodable is stored. */
    public static Object decode(Context context, String id) throws DecodeException {
        // Null both when nothing is stored and when the stored text is not a JSON object.
        JsonObject data = PreferenceStore.getInstance(context).getData(getStoreKey(id));
        if (data == null) {
            throw new DecodeException();
        }
        // Declared as Object, but the result is always a TaskPayload.
        return new TaskPayload(id, data);
    }

    public static class DecodeException extends Exception {
    }
}
