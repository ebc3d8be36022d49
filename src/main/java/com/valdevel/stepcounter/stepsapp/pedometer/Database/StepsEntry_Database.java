/*
 * Stores user profiles in a SQLite users table. insertUsers appends one row of text fields, and
 * getAllDB2 reads back only the name column. Every column is TEXT, so goal and weight are kept as
 * strings such as "2000" and "70" rather than as numbers.
 */
package com.valdevel.stepcounter.stepsapp.pedometer.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the users table: one row a profile, with its gender, daily goal, distance unit and weight.
 */
public class StepsEntry_Database extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "StepsEntry.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_USERS = "users";

    public StepsEntry_Database(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_USERS + " (id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "name TEXT, gender TEXT, goal TEXT, unit TEXT, weight TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading discards every stored profile and recreates the table empty.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_USERS);
        onCreate(db);
    }

    public void insertUsers(String name, String gender, String goal, String unit, String weight) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("gender", gender);
        values.put("goal", goal);
        values.put("unit", unit);
        values.put("weight", weight);
        // Each call adds a new row with its own autoincrement id, even when the name is already
        // present.
        getWritableDatabase().insert(TABLE_USERS, null, values);
    }

    /**
     * The names of the users rows, oldest first. Empty until a profile is saved.
     */
    public List<String> getAllDB2() {
        List<String> users = new ArrayList<>();
        // Ordering by id gives insertion order, because AUTOINCREMENT ids only ever grow.
        Cursor cursor = getReadableDatabase().query(TABLE_USERS, new String[]{"name"},
                null, null, null, null, "id");
        while (cursor.moveToNext()) {
            users.add(cursor.getString(0));
        }
        // The cursor is closed once every row has been copied, so the returned list does not
        // depend on it.
        cursor.close();
        return users;
    }
}
