/*
 * Stores string key/value pairs in the catalystLocalStorage SQLite table, using a database handle
 * from AsyncStorageDBUtil that is obtained on first use through one shared instance. put, get and
 * remove each trim the key and return early if it is null or blank, then call initDB, which opens
 * the database and checks sqlite_master for the table. Until that check finds the table, writes do
 * nothing, get returns an empty string and remove returns false. The table is not created anywhere
 * in this class.
 */
package com.evnerex.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evnerex.utils.AsyncStorageDBUtil;
import com.raltevio.sdk.utils.LogUtil;

public class AsyncStorageDAO {
	
	private static final String TAG = "AsyncStorageDAO";
	
	private static final String TABLE_CATALYST_LOCAL_STORAGE = "catalystLocalStorage";
	private static final String COL_NAME_KEY = "key";
	private static final String COL_NAME_VALUE = "value";
	
	/**
	 * Created on the first getInstance call; the Context passed then is kept, and Contexts passed
	 * on later calls are ignored.
	 */
	private static AsyncStorageDAO instance;
	
	private Context context;
	private SQLiteDatabase db;
	
	/**
	 * Set to true once the table is seen and never reset, so while it is false every operation
	 * repeats the sqlite_master lookup.
	 */
	private boolean asyncStorageInitialized;
	
	private AsyncStorageDAO(Context context) {
		if (context == null) {
			throw new IllegalArgumentException("invalid context");
		} else {
			this.context = context;
		}
	}
	
	public static AsyncStorageDAO getInstance(Context context) {
		if (null == context) {
			throw new IllegalArgumentException("invalid context");
		} else if (instance == null) {
			instance = new AsyncStorageDAO(context);
			instance.context = context;
		}
		return instance;
	}
	
	/**
	 * Counts sqlite_master rows naming the table: a count of 1 sets the flag, while 0 leaves it
	 * false so the next call checks again.
	 */
	private void initDB() {
		if (db == null) {
			db = AsyncStorageDBUtil.getInstance(context);
		}
		
		if (!asyncStorageInitialized) {
			Cursor cursor = db.rawQuery(
					"select count(*) from sqlite_master where type='table' and name='" + 
							TABLE_CATALYST_LOCAL_STORAGE + "';", null);
			
			if (cursor.moveToNext()) {
				if (cursor.getInt(0) > 0) {
					asyncStorageInitialized = true;
				}
			}
			cursor.close();
			
			LogUtil.d(TAG, "table " + TABLE_CATALYST_LOCAL_STORAGE + 
					(asyncStorageInitialized ? " is found" : " is not found"));
		}
	}
	
	public void put(String key, String value) {
		if ((key == null) || (key.trim().equals(""))) {
			return;
		}
		
		String keyStr = key.trim();
		// A null value is stored as "", and get also returns "" for an absent key, so a caller
		// cannot tell null, empty and missing apart.
		String valStr = (value != null ? value : "");
		
		initDB();
		if (asyncStorageInitialized) {
			// insert or replace data into table
			db.execSQL("insert or replace into " + TABLE_CATALYST_LOCAL_STORAGE +
					" (" + COL_NAME_KEY + ", " + COL_NAME_VALUE + ") " + 
					"values (?, ?);", new Object[] { keyStr, valStr });
		}
	}
	
	public String get(String key) {
		// This default "" is returned for a blank key, a missing table, no matching row, or a
		// query that throws.
		String result = "";
		
		if ((key == null) || (key.trim().equals(""))) {
			return result;
		}
		
		// Keys are trimmed in put, get and remove alike, so " a " and "a" address the same row.
		String keyStr = key.trim();
		initDB();
		
		if (asyncStorageInitialized) {
			Cursor cursor = null;
			try {
				cursor = db.rawQuery("select " + COL_NAME_VALUE + " from " + 
						TABLE_CATALYST_LOCAL_STORAGE + " where " + COL_NAME_KEY + "=?", 
						new String[] { keyStr });
				
				if (cursor.moveToNext()) {
					result = cursor.getString(0);
				}
			} catch (Exception e) {
				LogUtil.e(TAG, "get: e=" + e.getMessage());
			} finally {
				cursor.close();
			}
		}
		
		return result;
	}
	
	public boolean remove(String key) {
		boolean result = false;
		
		if ((key == null) || (key.trim().equals(""))) {
			return result;
		}
		
		String keyStr = key.trim();
		initDB();
		
		if (asyncStorageInitialized) {
			try {
				db.execSQL("delete from " + TABLE_CATALYST_LOCAL_STORAGE + 
						" where " + COL_NAME_KEY + "=?", new String[] { keyStr });
			} catch (Exception e) {
				LogUtil.e(TAG, "remove: e=" + e.getMessage());
			}
			
			// True means only that the table exists: it is returned even if no row matched or the
			// delete threw.
			result = true;
		}
		
		return result;
	}
	
}
