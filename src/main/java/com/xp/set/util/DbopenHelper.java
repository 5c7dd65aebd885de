/*
 * Opens the xpset_wifi.db SQLite file and creates the wifi table on first use; ssid is the primary
 * key, so each network name holds at most one row.
 */
package com.xp.set.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The Wi-Fi popup's own database: the networks joined from it (SSID, password), table wifi.
 */
public class DbopenHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "xpset_wifi.db";
    private static final int DB_VERSION = 1;

    public DbopenHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS wifi (ssid TEXT PRIMARY KEY, password TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS wifi");
        onCreate(db);
    }
}
