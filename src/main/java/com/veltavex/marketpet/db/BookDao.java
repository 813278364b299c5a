/*
 * Stores bookshelf comics and search words in two SQLite tables, each with a unique key column and
 * an autoincrement id. A save replaces on conflict, which deletes the old row and inserts a new
 * one with a higher id. Reads order by id descending, so an entry saved again comes back first.
 * All DAOs on the same application context share one open helper.
 */
package com.veltavex.marketpet.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.veltavex.marketpet.App;

import java.util.ArrayList;
import java.util.List;

/**
 * The bookshelf and the search history, in SQLite.
 */
public class BookDao {
    private static final String DB_NAME = "comic.db";
    private static SQLiteOpenHelper sharedHelper;
    private static Context sharedContext;
    private final SQLiteOpenHelper helper;

    public BookDao() {
        // App.context must already be set, so a DAO can only be built after App.onCreate.
        helper = openHelper(App.context);
    }

    /** One helper per application context, so two DAOs never create the tables at once. */
    private static synchronized SQLiteOpenHelper openHelper(Context context) {
        // A different context drops the reference to the old helper and builds a new one for the
        // same file.
        if (sharedHelper != null && context == sharedContext) {
            return sharedHelper;
        }
        sharedContext = context;
        sharedHelper = new SQLiteOpenHelper(context, DB_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // comic_id is UNIQUE, which is what makes saveCollection's replace act on the
                // existing row for the same comic.
                db.execSQL("CREATE TABLE collection (id INTEGER PRIMARY KEY AUTOINCREMENT, comic_id INTEGER UNIQUE, comic_name TEXT, cover_url TEXT)");
                db.execSQL("CREATE TABLE history (id INTEGER PRIMARY KEY AUTOINCREMENT, word TEXT UNIQUE)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return sharedHelper;
    }

    /** Every collected comic, the latest first. */
    public List<ComicCollection> finAllCollection() {
        List<ComicCollection> list = new ArrayList<>();
        try (Cursor cursor = helper.getReadableDatabase().rawQuery(
                "SELECT comic_id, comic_name, cover_url FROM collection ORDER BY id DESC", null)) {
            while (cursor.moveToNext()) {
                list.add(new ComicCollection(cursor.getInt(0), cursor.getString(1), cursor.getString(2)));
            }
        }
        return list;
    }

    /** Saves the comic, or moves it to the front when it is there already. */
    public void saveCollection(ComicCollection collection) {
        ContentValues values = new ContentValues();
        values.put("comic_id", collection.comicId);
        values.put("comic_name", collection.comicName);
        values.put("cover_url", collection.coverUrl);
        // For example, comics 7 and 9 saved in that order get ids 1 and 2; saving 7 again replaces
        // row 1 with id 3, so finAllCollection returns 7, then 9.
        helper.getWritableDatabase().insertWithOnConflict("collection", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The search words, the newest first. */
    public List<HistoryRecord> findHistoryRecord() {
        List<HistoryRecord> list = new ArrayList<>();
        try (Cursor cursor = helper.getReadableDatabase().rawQuery("SELECT word FROM history ORDER BY id DESC", null)) {
            while (cursor.moveToNext()) {
                list.add(new HistoryRecord(cursor.getString(0)));
            }
        }
        return list;
    }

    /** Keeps the word once, as the newest. */
    public void saveHistory(String word) {
        ContentValues values = new ContentValues();
        values.put("word", word);
        helper.getWritableDatabase().insertWithOnConflict("history", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void clearHistory() {
        // Deletes every row; with AUTOINCREMENT, later words still get ids above the deleted ones.
        helper.getWritableDatabase().delete("history", null, null);
    }
}
