/*
 * Buffers collected JSON in the SQLite table _collection_data and uploads it through Uploader.
 * Each write first checks a per-id "$send_immediate_" preference; if it is set, the data is
 * wrapped and uploaded at once. Otherwise the row is stored, and insert and insertString add its
 * byte length to the "_$_sch_total_size" counter. Once that counter reaches 3000, flush(false)
 * uploads full batches and writes the leftover back. The store is a lazily built singleton that
 * synchronizes its writes and flush on itself.
 */
package app.dispatch;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import co.ronash.pushe.Constants;

import app.data.MessageDao;
import app.data.PreferenceStore;
import app.data.DatabaseHelper;
import app.push.payload.Encoder;
import app.util.JsonList;
import app.util.JsonObject;

import java.util.Iterator;
import java.util.Map;

/**
 * Insert data to database and send data if necessary
 *
 * ذخیره اطلاعات در پایگاه داده و ارسال اطلاعات صورت لزوم
 */

public class MessageStore {

    /**
     * Created once with double-checked locking; the field isn't volatile.
     */
    public static MessageStore instance;
    public Context context;

    public static MessageStore getInstance(Context context) {
        if (instance == null) {
            synchronized (MessageStore.class) {
                if (instance == null) {
                    instance = new MessageStore(context);
                }
            }
        }
        // Every getInstance call swaps in the caller's context, so later writes use the latest
        // one.
        instance.context = context;
        return instance;
    }

    public MessageStore(Context con) {
        context = con;
    }



    /**
     * flush(false) uploads only full 3000-byte batches, resets the counter and saves the partial
     * rest back.
     */
    public final synchronized void trimIfOverLimit() {
        if (PreferenceStore.getInstance(context).preferences.getInt("_$_sch_total_size", 0) >= 3000L) {
            flush(false);
        }
    }

    /**
     * An immediate id uploads the list at once under that id with Encoder data attached. Otherwise
     * the list is saved through MessageDao, followed by the size check.
     */
    public final void saveItem(String id, JsonList list) {
        if (isImmediate(id)) {
            JsonObject object = new JsonObject();
            Encoder.instance.attach(object);
            object.put(id, list);
            new Uploader(context).upload(object);
            return;
        }

        synchronized (this) {
            MessageDao dao = new MessageDao(context);
            dao.save(list, id);
            list.toJson().toString();
            String.valueOf(list.toJson().toString().getBytes().length);
            trimIfOverLimit();
        }

    }

    /**
     * Null data on the stored path inserts nothing but still runs the size check.
     */
    public final void insert(String kind, JsonObject data) {

        if (isImmediate(kind)) {
            sendImmediately(kind, data);
            return;
        }

        synchronized (this) {

            Context context = this.context;
            SQLiteDatabase db = DatabaseHelper.getInstance(context).getWritableDatabase();

            long res = 0;
            if (data != null) {

                String json = data.toJson().toString();
                ContentValues values = new ContentValues();
                values.put("col_json", json);
                values.put("col_type", kind);
                res = db.insert("_collection_data", null, values);
                if (res != -1) {
                    // The counter grows by the UTF-8 or default-charset byte length of the JSON,
                    // and only when the insert succeeded.
                    int size = PreferenceStore.getInstance(context).preferences.getInt("_$_sch_total_size", 0) + json.getBytes().length;
                    PreferenceStore.getInstance(context).preferences.edit().putInt("_$_sch_total_size", size).apply();
                }
            }
            if (res > 0) {
                data.toJson().toString();
                String.valueOf(data.toJson().toString().getBytes().length);
            }

            trimIfOverLimit();
        }

    }

