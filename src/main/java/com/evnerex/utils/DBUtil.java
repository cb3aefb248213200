package com.evnerex.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raltevio.sdk.utils.LogUtil;

/**
 * Owns the app database: the notice table of NoticeDAO and the global_config table of
 * GlobalConfigDAO.
 */
public class DBUtil extends SQLiteOpenHelper {
    private static final String TAG = "DBUtil";

    private static final String DB_NAME = "driver.db";

    private static final int VERSION = 1;

    /**
     * Built once per process; later calls reuse this helper whatever context they pass.
     */
    private static DBUtil instance;

    private DBUtil(Context context) {
        super(context, DB_NAME, null, VERSION);
    }

    /**
     * 获得可写的数据库; the helper is built once from the first context given.
     */
    public static synchronized SQLiteDatabase getInstance(Context context) {
        if (null == instance) {
            // The application context is kept, so the helper does not hold on to an activity.
            instance = new DBUtil(context.getApplicationContext());
        }

        return instance.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        LogUtil.d(TAG, "onCreate");

        db.execSQL("CREATE TABLE notice("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                + "cid text, "
                + "content text, "
                + "beginDate text, "
                + "cutOffDate text, "
                + "releaseDate text, "
                + "type text, "
                + "url text, "
                + "title text)");
        // The config is stored as a blob, one per row.
        db.execSQL("CREATE TABLE global_config("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                + "global_config blob)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogUtil.d(TAG, "onUpgrade: oldVersion=" + oldVersion + ",newVersion=" + newVersion);
        // Raising VERSION drops both tables, so every stored notice and config is lost and the
        // tables come back empty.
        db.execSQL("DROP TABLE IF EXISTS notice");
        db.execSQL("DROP TABLE IF EXISTS global_config");
        onCreate(db);
    }
}
