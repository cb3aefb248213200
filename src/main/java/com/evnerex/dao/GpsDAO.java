/*
 * Buffers GPS points in the gps_data table and hands them out in batches, using a purging column
 * as a mark. addGpsPoint inserts rows with purging 0. getGpsPoints first resets any rows still at
 * 1, reads up to 50 rows at 0, marks those rows 1 and returns them. purgeGpsPoints then deletes
 * the rows at 1. The intended order is getGpsPoints, then use of the points, then purgeGpsPoints;
 * a second getGpsPoints before purging puts the earlier batch back into the pool. All methods are
 * synchronized on the single shared instance.
 */
package com.evnerex.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evnerex.data.GpsPoint;
import com.evnerex.utils.GpsDBUtil;
import com.raltevio.sdk.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class GpsDAO {

	private static final String TAG = "GpsDAO";

	private static GpsDAO instance;

	private SQLiteDatabase db;

	private static final String TABLE_GPS_DATA = "gps_data";
	private static final String COL_NAME_ID = "id";
	private static final String COL_NAME_PURGING = "purging";
	private static final String COL_NAME_TS = "ts";
	private static final String COL_NAME_LON = "lon";
	private static final String COL_NAME_LAT = "lat";
	private static final String COL_NAME_HDG = "hdg";
	private static final String COL_NAME_SPD = "spd";

	private GpsDAO(Context context) {
		db = GpsDBUtil.getInstance(context);
	}

	/**
	 * The instance is created once under the class lock, and the Context from that first call
	 * decides which database is used.
	 */
	public static GpsDAO getInstance(Context context) {
		if (instance == null) {
			synchronized (GpsDAO.class) {
				if (instance == null) {
					instance = new GpsDAO(context);
				}
			}
		}

		return instance;
	}

	/**
	 * Add GPS point information to database.
	 */
	public synchronized void addGpsPoint(GpsPoint gpsPoint) {
		// gpsPoint must not be null, because it is dereferenced here before any insert.
		LogUtil.i(TAG, "addGpsPoint: gps=" + gpsPoint.toString());

		ContentValues cv = new ContentValues();
		// New rows start unmarked (purging 0) so that the next getGpsPoints can pick them up.
		cv.put(COL_NAME_PURGING, 0);
		cv.put(COL_NAME_TS, gpsPoint.getTimestamp());
		cv.put(COL_NAME_LON, gpsPoint.getLongitude());
		cv.put(COL_NAME_LAT, gpsPoint.getLatitude());
		cv.put(COL_NAME_HDG, gpsPoint.getHeading());
		cv.put(COL_NAME_SPD, gpsPoint.getSpeed());
		
		try {
			db.insert(TABLE_GPS_DATA, null, cv);
		} catch (Exception e) {
			// An insert that throws is only logged, so that point is dropped.
			LogUtil.e(TAG, "addGpsPoint: e=" + e.getMessage());
		}
	}

	/**
	 * Get collected GPS points from database. It returns at most 50 points.
	 */
	public synchronized List<GpsPoint> getGpsPoints() {
		LogUtil.d(TAG, "getGpsPoints");

		List<GpsPoint> result = new ArrayList<GpsPoint>();
		Cursor c = null;

		db.beginTransaction();

		// Reset any unclear data on purging state
		ContentValues values = new ContentValues();
		values.put(COL_NAME_PURGING, 0);
		try {
			// Rows still marked from a batch that was never purged go back to 0, so they are
			// returned again rather than left at 1.
			db.update(TABLE_GPS_DATA, values, COL_NAME_PURGING + "=?", new String[] { "1" });
		} catch (Exception e) {
			LogUtil.e(TAG, "update gpsPoints: e=" + e.getMessage());
		}

		try {
			// The limit "50" caps the batch size; with no ORDER BY, SQLite decides which rows are
			// returned.
			c = db.query(TABLE_GPS_DATA, new String[] {}, COL_NAME_PURGING + "=?",
					new String[] { "0" }, null, null, null, "50");
			LogUtil.i(TAG, "getGpsPoints: cursor count: " + c.getCount());
			if (c.getCount() == 0) {
				// After the reset, a count of zero means the table is empty; returning here skips
				// setTransactionSuccessful, so the rollback in finally leaves nothing changed.
				return result;
			}

			while (c.moveToNext()) {
				long id = c.getLong(c.getColumnIndex(COL_NAME_ID));
				int purging = c.getInt(c.getColumnIndex(COL_NAME_PURGING));
				long ts = c.getLong(c.getColumnIndex(COL_NAME_TS));
				double lon = c.getDouble(c.getColumnIndex(COL_NAME_LON));
				double lat = c.getDouble(c.getColumnIndex(COL_NAME_LAT));
				double hdg = c.getDouble(c.getColumnIndex(COL_NAME_HDG));
				double spd = c.getDouble(c.getColumnIndex(COL_NAME_SPD));

				GpsPoint gpsPoint = new GpsPoint(ts, lon, lat, hdg, spd);
				result.add(gpsPoint);

				LogUtil.d(TAG, "gps id=" + id + ", purging: " + purging + ", gps point: " + gpsPoint);
			}

			LogUtil.i(TAG, "getGpsPoints: update gps purging state");
			// A second pass over the same cursor marks each returned row 1 by id; the do-while is
			// entered only after a non-zero count.
			c.moveToFirst();
			do {
				long id = c.getLong(c.getColumnIndex(COL_NAME_ID));

				// mark this gps point to be purged
				values = new ContentValues();
				values.put(COL_NAME_PURGING, 1);
				db.update(TABLE_GPS_DATA, values, COL_NAME_ID + "=?",
						new String[] { String.valueOf(id) });
			} while (c.moveToNext());

			// Commits the reset and all marks together. If any step throws, both are rolled back,
			// but the already filled list is still returned with its rows unmarked.
			db.setTransactionSuccessful();

		} catch (Exception e) {
			LogUtil.e(TAG, "getGpsPoints: e=" + e.getMessage());
		} finally {
			if (c != null) {
				c.close();
			}
			try {
				db.endTransaction();
			} catch (Exception sq) {
				LogUtil.e(TAG, sq.getMessage());
			}
		}

		return result;
	}

	/**
	 * Delete uploaded GPS points based on the purging state. This method should
	 * be called after the "getGpsPoints()" method.
	 * 
	 * @see {@link #getGpsPoints()}
	 */
	public synchronized void purgeGpsPoints() {
		LogUtil.d(TAG, "purgeGpsPoints");

		db.beginTransaction();

		try {
			// Only rows marked by the last getGpsPoints are deleted; points added since then have
			// purging 0 and survive.
			db.delete(TABLE_GPS_DATA, COL_NAME_PURGING + "=?", new String[] { "1" });
		} catch (Exception e) {
			LogUtil.e(TAG, "purgeGpsPoints: e=" + e.getMessage());
		}

		db.setTransactionSuccessful();
		db.endTransaction();
	}

	/**
	 * Delete all GPS points from database.
	 */
	public synchronized void deleteAllGpsPoints() {
		LogUtil.d(TAG, "deleteAllGpsPoints");

		db.beginTransaction();

		try {
			db.delete(TABLE_GPS_DATA, null, null);
		} catch (Exception e) {
			LogUtil.e(TAG, "deleteAllGpsPoints: e=" + e.getMessage());
		}

		db.setTransactionSuccessful();
		db.endTransaction();
	}

	/**
	 * Reset "purging" field to '0' to clean up un-clear data.
	 */
	public synchronized void resetGpsPoints() {
		LogUtil.d(TAG, "resetGpsPoints");

		ContentValues values = new ContentValues();
		values.put(COL_NAME_PURGING, 0);

		db.beginTransaction();
		try {
			db.update(TABLE_GPS_DATA, values, COL_NAME_PURGING + "=?", new String[] { "1" });
		} catch (Exception e) {
			LogUtil.e(TAG, "resetGpsPoints: e=" + e.getMessage());
		}

		db.setTransactionSuccessful();
		db.endTransaction();
	}

}