    /**
     * The immediate path wraps the string in an object under the same id; on the stored path, null
     * or empty strings are not written.
     */
    public final void insertString(String id, String data) {

        if (isImmediate(id)) {
            JsonObject o = new JsonObject();
            o.put(id, data);
            sendImmediately(id, o);
            return;
        }

        synchronized (this) {

            Context context = this.context;
            SQLiteDatabase db = DatabaseHelper.getInstance(context).getWritableDatabase();

            long res = 0;
            if (data != null && !data.isEmpty()) {
                ContentValues values = new ContentValues();
                values.put("col_json", data);
                values.put("col_type", id);
                res = db.insert("_collection_data", null, values);
                if (res != -1) {
                    int size = PreferenceStore.getInstance(context).preferences.getInt("_$_sch_total_size", 0) + data.getBytes().length;
                    PreferenceStore.getInstance(context).preferences.edit().putInt("_$_sch_total_size", size).apply();
                }
            }
            if (res > 0) {
                String.valueOf(data.getBytes().length);
            }

            trimIfOverLimit();
        }

    }

    public final void setImmediate(String id, boolean immediate) {
        PreferenceStore.getInstance(context).setBoolean("$send_immediate_" + id, immediate);
    }

    public final boolean isImmediate(String id) {

        // Two particular ids default to immediate when no flag is saved; every other id defaults
        // to buffered.
        if (id.equals(Constants.a("")))
            return PreferenceStore.getInstance(context).getBoolean("$send_immediate_" + id, true);
        else if (id.equals(Constants.a("")))
            return PreferenceStore.getInstance(context).getBoolean("$send_immediate_" + id, true);
        else return PreferenceStore.getInstance(context).getBoolean("$send_immediate_" + id, false);
    }


    /**
     * Loads every stored row grouped by type and rebuilds them into bunches keyed by the same
     * type, uploading each bunch once it reaches the size limit.
     */
    public final synchronized void flush(boolean manually) {
        MessageDao dao = new MessageDao(context);
        Map<String, JsonList> collections = dao.loadAll();

        Uploader uploader = new Uploader(context);

        Iterator<String> collectionKeys;
        JsonObject bunch = new JsonObject();

        long totalSize = 0;
        int reqSize;

        collectionKeys = collections.keySet().iterator();

        while (collectionKeys.hasNext()) {
            String collectionKey = collectionKeys.next();

            for (int index = 0; index < collections.get(collectionKey).size(); index++) {

                if (!bunch.containsKey(collectionKey))
                    bunch.put(collectionKey, new JsonList());

                // Items that aren't JsonObjects are read back as strings when the cast fails, and
                // counted by their byte length.
                try {
                    JsonObject object = (JsonObject) collections.get(collectionKey).getObject(index);
                    bunch.getList(collectionKey).add(object);
                    reqSize = object.toJson().toString().getBytes().length;
                } catch (ClassCastException e) {
                    String object = collections.get(collectionKey).getString(index);
                    bunch.getList(collectionKey).add(object);
                    reqSize = object.getBytes().length;
                }

                totalSize += reqSize;
                // For example, three 1200-byte items reach 3600, so that bunch is uploaded and a
                // new one is started with the counter at 0.
                if (totalSize >= 3000L) {
                    Encoder.instance.attach(bunch);
                    uploader.upload(bunch);
                    bunch = new JsonObject();
                    totalSize = 0;
                }
            }
        }

        //Reset db
        dao.database.delete("_collection_data", null, null);
        dao.database.execSQL("VACUUM");
        PreferenceStore.getInstance(context).preferences.edit().putInt("_$_sch_total_size", 0).apply();

        // totalSize is above 0 only when a partial bunch remains after the last full upload.
        if (manually && totalSize > 0L) {
            Encoder.instance.attach(bunch);
            uploader.upload(bunch);//send manually->send the remaining data
        }

        // On an automatic flush the partial bunch goes back into the database; its size isn't
        // added to the counter again.
        if (!manually) { //If was not manually restore data
            for (String key : bunch.keySet()) {
                dao.save(bunch.getList(key), key);
            }
        }
    }

    /**
     * Wraps the single object in a one-element list so the upload has the same shape as a flushed
     * bunch.
     */
    public final void sendImmediately(String key, JsonObject object) {

        JsonList list = new JsonList();
        list.add(object);

        JsonObject bunch = new JsonObject();
        Encoder.instance.attach(bunch);
        bunch.put(key, list);

        new Uploader(context).upload(bunch);
    }
}
