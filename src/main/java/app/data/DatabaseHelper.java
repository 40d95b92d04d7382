/*
 * Opens one SQLite database, "push_collection.db" at version 1, holding a single table of JSON
 * text rows tagged by type. getInstance builds the helper once from the application context, so
 * every caller shares it and the same open database.
 */
package app.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The push client's database of collected data.
 */
public final class DatabaseHelper extends SQLiteOpenHelper {
    public static DatabaseHelper instance;

    private DatabaseHelper(Context context) {
        super(context, "push_collection.db", null, 1);
    }

    /**
     * Synchronized so that two first calls cannot build two helpers; the context of any later call
     * is ignored.
     */
    public static synchronized DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE _collection_data (_id INTEGER PRIMARY KEY AUTOINCREMENT, col_json TEXT, col_type TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
