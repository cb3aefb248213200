/*
 * Exposes a SQLite statistics database through the ContentProvider interface, taking the table
 * name from each URI's path. The database is opened lazily by the first query, insert, update,
 * delete or batch call. It opens only when write-external-storage permission is granted and
 * StatisticManager supplies a non-empty directory. Until then, query returns null, insert returns
 * a URI ending in -1, and delete and update return 0. A batch runs inside one transaction when the
 * database is available. StatisticDBHelper creates the device and event tables.
 */
package com.raltevio.sdk.statistic;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.raltevio.sdk.utils.LogUtil;
import com.raltevio.sdk.utils.StringUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * @brief log数据库的中间类，用于操作统计数据
 */

public class StatisticContentProvider extends ContentProvider {
    private static final String TAG = "StatisticContentProvider";

    /**
     * Null until initDB succeeds; every entry point retries initDB while it is null or closed.
     */
    private SQLiteDatabase mDatabase;//可写数据库

    @Override
    public boolean onCreate() {
        LogUtil.d(TAG, "onCreate");
        return true;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        if (mDatabase == null || !mDatabase.isOpen()) {
            initDB();
        }
        return mDatabase != null ? mDatabase.query(getPath(uri), projection, selection,
                selectionArgs, null, null, sortOrder) : null;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, ContentValues values) {
        if (mDatabase == null || !mDatabase.isOpen()) {
            initDB();
        }
        // Kept at -1 when there is no database, and SQLiteDatabase.insert also returns -1 on
        // failure. For example, a path of /statistic_event with row 5 yields the URI followed by
        // /5.
        long rowId = -1;
        if (mDatabase != null) {
            rowId = mDatabase.insert(getPath(uri), null, values);
        }
        return Uri.parse(uri.toString() + "/" + rowId);
    }

    @Override
    public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
        if (mDatabase == null || !mDatabase.isOpen()) {
            initDB();
        }
        return mDatabase != null ? mDatabase.delete(getPath(uri), selection, selectionArgs) : 0;
    }

    @Override
    public int update(@NonNull Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        if (mDatabase == null || !mDatabase.isOpen()) {
            initDB();
        }
        return mDatabase != null ? mDatabase.update(getPath(uri), values, selection, selectionArgs) : 0;
    }

    @NonNull
    @Override
    public ContentProviderResult[] applyBatch(@NonNull ArrayList<ContentProviderOperation> operations)
            throws OperationApplicationException {
        if (mDatabase == null || !mDatabase.isOpen()) {
            initDB();
        }
        // super.applyBatch calls this provider's insert, update and delete for each operation, so
        // all of them share one transaction. setTransactionSuccessful is reached only if none
        // throw; otherwise endTransaction rolls everything back.
        ContentProviderResult[] result = null;
        if (mDatabase != null) {
            mDatabase.beginTransaction();
            try {
                result = super.applyBatch(operations);
                mDatabase.setTransactionSuccessful();
            } finally {
                mDatabase.endTransaction();
            }
        } else {
            result = super.applyBatch(operations);
        }
        return result;
    }

    /**
     * Any failure, whether missing permission, an empty path or an open error, is caught and
     * logged, and mDatabase is left as it was.
     */
    private void initDB() {
        try {
            Context context = getContext();
            if (context != null && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                String path = StatisticManager.getInstance().getPath();
                LogUtil.d(TAG, "initDB: path=" + path);
                if (!StringUtil.emptyString(path)) {
                    StatisticDBHelper logDBHelper = new StatisticDBHelper(context, path);
                    mDatabase = logDBHelper.getWritableDatabase();
                }
            }
        } catch (Throwable ex) {
            LogUtil.e(TAG, "initDB: e=" + ex.getMessage());
        }
    }

    /**
     * Removes every separator from the URI path: /statistic_event becomes statistic_event, and
     * /a/b becomes ab. A null URI gives an empty table name.
     */
    private String getPath(Uri uri) {
        String table = "";
        if (uri != null) {
            table = StringUtil.safeString(uri.getPath()).replace(File.separator, "");
        }

        return table;
    }

    static class StatisticDBHelper extends SQLiteOpenHelper {
        /**
         * File name appended to the directory supplied by StatisticManager.
         */
        private static String DB_NAME = "statistic_data";
        private static final int DB_VERSION = 1;  // database版本

        private static final String LOG_TABLE_CREATE = "create table statistic_device (" +
                "id Integer PRIMARY KEY AUTOINCREMENT, userName TEXT, brand TEXT, systemVersion TEXT, " +
                "appVersion TEXT, flag TEXT, timeStamp Integer);";

        private static final String LOG_PARAMS_TABLE_CREATE = "create table statistic_event (" +
                "id Integer PRIMARY KEY AUTOINCREMENT, userId Integer, eventId Integer, " +
                "data BLOB, timeStamp Integer);";

        /**
         * Table names match the two CREATE statements and are used when dropping the tables on
         * upgrade.
         */
        private static final String STATISTIC_DEVICE = "statistic_device";
        private static final String STATISTIC_EVENT = "statistic_event";

        StatisticDBHelper(Context context, String path) {
            // The database file is the directory, then a separator, then statistic_data; a null
            // path becomes an empty string first.
            super(context, StringUtil.safeString(path) + File.separator + DB_NAME, null, DB_VERSION);
        }

        /**
         * 创建表
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(LOG_TABLE_CREATE);

            db.execSQL(LOG_PARAMS_TABLE_CREATE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Any version change drops both tables and recreates them, discarding every stored
            // device and event row.
            String drop = "DROP TABLE IF EXISTS ";
            db.execSQL(drop + STATISTIC_DEVICE);
            db.execSQL(drop + STATISTIC_EVENT);
            onCreate(db);
        }
    }
}
