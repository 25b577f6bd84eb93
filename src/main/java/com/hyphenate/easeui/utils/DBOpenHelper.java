/*
 * Creates the local SQLite file that holds the chat user table. Rows are keyed by an autoincrement
 * id, so the same user_Id can appear in several rows.
 */
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBOpenHelper extends SQLiteOpenHelper {

    public static String DATABASE_NAME = "hxyyb.db";
    public static String HUAN_XIN = "hXTable";
    public DBOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * Runs only when the database file does not exist yet.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        createHXUserTable(db);
    }

    private void createHXUserTable(SQLiteDatabase db) {
        String hxuser_table_sql = "create table "+HUAN_XIN+" (" +
                "id integer primary key autoincrement, " +
                "user_Id text, " +
                "user_name text, " +
                "user_heading text" +
                ")";
        db.execSQL(hxuser_table_sql);
    }

    /**
     * Left empty, so a version bump keeps the existing table and its data unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
