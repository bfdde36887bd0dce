/*
 * Shared helpers for the tests. reset opens the database and clears the globals the screens read.
 * download fetches one listed book, and waitFor polls background work from the UI thread's queue.
 */
package com.nd.android.history;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.nd.android.history.bussiness.MainPro;
import com.nd.android.history.common.Const;
import com.nd.android.history.common.GlobalVar;
import com.nd.android.history.entity.DictGroup;

import java.util.ArrayList;
import java.util.function.Supplier;

import org.robolectric.RuntimeEnvironment;

/**
 * What the tests share: a fresh start, a book downloaded from the stand-in server, and a wait for
 * the app's background work.
 */
public class TestUtil {
	/**
	 * Clears the current book and the activity list so that no test sees another test's state.
	 */
	public static void reset() {
		MainPro.OpenDB(RuntimeEnvironment.getApplication());
		GlobalVar.CurrDictID = 0;
		GlobalVar.SparkAcitvitys.clear();
	}

	/**
	 * Downloads the book at that list index and returns its DictGroup. It fails the test if the
	 * download returns nonzero.
	 */
	public static DictGroup download(int index) {
		ArrayList<DictGroup> books = new ArrayList<DictGroup>();
		MainPro.GetDictList(books);
		DictGroup d = books.get(index);
		// DownloadDict stops when the state is not downing, as MainProTest shows, so the state
		// must be set first.
		d.downState = Const.DownState.downing;
		if (MainPro.DownloadDict(d, () -> { }) != 0) {
			throw new AssertionError("download failed");
		}
		return d;
	}

	/**
	 * Runs the UI thread's queue until the value is there (not null, not false).
	 */
	public static <T> T waitFor(Supplier<T> value) throws InterruptedException {
		// At most 500 rounds of idling, reading and sleeping 20 ms, which gives about ten seconds
		// before the timeout.
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			T t = value.get();
			if (t != null && !Boolean.FALSE.equals(t)) {
				return t;
			}
			Thread.sleep(20);
		}
		throw new AssertionError("timed out");
	}
}
