package com.evnerex.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.raltevio.sdk.utils.LogUtil;
import com.raltevio.sdk.utils.StringUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The city database, a file cities_<version>.db shipped in the assets, whose table city holds
 * each city's full name (name) and short name (short_name). open copies the assets' file into the
 * databases folder when it is newer than the copy there, then opens the copy read-only.
 */
public class CityDBUtil {
    private static final String TAG = "CityDBUtil";

    private Context mContext;

    private SQLiteDatabase mDb;

    public CityDBUtil(Context context) {
        mContext = context;
    }

    public void open() {
        File dbDir = mContext.getDatabasePath("cities").getParentFile();
        String assetName = AppUtil.getDatabaseNameFromAssets(mContext);
        String localName = AppUtil.getDatabaseNameFromPath(dbDir.getPath());
        try {
            if (!StringUtil.emptyString(assetName) && (StringUtil.emptyString(localName)
                    || AppUtil.getDatabaseFileVersion(assetName) > AppUtil.getDatabaseFileVersion(localName))) {
                if (!StringUtil.emptyString(localName)) {
                    new File(dbDir, localName).delete();
                }
                dbDir.mkdirs();
                copyAsset(assetName, new File(dbDir, assetName));
                localName = assetName;
            }
            if (!StringUtil.emptyString(localName)) {
                mDb = SQLiteDatabase.openDatabase(new File(dbDir, localName).getPath(), null,
                        SQLiteDatabase.OPEN_READONLY);
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "open: e=" + e.getMessage());
        }
    }

    /**
     * The short name of a city, e.g. "深圳" for "深圳市"; the name itself when the database is not
     * open or does not know it.
     */
    public String queryShortName(String cityName) {
        String result = cityName;
        if (mDb != null && !StringUtil.emptyString(cityName)) {
            Cursor cursor = null;
            try {
                cursor = mDb.rawQuery("select short_name from city where name=?", new String[]{cityName});
                if (cursor.moveToNext() && !StringUtil.emptyString(cursor.getString(0))) {
                    result = cursor.getString(0);
                }
            } catch (Exception e) {
                LogUtil.e(TAG, "queryShortName: e=" + e.getMessage());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return result;
    }

    private void copyAsset(String assetName, File target) throws Exception {
        InputStream in = mContext.getAssets().open(assetName);
        OutputStream out = new FileOutputStream(target);
        try {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
        } finally {
            in.close();
            out.close();
        }
    }
}
