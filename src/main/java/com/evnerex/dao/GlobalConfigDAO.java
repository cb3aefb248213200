/*
 * Keeps one JSON configuration as a byte blob in the global_config table of the database from
 * DBUtil, through one shared instance. setGlobalConfig deletes every row and inserts the
 * serialized JSON in a single transaction, and getGlobalConfig reads the row with the highest id
 * and parses it back. Both methods are synchronized on the instance, and read or parse errors are
 * logged and yield an empty JSONObject.
 */
package com.evnerex.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evnerex.exception.DbException;
import com.evnerex.utils.DBUtil;
import com.raltevio.sdk.utils.LogUtil;

import org.json.JSONObject;

public class GlobalConfigDAO {
	
	private static final String TAG = "GlobalConfigDAO";
	
	private static GlobalConfigDAO instance;
	
	private Context context;
	
	private SQLiteDatabase db;
	
	private static final String TABLE_GLOBAL_CONFIG = "global_config";
	private static final String COL_NAME_ID = "id";
	private static final String COL_NAME_GLOBAL_CONFIG = "global_config";
	
	private GlobalConfigDAO(Context context) {
		db = DBUtil.getInstance(context);
		this.context = context;
	}
	
	public static GlobalConfigDAO getInstance(Context context) {
		if(instance == null) {
			instance = new GlobalConfigDAO(context);
		}
		
		return instance;
	}
	
	/**
	 * get global config from database
	 */
	public synchronized JSONObject getGlobalConfig() {
		LogUtil.d(TAG, "getGlobalConfig");

		db.beginTransaction();

        Cursor cursor = null;
        JSONObject ret = new JSONObject();
		try {			
			// An empty column array selects all columns, and ordering by id descending makes the
			// first row the newest one.
			cursor = db.query(TABLE_GLOBAL_CONFIG, 
					new String [] {}, 
					null, 
					new String []{}, 
					null, null, "id desc");
			if(cursor.moveToNext()) {
				byte[] blob = cursor.getBlob(cursor.getColumnIndex(COL_NAME_GLOBAL_CONFIG));
				if (blob != null) {
					// new String(blob) decodes with the platform default charset, the same one
					// getBytes() uses in setGlobalConfig.
					ret = new JSONObject(new String(blob));
				}
			}
			
			// Reached only if the read and parse succeeded; otherwise endTransaction rolls back,
			// which changes nothing because only a read took place.
			db.setTransactionSuccessful();
			
		} catch(Exception e) {
			LogUtil.e(TAG, e.getMessage());
		} finally {			
			if (cursor != null) {
				cursor.close();
			}
			db.endTransaction();
		}
		return ret;
	}
	
	/**
	 * save global config to database
	 */
	public synchronized void setGlobalConfig(JSONObject json) throws DbException {
		LogUtil.d(TAG, "setGlobalConfig");

		long ret = 0;
		if (json == null) {
	   		// Code 1 means a null argument; code 2 below means db.insert returned -1.
	   		throw new DbException(1);			
		}
		
		byte[] blob = json.toString().getBytes();
		if (blob != null) {
			db.beginTransaction();
			
			//clear all data
			db.delete(TABLE_GLOBAL_CONFIG, null, null);
			
			// create values
			ContentValues cv = new ContentValues();
			cv.put(COL_NAME_GLOBAL_CONFIG, blob);
			
			// insert into database
			ret = db.insert(TABLE_GLOBAL_CONFIG, null, cv);
			
			// The transaction is marked successful even if the insert failed, so the delete is
			// committed in that case.
			db.setTransactionSuccessful();
			db.endTransaction();
		}
		
		// When this throws, the committed delete has already left the table with no configuration
		// row.
		if (ret == -1) {
			throw new DbException(2);
		}
	}
}
