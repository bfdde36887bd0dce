package com.nd.rj.common.encryptsqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Stand-in for the maker's encrypted SQLite cursor: a query over a plain SQLite file, opened
 * read-only, through an android Cursor. close() closes the file too.
 */
public class CppSqliteCursor {
	private SQLiteDatabase mDB;
	private Cursor mCursor;

	public CppSqliteCursor(String sFile, String sql, String[] args) {
		mDB = SQLiteDatabase.openDatabase(sFile, null, SQLiteDatabase.OPEN_READONLY);
		mCursor = mDB.rawQuery(sql, args);
	}

	public boolean moveToNext() {
		return mCursor.moveToNext();
	}

	public int getColumnIndex(String name) {
		return mCursor.getColumnIndex(name);
	}

	public String getString(int i) {
		return mCursor.getString(i);
	}

	public int getInt(int i) {
		return mCursor.getInt(i);
	}

	public long getLong(int i) {
		return mCursor.getLong(i);
	}

	public double getDouble(int i) {
		return mCursor.getDouble(i);
	}

	public void close() {
		mCursor.close();
		mDB.close();
	}
}
