package com.evnerex.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raltevio.sdk.utils.LogUtil;

/**
 * Owns the key-value database of AsyncStorageDAO, whose single table catalystLocalStorage holds
 * one value per key.
 */
public class AsyncStorageDBUtil extends SQLiteOpenHelper {
    private static final String TAG = "AsyncStorageDBUtil";

    private static final String DB_NAME = "RKStorage";

    private static final int VERSION = 1;

    private static AsyncStorageDBUtil instance;

    private AsyncStorageDBUtil(Context context) {
        super(context, DB_NAME, null, VERSION);
    }

    /**
     * 获得可写的数据库; the helper is built once from the first context given.
     */
    public static synchronized SQLiteDatabase getInstance(Context context) {
        if (null == instance) {
            instance = new AsyncStorageDBUtil(context.getApplicationContext());
        }

        return instance.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        LogUtil.d(TAG, "onCreate");

        db.execSQL("CREATE TABLE catalystLocalStorage("
                + "key TEXT PRIMARY KEY, "
                + "value TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogUtil.d(TAG, "onUpgrade: oldVersion=" + oldVersion + ",newVersion=" + newVersion);
        db.execSQL("DROP TABLE IF EXISTS catalystLocalStorage");
        onCreate(db);
    }
}
