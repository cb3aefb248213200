/*
 * Persists notice records in the notice table of the database from DBUtil, through one shared
 * instance created on first use. addNotice writes one row per NoticeInfo, column by column, and
 * getAllNotice reads every row back into new NoticeInfo objects using the same column mapping. The
 * two delete methods remove either all rows or the rows with a given cid. All methods are
 * synchronized on the instance.
 */
package com.evnerex.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evnerex.bean.NoticeBean;
import com.evnerex.bean.NoticeBean.NoticeInfo;
import com.evnerex.utils.DBUtil;
import com.raltevio.sdk.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class NoticeDAO {

	/**
	 * The first caller's Context decides the database; a null Context on that first call makes the
	 * constructor throw IllegalArgumentException.
	 */
	private static NoticeDAO mInstance = null;

	private static final String TABLE_NOTICE = "notice";
	private static final String COL_NOTICE_CID = "cid";
	private static final String COL_NOTICE_CONTENT = "content";
	private static final String COL_NOTICE_BEGINDATE = "beginDate";
	private static final String COL_NOTICE_CUTOFFDATE = "cutOffDate";
	private static final String COL_NOTICE_RELEASEDATE = "releaseDate";
	private static final String COL_NOTICE_TYPE = "type";
	private static final String COL_NOTICE_URL = "url";
	private static final String COL_NOTICE_TITLE = "title";

	private static final String TAG = "NoticeDAO";

	private SQLiteDatabase mDb;

	private NoticeDAO(Context context) {
		if (context == null) {
			throw new IllegalArgumentException("the context is null");
		}

		mDb = DBUtil.getInstance(context);
	}

	public static NoticeDAO getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new NoticeDAO(context);
		}

		return mInstance;
	}

	/**
	 * A null or empty list does nothing. Rows are inserted one by one outside any transaction, so
	 * a failure partway keeps the earlier rows, and existing rows with the same cid are not
	 * checked.
	 */
	public synchronized void addNotice(List<NoticeInfo> noticeList) {
		if (noticeList == null || noticeList.size() == 0) {
			return;
		}

		for (NoticeInfo noticeInfo : noticeList) {
			ContentValues value = new ContentValues();
			value.put(COL_NOTICE_CID, noticeInfo.getId());
			value.put(COL_NOTICE_CONTENT, noticeInfo.getContent());
			value.put(COL_NOTICE_BEGINDATE, noticeInfo.getBeginDate());
			value.put(COL_NOTICE_CUTOFFDATE, noticeInfo.getCutOffDate());
			value.put(COL_NOTICE_RELEASEDATE, noticeInfo.getReleaseDate());
			value.put(COL_NOTICE_TYPE, noticeInfo.getType());
			value.put(COL_NOTICE_URL, noticeInfo.getUrl());
			value.put(COL_NOTICE_TITLE, noticeInfo.getTitle());
			// db.insert reports failure by returning -1, and that return value is not read here.
			mDb.insert(TABLE_NOTICE, null, value);
		}
	}

	public synchronized void deleteAllNotice() {
		mDb.beginTransaction();
		mDb.delete(TABLE_NOTICE, null, null);
		mDb.setTransactionSuccessful();
		mDb.endTransaction();
	}

	/**
	 * Returns without deleting anything when StringUtil.emptyString reports the cid as empty;
	 * otherwise it removes every row with that cid.
	 */
	public synchronized void deleteNotice(String cid) {
		if (StringUtil.emptyString(cid)) {
			return;
		}

		mDb.beginTransaction();
		mDb.delete(TABLE_NOTICE, COL_NOTICE_CID + "=?", new String[] { cid });
		mDb.setTransactionSuccessful();
		mDb.endTransaction();
	}

	public synchronized List<NoticeInfo> getAllNotice() {
		List<NoticeInfo> result = new ArrayList<NoticeBean.NoticeInfo>();

		mDb.beginTransaction();
		// An empty column array selects all columns; with no ordering, the list follows whatever
		// order SQLite returns.
		Cursor cursor = mDb.query(TABLE_NOTICE, new String[] {}, null, null, null,
				null, null);
		// The count check only guards the loop, so an empty table yields an empty list.
		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				String cid = cursor.getString(cursor.getColumnIndex(COL_NOTICE_CID));
				String content = cursor.getString(cursor
						.getColumnIndex(COL_NOTICE_CONTENT));
				String beginDate = cursor.getString(cursor
						.getColumnIndex(COL_NOTICE_BEGINDATE));
				String cutOffDate = cursor.getString(cursor
						.getColumnIndex(COL_NOTICE_CUTOFFDATE));
				String releaseDate = cursor.getString(cursor
						.getColumnIndex(COL_NOTICE_RELEASEDATE));
				String type = cursor.getString(cursor.getColumnIndex(COL_NOTICE_TYPE));
				String url = cursor.getString(cursor.getColumnIndex(COL_NOTICE_URL));
				String title = cursor
						.getString(cursor.getColumnIndex(COL_NOTICE_TITLE));
				// Fields are copied in the same mapping addNotice uses, with the cid column
				// becoming the id.
				NoticeInfo noticeInfo = new NoticeInfo();
				noticeInfo.setId(cid);
				noticeInfo.setContent(content);
				noticeInfo.setBeginDate(beginDate);
				noticeInfo.setCutOffDate(cutOffDate);
				noticeInfo.setReleaseDate(releaseDate);
				noticeInfo.setType(type);
				noticeInfo.setUrl(url);
				noticeInfo.setTitle(title);
				result.add(noticeInfo);
			}
		}
		cursor.close();
		// This transaction wraps only a read, so committing it changes no data.
		mDb.setTransactionSuccessful();
		mDb.endTransaction();
		return result;
	}
}
