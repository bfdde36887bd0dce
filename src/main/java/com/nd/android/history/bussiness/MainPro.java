/*
 * Keeps the app's data layer in static state that OpenDB fills: a private SQLite database, the
 * settings preferences, the files directory holding downloaded book files, the server base URL and
 * a main-thread Handler. Server reads go through Fetch. It streams a named file from the base URL
 * either into memory, for the JSON lists and the version check, or into a temporary book file
 * whose download stops when the book's downState changes. A book counts as downloaded when
 * DictGroup maps its ID to a file name. Word lists then join that file's WordInfo rows with the
 * PlayerWordMemo progress rows. OpenDB must run before any other method, since every other one
 * uses the static fields it sets.
 */
package com.nd.android.history.bussiness;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.nd.android.history.R;
import com.nd.android.history.common.Const;
import com.nd.android.history.common.GlobalVar;
import com.nd.android.history.entity.ConfigDbVersion;
import com.nd.android.history.entity.DictGroup;
import com.nd.android.history.entity.LocalWord;
import com.nd.android.history.entity.PlayerPlanPara;
import com.nd.android.history.entity.SparkActivity;
import com.nd.android.history.entity.WordInfo;
import com.nd.rj.common.encryptsqlite.CppSqliteCursor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 业务处理: the user database (tables named and columned as the entities), the downloaded book
 * files, the settings and the content server. Methods return 0 on success.
 */
public class MainPro {
	private static SQLiteDatabase mDB;
	private static SharedPreferences mSetting;
	private static File mDictDir;
	private static String mServerUrl;
	private static Handler mHandler;

	/**
	 * 打开用户数据库，没有则创建
	 */
	public static int OpenDB(Context ctx) {
		mDB = ctx.openOrCreateDatabase("history.db", Context.MODE_PRIVATE, null);
		// Each table keys on the column that replace() later overwrites by: one file row and one
		// plan per book, one progress row per book and word, and one favourite per word.
		mDB.execSQL("create table if not exists DictGroup (lDictID integer primary key, sTableName text)");
		mDB.execSQL("create table if not exists PlayerPlanPara (lDictID integer primary key, lDayWord integer, lWordID integer)");
		mDB.execSQL("create table if not exists PlayerWordMemo (lDictID integer, sWord text, lState integer, bPass integer, primary key (lDictID, sWord))");
		mDB.execSQL("create table if not exists LocalWord (sWord text primary key, lDictID integer, sPron text, xExplain text, bDel integer)");
		mSetting = ctx.getSharedPreferences("setting", Context.MODE_PRIVATE);
		mDictDir = ctx.getFilesDir();
		mServerUrl = ctx.getString(R.string.server_url);
		// Built on the main looper, so Fetch, which runs on a worker thread, can post progress
		// callbacks to the UI thread.
		mHandler = new Handler(Looper.getMainLooper());
		return 0;
	}

	public static int GetCurrDictID() {
		return mSetting.getInt("CurrDictID", 0);
	}

	private static int SetSetting(String sKey, int iValue) {
		// commit writes synchronously and reports success, which is turned here into 0 or 1.
		return mSetting.edit().putInt(sKey, iValue).commit() ? 0 : 1;
	}

	public static int SetReviewLearnMode(int iMode) {
		return SetSetting("ReviewLearnMode", iMode);
	}

	/**
	 * -1 when no mode was saved.
	 */
	public static int GetReviewLearnMode() {
		return mSetting.getInt("ReviewLearnMode", -1);
	}

	public static int SetFirstLearnMode(int iMode) {
		return SetSetting("FirstLearnMode", iMode);
	}

	public static int GetFirstLearnMode() {
		return mSetting.getInt("FirstLearnMode", -1);
	}

	/**
	 * Copies a server file to out. With a book, its lSize and lDownloadSize follow the copy,
	 * onProgress is posted to the UI thread after each piece, and the copy ends with 1 once the
	 * book's downState leaves downing.
	 */
	private static int Fetch(String sName, OutputStream out, DictGroup d, Runnable onProgress) throws IOException {
		// sName is appended to the base URL as it stands.
		URLConnection conn = new URL(mServerUrl + sName).openConnection();
		InputStream in = conn.getInputStream();
		if (d != null) {
			// getContentLength gives -1 when the server sends no length.
			d.lSize = conn.getContentLength();
		}
		try {
			byte[] buf = new byte[4096];
			int n;
			// read returns -1 at the end of the stream, which ends the loop.
			while ((n = in.read(buf)) > 0) {
				// The state is checked before each piece is written, so after a pause the piece
				// just read is dropped and out stays partial.
				if (d != null && d.downState != Const.DownState.downing) {
					return 1;
				}
				out.write(buf, 0, n);
				if (d != null) {
					// lDownloadSize is only ever added to, so the caller resets it before a fetch.
					d.lDownloadSize += n;
					mHandler.post(onProgress);
				}
			}
		} finally {
			// Only the input is closed here; out stays the caller's to close.
			in.close();
		}
		return 0;
	}

