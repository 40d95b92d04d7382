/*
 * Checks how the message store batches collected data. Rows go into the _collection_data table
 * while a preference keeps their running byte total, and uploads are read back as the scheduled
 * sync jobs. Kinds marked immediate skip the table and upload one bunch per insert, and flushing
 * either keeps or sends the pending rows.
 */
package app.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;

import app.PushTestSupport;
import app.data.DatabaseHelper;
import app.data.PreferenceStore;
import app.util.JsonList;
import app.util.JsonObject;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MessageStoreTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private MessageStore store;

    @Before
    public void setUp() throws Exception {
        PushTestSupport.reset();
        store = MessageStore.getInstance(app);
    }

    private int rows() {
        try (Cursor cursor = DatabaseHelper.getInstance(app).getReadableDatabase().rawQuery("SELECT count(*) FROM _collection_data", null)) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }

    private int total() {
        // Reads the running total straight from preferences, 0 when nothing has been counted.
        return PreferenceStore.getInstance(app).preferences.getInt("_$_sch_total_size", 0);
    }

    private static JsonObject item(int size) {
        // Builds a string of size NUL characters and turns them into x's, giving a JSON value of
        // that many ASCII characters.
        return new JsonObject().put("v", new String(new char[size]).replace('\0', 'x'));
    }

    private List<JsonObject> uploads() {
        return PushTestSupport.uploads(app);
    }

    @Test
    public void insertWritesRowsUntilTheTotalFlushes() {
        JsonObject data = item(1000);
        store.insert("apps", data);
        assertEquals(1, rows());
        // The total counts the JSON byte length; with ASCII-only content that equals its character
        // length.
        assertEquals(data.toJson().getBytes().length, total());
        store.insert("apps", item(1000));
        assertTrue(uploads().isEmpty());
        store.insert("apps", item(1000));
        // The third 1000-character item sets off an upload of all three rows as one bunch under
        // "apps", after which rows and total are back to zero.
        assertEquals(1, uploads().size());
        assertEquals(3, uploads().get(0).getList("apps").size());
        assertEquals(0, rows());
        assertEquals(0, total());
    }

    @Test
    public void immediateKindIsSentAtOnce() {
        store.setImmediate("loc", true);
        store.insert("loc", new JsonObject().put("lat", "1"));
        store.insertString("loc", "plain");
        // Immediate data never reaches the table; each insert becomes its own bunch holding one
        // entry.
        assertEquals(0, rows());
        assertEquals(2, uploads().size());
        for (JsonObject bunch : uploads()) {
            assertEquals(1, bunch.getList("loc").size());
        }
    }

    @Test
    public void insertStringWritesPlainTextButNotEmptyText() {
        store.insertString("ids", "");
        assertEquals(0, rows());
        store.insertString("ids", "abc");
        assertEquals(1, rows());
        // Plain text counts by its raw length, so "abc" adds 3, while the empty string added no
        // row.
        assertEquals(3, total());
    }

    @Test
    public void saveItemSendsImmediateListOrSavesRows() {
        JsonList list = new JsonList();
        list.add(new JsonObject().put("a", "1"));
        list.add("two");
        store.saveItem("wifi", list);
        assertEquals(2, rows());
        assertTrue(uploads().isEmpty());
        store.setImmediate("wifi", true);
        store.saveItem("wifi", list);
        // Once the kind is immediate, the whole two-element list goes up as one bunch instead of
        // two rows.
        assertEquals(2, uploads().get(0).getList("wifi").size());
    }

    @Test
    public void flushUploadsFullBunchesAndKeepsOrSendsTheRest() {
        store.insert("a", item(2000));
        store.insertString("b", "small");
        store.flush(false);
        assertTrue(uploads().isEmpty());
        assertEquals(2, rows());
        // flush(false) left both rows in place; the total is the item's JSON length plus 5 for
        // "small".
        assertEquals(item(2000).toJson().length() + 5, total());

        store.flush(true);
        assertEquals(0, rows());
        assertEquals(0, total());
        JsonObject bunch = uploads().get(0);
        assertEquals(1, bunch.getList("a").size());
        assertEquals("small", bunch.getList("b").getString(0));
    }

    @Test
    public void immediateFlagDefaultsOffExceptForTheHiddenIds() {
        assertFalse(store.isImmediate("x"));
        // The empty kind reads as immediate without ever being set.
        assertTrue(store.isImmediate(""));
        store.setImmediate("x", true);
        assertTrue(store.isImmediate("x"));
    }
}
