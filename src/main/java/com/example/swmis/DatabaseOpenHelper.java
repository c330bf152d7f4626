package com.example.swmis;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseOpenHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "swmis.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_URL = "server_url";

    public DatabaseOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT ids start at 1 in a fresh table, so the first URL ever inserted is the one
        // selectURL(1) reads.
        db.execSQL("CREATE TABLE " + TABLE_URL + " (id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade keeps no data: stored URLs are lost and the table is rebuilt empty.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_URL);
        onCreate(db);
    }

    public String selectURL(int id) {
        Cursor cursor = getReadableDatabase().query(TABLE_URL, new String[]{"url"}, "id = ?", new String[]{String.valueOf(id)}, null, null, null);
        try {
            // Returns null when no row has that id, for example before any insertURL call.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * Each call appends a new row rather than replacing one, so later inserts get ids 2, 3 and so
     * on, and selectURL(1) keeps returning the first URL stored.
     */
    public void insertURL(String url) {
        ContentValues values = new ContentValues();
        values.put("url", url);
        getWritableDatabase().insert(TABLE_URL, null, values);
    }
}
