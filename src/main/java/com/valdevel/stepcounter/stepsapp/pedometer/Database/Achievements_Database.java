/*
 * Stores achievement rows in a SQLite file through SQLiteOpenHelper. Each public insert method
 * adds one row that pairs a user name with a fixed kind label and a text value. All three public
 * inserts go through one private helper.
 */
package com.valdevel.stepcounter.stepsapp.pedometer.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Holds each user's achievements: one row a kind (steps, distance, calories) with its value.
 */
public class Achievements_Database extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "Achievements.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_ACHIEVEMENTS = "achievements";

    public Achievements_Database(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_ACHIEVEMENTS + " (id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "name TEXT, kind TEXT, value TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table, and every row in it, before recreating it empty.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_ACHIEVEMENTS);
        onCreate(db);
    }

    public void insertAchieveSteps(String name, String steps) {
        insertAchieve(name, "steps", steps);
    }

    public void insertAchieveDistance(String name, String distance) {
        insertAchieve(name, "distance", distance);
    }

    public void insertAchieveCalories(String name, String calories) {
        insertAchieve(name, "calories", calories);
    }

    /**
     * Values are stored as TEXT exactly as given. Nothing checks for an existing name and kind, so
     * calling twice with the same pair adds two rows.
     */
    private void insertAchieve(String name, String kind, String value) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("kind", kind);
        values.put("value", value);
        getWritableDatabase().insert(TABLE_ACHIEVEMENTS, null, values);
    }
}
