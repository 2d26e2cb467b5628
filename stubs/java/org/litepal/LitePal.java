/*
 * Stand-in for the LitePal library (org.litepal.LitePal): initialize(Context) opens the SQLite
 * database, through Android's own SQLiteOpenHelper, in which the DataSupport stand-in keeps its rows.
 */
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class LitePal {

    private static final String DATABASE_NAME = "litepal.db";

    private static SQLiteOpenHelper helper;

    /**
     * Called once from the Application's onCreate. The tables are not made here: DataSupport makes
     * the table of a model class when that class is first used.
     */
    public static void initialize(Context context) {
        helper = new SQLiteOpenHelper(context.getApplicationContext(), DATABASE_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * The database that DataSupport reads and writes.
     */
    public static SQLiteDatabase getDatabase() {
        if (helper == null) {
            throw new IllegalStateException("LitePal.initialize(Context) has not been called");
        }
        return helper.getWritableDatabase();
    }
}
