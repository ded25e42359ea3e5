/*
 * Keeps saved articles in a local SQLite table. insertNote adds a row, getAllNotes reads every row
 * back as Note objects in id order, and deleteNote removes the row whose id a Note carries. Each
 * call opens the helper's database itself, so callers need no open step first.
 */
package com.selnetra.bloggingtips_n_tricks.sq_lite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The articles saved offline, in one SQLite table that the saved tab lists.
 */
public class bs_hpr extends SQLiteOpenHelper {
    private static final String TABLE = "notes";

    public bs_hpr(Context context) {
        // Version 1 of the file "saved_articles.db"; onCreate runs only when that file does not
        // exist yet.
        super(context, "saved_articles.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE
                + " (id INTEGER PRIMARY KEY AUTOINCREMENT, subject_name TEXT, sub_code TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void insertNote(String subject_name, String sub_code) {
        ContentValues values = new ContentValues();
        values.put("subject_name", subject_name);
        values.put("sub_code", sub_code);
        getWritableDatabase().insert(TABLE, null, values);
    }

    public List<Note> getAllNotes() {
        List<Note> notes = new ArrayList<>();
        // Ordering by the AUTOINCREMENT id returns notes oldest first, and try-with-resources
        // closes the cursor even when reading throws.
        try (Cursor cursor = getReadableDatabase().query(TABLE,
                new String[]{"id", "subject_name", "sub_code"}, null, null, null, null, "id")) {
            while (cursor.moveToNext()) {
                // Column indexes 0 to 2 follow the order of the projection above.
                notes.add(new Note(cursor.getLong(0), cursor.getString(1), cursor.getString(2)));
            }
        }
        return notes;
    }

    public void deleteNote(Note note) {
        getWritableDatabase().delete(TABLE, "id = ?", new String[]{String.valueOf(note.getId())});
    }
}
