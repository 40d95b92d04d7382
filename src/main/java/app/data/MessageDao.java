package app.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.util.JsonList;
import app.util.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Rows of collected data, each an item of one type.
 */
public final class MessageDao {
    public final Context context;
    public final SQLiteDatabase database;

    public MessageDao(Context context) {
        this.context = context;
        // All instances share the one helper and so the same database connection.
        this.database = DatabaseHelper.getInstance(context).getWritableDatabase();
    }

    /** Writes each item as a row of the type and adds its size to the running total. */
    public void save(JsonList list, String type) {
        int size = 0;
        for (int i = 0; i < list.size(); i++) {
            Object item = list.getObject(i);
            // Items that are not JsonObjects are stored through String.valueOf, so a null item
            // becomes the text "null".
            String json = item instanceof JsonObject ? ((JsonObject) item).toJson() : String.valueOf(item);
            ContentValues values = new ContentValues();
            values.put("col_json", json);
            values.put("col_type", type);
            if (database.insert("_collection_data", null, values) != -1) {
                // Only rows that were inserted count. The size is in the platform's default
                // charset, e.g. {"a":1} adds 7 bytes.
                size += json.getBytes().length;
            }
        }
        PreferenceStore store = PreferenceStore.getInstance(context);
        // The stored total only grows here; an empty list adds 0.
        store.preferences.edit().putInt("_$_sch_total_size", store.preferences.getInt("_$_sch_total_size", 0) + size).apply();
    }

    /** Every row grouped by type; a JSON object row comes back as a JsonObject, any other as text. */
    public Map<String, JsonList> loadAll() {
        Map<String, JsonList> collections = new LinkedHashMap<>();
        // Ordered by _id, so each type's items come back in insertion order, and the map keeps
        // types in first-seen order.
        try (Cursor cursor = database.query("_collection_data", new String[]{"col_json", "col_type"}, null, null, null, null, "_id")) {
            while (cursor.moveToNext()) {
                String json = cursor.getString(0);
                String type = cursor.getString(1);
                if (!collections.containsKey(type)) {
                    collections.put(type, new JsonList());
                }
                // Rows that are arrays or plain text do not parse and are kept as their raw text.
                JsonObject object = JsonObject.parse(json);
                collections.get(type).add(object != null ? object : json);
            }
        }
        return collections;
    }
}
