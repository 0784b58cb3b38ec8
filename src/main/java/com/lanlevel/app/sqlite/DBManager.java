/*
 * Keeps bookmarks in a SQLite table in bookmark.db, created on first open by an anonymous
 * SQLiteOpenHelper at schema version 1. add writes rows from BookMark fields, and the private
 * query reads them back into new BookMark objects for both lookups. A bookmark is matched either
 * by book, chapter id and start position, or by its row id together with its book. The helper
 * opens the database only when a method first asks for it.
 */
package com.lanlevel.app.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanlevel.app.fragment.core.bean.support.BookMark;

import java.util.ArrayList;

/**
 * 书签数据库: the reader's bookmarks, one row per marked page.
 */
public class DBManager {
    private static final String TABLE = "bookmark";
    /**
     * Owns the database connection for every method here; each call asks it for a readable or
     * writable database.
     */
    private final SQLiteOpenHelper helper;

    public DBManager(Context context) {
        helper = new SQLiteOpenHelper(context, "bookmark.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // id is assigned by SQLite and is the only key. Nothing stops two rows with the
                // same book, chapter id and start position, so a repeated add leaves two rows,
                // both of which queryBookMarkExist returns and deleteBookMarkByThree removes.
                db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, bookId TEXT, chapterId TEXT,"
                        + " chapter INTEGER, startPos INTEGER, endPos INTEGER, title TEXT, descText TEXT, time TEXT, upId TEXT, nextId TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public void add(BookMark mark) {
        ContentValues values = new ContentValues();
        values.put("bookId", mark.bookId);
        values.put("chapterId", mark.chapterId);
        values.put("chapter", mark.chapter);
        values.put("startPos", mark.startPos);
        values.put("endPos", mark.endPos);
        values.put("title", mark.title);
        values.put("descText", mark.desc);
        // BookMark.desc is stored under the column descText.
        values.put("time", mark.time);
        values.put("upId", mark.upId);
        values.put("nextId", mark.nextId);
        helper.getWritableDatabase().insert(TABLE, null, values);
    }

    public ArrayList<BookMark> queryBookMarkExist(String bookId, String chapterId, int startPos) {
        // startPos is bound as text, for example 120 as "120". SQLite applies the INTEGER column's
        // numeric affinity when comparing, so it still matches the stored number.
        return query("bookId=? AND chapterId=? AND startPos=?", bookId, chapterId, String.valueOf(startPos));
    }

    /**
     * Removes every row matching the three values, so duplicates are deleted together.
     */
    public void deleteBookMarkByThree(String bookId, String chapterId, int startPos) {
        helper.getWritableDatabase().delete(TABLE, "bookId=? AND chapterId=? AND startPos=?",
                new String[]{bookId, chapterId, String.valueOf(startPos)});
    }

    public void deleteBookMarkById(String id, String bookId) {
        // Requiring bookId as well means an id belonging to another book deletes nothing.
        helper.getWritableDatabase().delete(TABLE, "id=? AND bookId=?", new String[]{id, bookId});
    }

    /**
     * The book's bookmarks in the order they were added.
     */
    public ArrayList<BookMark> getBookMarkList(String bookId) {
        return query("bookId=?", bookId);
    }

    private ArrayList<BookMark> query(String selection, String... args) {
        ArrayList<BookMark> list = new ArrayList<>();
        // Ordering by the AUTOINCREMENT id gives insertion order. No matching rows yields an empty
        // list, not null.
        Cursor c = helper.getReadableDatabase().query(TABLE, null, selection, args, null, null, "id");
        while (c.moveToNext()) {
            BookMark mark = new BookMark();
            // getColumnIndexOrThrow throws if a column is missing from the table, rather than
            // reading a wrong index.
            mark.id = c.getInt(c.getColumnIndexOrThrow("id"));
            mark.bookId = c.getString(c.getColumnIndexOrThrow("bookId"));
            mark.chapterId = c.getString(c.getColumnIndexOrThrow("chapterId"));
            mark.chapter = c.getInt(c.getColumnIndexOrThrow("chapter"));
            mark.startPos = c.getInt(c.getColumnIndexOrThrow("startPos"));
            mark.endPos = c.getInt(c.getColumnIndexOrThrow("endPos"));
            mark.title = c.getString(c.getColumnIndexOrThrow("title"));
            mark.desc = c.getString(c.getColumnIndexOrThrow("descText"));
            mark.time = c.getString(c.getColumnIndexOrThrow("time"));
            mark.upId = c.getString(c.getColumnIndexOrThrow("upId"));
            mark.nextId = c.getString(c.getColumnIndexOrThrow("nextId"));
            list.add(mark);
        }
        c.close();
        return list;
    }
}
