/*
 * Exposes a SQLite log database through a ContentProvider, with the URI path naming the table. The
 * database opens lazily: query, insert, delete, update and applyBatch each reopen it when it is
 * missing or closed. It opens only when external-storage write permission is granted; otherwise
 * those calls write nothing and return null, the URI or 0. The file lives on external storage
 * under the folder LogConfigUtil picks for the package. LogDBHelper creates the three tables and
 * drops and recreates them on upgrade.
 */
package com.raltevio.sdk.utils.log;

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
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.raltevio.sdk.utils.LogUtil;
import com.raltevio.sdk.utils.StringUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * 日志数据存取
 *
 */
public class LogContentProvider extends ContentProvider {

    private static final String TAG = "LogContentProvider";

    /**
     * Opened on first use rather than in onCreate; shared by every call on this provider.
     */
    private SQLiteDatabase mDatabase;

    @Override
    public boolean onCreate() {
        LogUtil.d(TAG, "onCreate");
        // Returns true without touching the database, so no disk work happens at startup.
        return true;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {

        if (mDatabase == null || !mDatabase.isOpen()) {
            initDB();
        }

        Cursor c = null;
        if (mDatabase != null) {
            c = mDatabase.query(getPath(uri), projection, selection, selectionArgs, null, null,
                    sortOrder);
        }
        return c;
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

        if (mDatabase != null) {
            mDatabase.insert(getPath(uri), null, values);
        }
        // Returns the incoming URI unchanged, not one carrying the new row id, even when nothing
        // was written.
        return uri;
    }

    @Override
    public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {

        if (mDatabase == null || !mDatabase.isOpen()) {
            initDB();
        }

        int num = 0;
        if (mDatabase != null) {
            num = mDatabase.delete(getPath(uri), selection, selectionArgs);
        }
        return num;
    }

    @Override
    public int update(@NonNull Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {

        int num = 0;
        if (mDatabase == null || !mDatabase.isOpen()) {
            initDB();
        }

        if (mDatabase != null) {
            num = mDatabase.update(getPath(uri), values, selection, selectionArgs);
        }
        return num;
    }

    @NonNull
    @Override
    public ContentProviderResult[] applyBatch(
            @NonNull ArrayList<ContentProviderOperation> operations)
            throws OperationApplicationException {

        ContentProviderResult[] results;
        if (mDatabase == null || !mDatabase.isOpen()) {
            initDB();
        }

        if (mDatabase != null) {
            // All operations run in one transaction. super.applyBatch calls back into this
            // provider's insert, update and delete. If any operation throws,
            // setTransactionSuccessful is never reached, so endTransaction rolls the whole batch
            // back.
            mDatabase.beginTransaction();
            try {
                results = super.applyBatch(operations);
                mDatabase.setTransactionSuccessful();
            } finally {
                mDatabase.endTransaction();
            }
        } else {
            // Without a database the operations still run, but each call retries opening and
            // otherwise writes nothing.
            results = super.applyBatch(operations);
        }
        return results;
    }

    private void initDB() {
        try {
            Context context = getContext();
            if (context != null) {
                // Without write permission nothing is opened and mDatabase stays null.
                int result = ContextCompat.checkSelfPermission(context,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (result == PackageManager.PERMISSION_GRANTED) {
                    // The folder is the external storage root plus the package's path from
                    // getDBPath; an unmatched package gives the root itself.
                    String str = Environment.getExternalStorageDirectory()
                            + LogConfigUtil.getDBPath(context.getPackageName());
                    LogDBHelper mDBOpenHelper = new LogDBHelper(context, str);
                    mDatabase = mDBOpenHelper.getWritableDatabase();
                }
            }
        } catch (Throwable e) {
            // Failures while opening are only logged, so callers see a null database instead of an
            // exception.
            LogUtil.e(TAG, "initDB: e=" + e.getMessage());
        }
    }

    private String getPath(Uri uri) {
        String path = "";
        if (uri != null) {
            // Removes every separator, so "/log_param" becomes "log_param" and a nested "/a/b"
            // would become "ab".
            path = StringUtil.safeString(uri.getPath()).replace(File.separator, "");
        }
        // Only the three tables below are accepted; any other name is logged and replaced by an
        // empty string.
        if (!isKnownTable(path)) {
            LogUtil.e(TAG, "getPath: unknown table=" + path);
            return "";
        }
        return path;
    }

    private static boolean isKnownTable(String table) {
        return LogDBHelper.LOG_TABLE.equals(table)
                || LogDBHelper.LOG_PARAMS_TABLE.equals(table)
                || LogDBHelper.LOG_PATH_TABLE.equals(table);
    }

    static class LogDBHelper extends SQLiteOpenHelper {

        /**
         * Raising this number drops and recreates all three tables, discarding stored logs,
         * parameters and paths.
         */
        private static final int DB_VERSION = 3;
        private static String DB_NAME = "log_data";

        private static final String LOG_TABLE = "log_data";
        private static final String LOG_PARAMS_TABLE = "log_param";
        private static final String LOG_PATH_TABLE = "log_path";

        /**
         * 保存日志记录的表
         */
        private static final String LOG_TABLE_CREATE =
                "create table " + LOG_TABLE + " (id Integer PRIMARY KEY "
                        + "AUTOINCREMENT, level TEXT, version Integer, message TEXT, date Integer);";

        private static final String LOG_PARAMS_TABLE_CREATE =
                "create table " + LOG_PARAMS_TABLE + " (id Integer PRIMARY KEY"
                        + " AUTOINCREMENT, name TEXT, value TEXT);";

        private static final String LOG_PATH_TABLE_CREATE =
                "create table " + LOG_PATH_TABLE + " (id Integer PRIMARY KEY"
                        + " AUTOINCREMENT, path TEXT);";

        public LogDBHelper(Context context, String dbPath) {
            // The name includes the folder, so the database file is created at dbPath/log_data.
            super(context, StringUtil.safeString(dbPath) + File.separator + DB_NAME, null,
                    DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(LOG_TABLE_CREATE);
            db.execSQL(LOG_PARAMS_TABLE_CREATE);
            db.execSQL(LOG_PATH_TABLE_CREATE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Upgrades discard existing data instead of migrating it.
            db.execSQL("DROP TABLE IF EXISTS " + LOG_TABLE);
            db.execSQL("DROP TABLE IF EXISTS " + LOG_PARAMS_TABLE);
            db.execSQL("DROP TABLE IF EXISTS " + LOG_PATH_TABLE);
            onCreate(db);
        }
    }
}
