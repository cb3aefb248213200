/*
 * Opens one SQLite database file for GPS samples through SQLiteOpenHelper and defines its single
 * table, gps_data. getInstance creates the helper on first use and returns a writable database on
 * each call. When the schema version changes, the table is dropped and rebuilt, so stored rows are
 * lost.
 */
package com.evnerex.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raltevio.sdk.utils.LogUtil;

public class GpsDBUtil extends SQLiteOpenHelper {
    private static final String TAG = "GpsDBUtil";

    private static final String DB_NAME = "gps.db";

    private static final int VERSION = 1;

    /**
     * Created on the first getInstance call; the Context from that call is the one handed to
     * SQLiteOpenHelper.
     */
    private static GpsDBUtil instance;

    /**
     * 构造方法
     *
     * @param context 上下文对象
     * @param name 数据库名
     * @param version 版本号
     * @param factory 游标工厂类
     */
    private GpsDBUtil(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        // SQLiteOpenHelper calls onCreate or onUpgrade when a database is first opened, based on
        // this name and version.
        super(context, name, factory, version);
    }

    /**
     * 构造方法
     *
     * @param context 上下文对象
     * @param name 数据库名
     * @param version 版本号
     */
    private GpsDBUtil(Context context, String name, int version) {
        this(context, name, null, version);
    }

    /**
     * 构造方法
     *
     * @param context 上下文对象
     * @param name 数据库名
     */
    private GpsDBUtil(Context context, String name) {
        // All instances use version 1. Raising VERSION triggers onUpgrade on devices that have the
        // old file.
        this(context, name, VERSION);
    }

    /**
     * 获得可写的GPS数据库
     * @param context 上下文对象
     * @return 可写的数据库对象
     */
    public static SQLiteDatabase getInstance(Context context) {
        if (null == instance) {
            instance = new GpsDBUtil(context, DB_NAME);
        }

        // SQLiteOpenHelper hands back the same open database on repeated calls while it stays
        // open.
        return instance.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        LogUtil.d(TAG, "onCreate");

        // Each row is one sample. id is assigned by SQLite, and the other columns take the types
        // listed.
        db.execSQL("CREATE TABLE gps_data("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                + "purging int, "
                + "ts long, "
                + "lon double, "
                + "lat double, "
                + "hdg double, "
                + "spd double)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogUtil.d(TAG, "onUpgrade: oldVersion=" + oldVersion + ",newVersion=" + newVersion);
        if (null != db) {
            try {
                // IF EXISTS keeps a missing table from failing. Any other drop error is only
                // logged, and onCreate still runs.
                db.execSQL("DROP TABLE IF EXISTS gps_data");
            } catch (Throwable th) {
                LogUtil.e(TAG, th.getMessage());
            }

            onCreate(db);
        }
    }
}
