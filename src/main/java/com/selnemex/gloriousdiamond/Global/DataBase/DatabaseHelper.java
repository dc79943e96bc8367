package com.selnemex.gloriousdiamond.Global.DataBase;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the local rate list database (table RapDetails). Each "Update" of the list raises the
 * version by one and appends rows, so an upgrade keeps the table. A "New" list reopens at version
 * 1 and loads the whole list again, so a downgrade empties the table first.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    public static final String TABLE_NAME = "RapDetails";
    public static final String SHAPE = "Shape";
    public static final String CLARITY = "Clarity";
    public static final String COLOR = "Color";
    // The sizes and the value are numeric so that "FromSize <= 1.2" compares numbers, not text.
    public static final String FROMSIZE = "FromSize";
    public static final String TOSIZE = "ToSize";
    public static final String VALUE = "Value";

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_NAME + " (" + SHAPE + " TEXT, " + CLARITY + " TEXT, " + COLOR + " TEXT, "
                + FROMSIZE + " REAL, " + TOSIZE + " REAL, " + VALUE + " REAL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Rows are kept: the update only appends the new ones.
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }
}