	private static String GetServerText(String sName) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// With no book there is no pause check and no progress, so Fetch either returns 0 here or
		// throws.
		Fetch(sName, out, null, null);
		return out.toString("UTF-8");
	}

	/**
	 * 活动列表
	 */
	public static int GetSparkActivitys(ArrayList<SparkActivity> list) {
		try {
			// The text is parsed before list is cleared, so a failed fetch keeps the old entries.
			// A missing field after that point leaves the list partly filled and returns -1.
			JSONArray items = new JSONArray(GetServerText("activity.json"));
			list.clear();
			for (int i = 0; i < items.length(); i++) {
				SparkActivity a = new SparkActivity();
				a.Title = items.getJSONObject(i).getString("Title");
				a.Url = items.getJSONObject(i).getString("Url");
				list.add(a);
			}
			return 0;
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}

	public static Uri GetSparkActivityUrl(String sUrl) {
		return Uri.parse(sUrl);
	}

	/**
	 * 0 and the buffers filled only when the server offers a version newer than curVer.
	 */
	public static int GetNewVersion(String curVer, StringBuffer downUrl, StringBuffer newVersion, StringBuffer detail) {
		try {
			JSONObject ver = new JSONObject(GetServerText("version.json"));
			String[] sNew = ver.getString("Version").split("\\.");
			String[] sCur = curVer.split("\\.");
			// Compares numeric segments left to right, and a missing segment counts as 0. Server
			// 1.3 against 1.2.5 is equal at 1, then 3 > 2 fills the buffers and returns 0. Server
			// 1.2 against 1.10 breaks at 2 < 10 and returns 1, and so does 2.0 against 2, which is
			// equal throughout. A non-numeric segment throws and gives -1.
			for (int i = 0; i < Math.max(sNew.length, sCur.length); i++) {
				int iNew = i < sNew.length ? Integer.parseInt(sNew[i]) : 0;
				int iCur = i < sCur.length ? Integer.parseInt(sCur[i]) : 0;
				if (iNew < iCur) {
					break;
				}
				if (iNew > iCur) {
					downUrl.append(ver.getString("Url"));
					newVersion.append(ver.getString("Version"));
					detail.append(ver.getString("Detail"));
					return 0;
				}
			}
			return 1;
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}

	/**
	 * 课程列表, each book with bExist, bUpdate and lRememberCnt
	 */
	public static int GetDictList(ArrayList<DictGroup> list) {
		try {
			JSONArray items = new JSONArray(GetServerText("dicts.json"));
			for (int i = 0; i < items.length(); i++) {
				DictGroup d = new DictGroup();
				d.LoadFormJson(items.getJSONObject(i));
				// Downloaded, and its file still there.
				d.bExist = GetDictTable(d.lDictID) != null;
				d.bExist = d.isExists();
				d.bUpdate = d.isUpdate();
				// Counts this book's passed words, which are those saved with state 2 by
				// ReviewRememberWords.
				d.lRememberCnt = (int) DatabaseUtils.longForQuery(mDB,
						"select count(*) from PlayerWordMemo where lDictID=? and bPass=1",
						new String[] { String.valueOf(d.lDictID) });
				list.add(d);
			}
			return 0;
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}

	/**
	 * The file name of a downloaded book, or null.
	 */
	private static String GetDictTable(int lDictID) {
		// The DictGroup row is written only after a finished download, so null means the book was
		// never downloaded.
		Cursor cur = mDB.rawQuery("select sTableName from DictGroup where lDictID=?",
				new String[] { String.valueOf(lDictID) });
		String sTableName = cur.moveToFirst() ? cur.getString(0) : null;
		cur.close();
		return sTableName;
	}

	public static boolean DictFileExists(String sTableName) {
		return new File(mDictDir, sTableName).exists();
	}

	/**
	 * Whether the catalogue's version is newer than the book file's.
	 */
	public static boolean ComparisonDictDBVer(String sTableName, int lDictVer) {
		ConfigDbVersion ver = new ConfigDbVersion();
		CppSqliteCursor cur = new CppSqliteCursor(new File(mDictDir, sTableName).getPath(),
				"select * from ConfigDbVersion", null);
		// Only the first row is read. With no row, ver keeps whatever a new ConfigDbVersion holds,
		// and that value is compared.
		if (cur.moveToNext()) {
			ver.LoadFormCursor(cur);
		}
		cur.close();
		return lDictVer > ver.lVersion;
	}

	/**
	 * 下载词库: the file is kept only when the whole of it came.
	 */
	public static int DownloadDict(DictGroup d, Runnable onProgress) {
		// The file is written under a .tmp name, so a paused or broken download never takes the
		// book's own file name, which DictFileExists and LoadWords look for. Returns 0 when done,
		// 1 when paused or not recorded, and -1 on an I/O error.
		File tmp = new File(mDictDir, d.sTableName + ".tmp");
		d.lDownloadSize = 0;
		try {
			FileOutputStream out = new FileOutputStream(tmp);
			int iReturn;
			try {
				iReturn = Fetch(d.sTableName, out, d, onProgress);
			} finally {
				out.close();
			}
			// Fetch returns 1 on a pause; the rename turns the finished file into the book file.
			if (iReturn != 0 || !tmp.renameTo(new File(mDictDir, d.sTableName))) {
				return 1;
			}
			// Recording the file name is what lets GetDictTable find the book; replace overwrites
			// the row on a re-download.
			ContentValues cv = new ContentValues();
			cv.put("lDictID", d.lDictID);
			cv.put("sTableName", d.sTableName);
			return mDB.replace("DictGroup", null, cv) == -1 ? 1 : 0;
		} catch (IOException e) {
			e.printStackTrace();
			return -1;
		}
	}

	/**
	 * 选择学习的词典: it becomes the current one, with a plan of 20 words a day in default order
	 * when it has none.
	 */
	public static int SelectDict(int lDictID) {
		GlobalVar.CurrDictID = lDictID;
		// Saved so that Loading restores the book at the next start; the result of the save is not
		// checked.
		SetSetting("CurrDictID", lDictID);
		// A book that already has a plan keeps it.
		return GetPlayerPlanPara(lDictID) == null ? SetPlayerPlan(lDictID, 20, 3) : 0;
	}

	/**
	 * lWordOrder, kept as lWordID: 1 antitone, 2 disorder, 3 default.
	 */
	public static int SetPlayerPlan(int lDictID, int lDayWord, int lWordOrder) {
		ContentValues cv = new ContentValues();
		cv.put("lDictID", lDictID);
		cv.put("lDayWord", lDayWord);
		cv.put("lWordID", lWordOrder);
		// replace on the lDictID key overwrites any plan the book already had.
		return mDB.replace("PlayerPlanPara", null, cv) == -1 ? 1 : 0;
	}

	/**
	 * null when the book has no plan.
	 */
	public static PlayerPlanPara GetPlayerPlanPara(int lDictID) {
		PlayerPlanPara plan = null;
		Cursor cur = mDB.rawQuery("select * from PlayerPlanPara where lDictID=?",
				new String[] { String.valueOf(lDictID) });
		if (cur.moveToFirst()) {
			plan = new PlayerPlanPara();
			plan.LoadFormCursor(cur);
		}
		cur.close();
		return plan;
	}

	/**
	 * 今天的新词: the plan's day words not learned yet, in the plan's order.
	 */
	public static int GetNewWords(int lDictID, ArrayList<WordInfo> list) {
		PlayerPlanPara plan = GetPlayerPlanPara(lDictID);
		if (plan == null) {
			return 1;
		}
		// Any other stored value falls back to ascending lWordID; random() gives a new order on
		// each call.
		String sOrder = plan.lWordID == 1 ? "lWordID desc" : plan.lWordID == 2 ? "random()" : "lWordID";
		return LoadWords(lDictID, sOrder, false, plan.lDayWord, list);
	}

	/**
	 * 复习的词: the learned words not yet passed, with their remember state.
	 */
	public static int GetReviewWords(int lDictID, ArrayList<WordInfo> list) {
		return LoadWords(lDictID, "lWordID", true, Integer.MAX_VALUE, list);
	}

	/**
	 * Reads the book's WordInfo rows in sOrder and keeps those whose presence in the progress map
	 * equals bReview. For new words, these are words with no PlayerWordMemo row at all; for
	 * review, they are words with a row not yet passed, and each carries that row's lState.
	 * Returns 1 when the book was never downloaded or its file is gone.
	 */
	private static int LoadWords(int lDictID, String sOrder, boolean bReview, int iMax, ArrayList<WordInfo> list) {
		String sTableName = GetDictTable(lDictID);
		if (sTableName == null || !DictFileExists(sTableName)) {
			return 1;
		}
		HashMap<String, Integer> memo = new HashMap<String, Integer>();
		// For review, only unpassed rows are loaded; for new words, every saved word, passed or
		// not, is left out.
		Cursor cur = mDB.rawQuery("select sWord, lState from PlayerWordMemo where lDictID=?"
				+ (bReview ? " and bPass=0" : ""), new String[] { String.valueOf(lDictID) });
		while (cur.moveToNext()) {
			memo.put(cur.getString(0), cur.getInt(1));
		}
		cur.close();
		// sOrder comes only from GetNewWords and GetReviewWords, which pass fixed strings.
		CppSqliteCursor words = new CppSqliteCursor(new File(mDictDir, sTableName).getPath(),
				"select * from WordInfo order by " + sOrder, null);
		// list is not cleared, so words already in it count toward iMax. With a day plan of 20 and
		// an empty list, at most 20 unseen words come back.
		while (list.size() < iMax && words.moveToNext()) {
			WordInfo word = new WordInfo();
			word.LoadFormCursor(words);
			if (memo.containsKey(word.sWord) == bReview) {
				if (bReview) {
					word.rememberState = memo.get(word.sWord);
				}
				list.add(word);
			}
		}
		words.close();
		return 0;
	}

	/**
	 * Saves each word's rememberState (0, 1 or 2); 2 passes the word.
	 */
	public static int ReviewRememberWords(int lDictID, ArrayList<WordInfo> words) {
		for (WordInfo word : words) {
			ContentValues cv = new ContentValues();
			cv.put("lDictID", lDictID);
			cv.put("sWord", word.sWord);
			cv.put("lState", word.rememberState);
			// The Boolean is stored as 1 or 0, matching the bPass=1 and bPass=0 queries.
			cv.put("bPass", word.rememberState == 2);
			// replace on the (lDictID, sWord) key keeps one row per word, so the last answer wins.
			// A failure stops the loop, with the earlier words already saved.
			if (mDB.replace("PlayerWordMemo", null, cv) == -1) {
				return 1;
			}
		}
		return 0;
	}

	/**
	 * 加入生词本
	 */
	public static int AddFavoriteWord(int lDictID, WordInfo word) {
		ContentValues cv = new ContentValues();
		cv.put("sWord", word.sWord);
		cv.put("lDictID", lDictID);
		cv.put("sPron", word.sPron);
		cv.put("xExplain", word.sExplain);
		// sWord is the key, so adding again overwrites the book and texts and clears a delete
		// mark, which brings a deleted favourite back.
		cv.put("bDel", false);
		return mDB.replace("LocalWord", null, cv) == -1 ? 1 : 0;
	}

	/**
	 * 生词本: the favourites not marked deleted.
	 */
	public static int GetFavoriteWords(ArrayList<LocalWord> list) {
		Cursor cur = mDB.rawQuery("select * from LocalWord where bDel=0", null);
		while (cur.moveToNext()) {
			LocalWord word = new LocalWord();
			word.LoadFormCursor(cur);
			word.bFavorite = true;
			list.add(word);
		}
		cur.close();
		return 0;
	}

	public static int DelFavoriteWord(String sWord) {
		return SetFavoriteDel(sWord, true);
	}

	public static int CancelDelFavoriteWord(String sWord) {
		return SetFavoriteDel(sWord, false);
	}

	private static int SetFavoriteDel(String sWord, boolean bDel) {
		ContentValues cv = new ContentValues();
		// The row is only marked, so GetFavoriteWords hides it and CancelDelFavoriteWord can bring
		// it back. Returns 1 when no favourite has that word.
		cv.put("bDel", bDel);
		return mDB.update("LocalWord", cv, "sWord=?", new String[] { sWord }) > 0 ? 0 : 1;
	}
}
