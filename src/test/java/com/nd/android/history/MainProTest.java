/*
 * Tests MainPro directly against the database opened by TestUtil.reset. It covers the book list
 * flags after a download, the abort of a download not in the downing state, and how the plan's
 * count and order choice shape new words. It also checks that review takes only unpassed words,
 * that favourites toggle between deleted and restored, and that the version check reports only a
 * newer version.
 */
package com.nd.android.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.nd.android.history.bussiness.MainPro;
import com.nd.android.history.common.Const;
import com.nd.android.history.common.GlobalVar;
import com.nd.android.history.entity.DictGroup;
import com.nd.android.history.entity.LocalWord;
import com.nd.android.history.entity.WordInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainProTest {
	@Before
	public void setUp() {
		TestUtil.reset();
	}

	/**
	 * Reads the book list and asserts the call returns 0.
	 */
	private static ArrayList<DictGroup> books() {
		ArrayList<DictGroup> books = new ArrayList<DictGroup>();
		assertEquals(0, MainPro.GetDictList(books));
		return books;
	}

	/**
	 * Formats words as space-separated id:state pairs, for example 1:0 2:1.
	 */
	private static String ids(ArrayList<WordInfo> words) {
		String s = "";
		for (WordInfo w : words) {
			s += w.lWordID + ":" + w.rememberState + " ";
		}
		return s.trim();
	}

	@Test
	public void catalogueMarksDownloadedBooksTheirUpdatesAndPassedWords() {
		DictGroup before = books().get(0);
		assertFalse(before.bExist || before.isExists() || before.bUpdate);

		DictGroup d = TestUtil.download(0);
		// After the download, the recorded size matches both the file on disk and the book's
		// lSize.
		assertEquals(new File(RuntimeEnvironment.getApplication().getFilesDir(), "ancient.db").length(), d.lDownloadSize);
		assertEquals(d.lSize, d.lDownloadSize);
		ArrayList<WordInfo> words = new ArrayList<WordInfo>();
		MainPro.SelectDict(1);
		MainPro.GetNewWords(1, words);
		// Only state 2 counts as remembered, so lRememberCnt is 1 and not 2.
		words.get(0).rememberState = 2;
		words.get(1).rememberState = 1;
		MainPro.ReviewRememberWords(1, words);

		DictGroup after = books().get(0);
		assertTrue(after.bExist && after.isExists());
		assertFalse(after.bUpdate);
		assertEquals(1, after.lRememberCnt);
		// Raising lDictVer to 2 makes isUpdate true while bUpdate from the list stays false.
		after.lDictVer = 2;
		assertTrue(after.isUpdate());
		assertFalse(books().get(1).bExist);
	}

	@Test
	public void downloadStopsOnceNoLongerDowning() {
		DictGroup d = books().get(1);
		// A book whose state is stoping is refused. The call returns nonzero and leaves no file
		// and no downloaded flag.
		d.downState = Const.DownState.stoping;
		assertNotEquals(0, MainPro.DownloadDict(d, () -> { }));
		assertFalse(MainPro.DictFileExists(d.sTableName));
		assertFalse(books().get(1).bExist);
	}

	@Test
	public void newWordsFollowThePlanAndReviewTakesTheUnpassed() {
		ArrayList<WordInfo> words = new ArrayList<WordInfo>();
		// Before any book is downloaded and selected, GetNewWords fails.
		assertNotEquals(0, MainPro.GetNewWords(1, words));
		TestUtil.download(0);
		MainPro.SelectDict(1);
		assertEquals(1, GlobalVar.CurrDictID);
		assertEquals(1, MainPro.GetCurrDictID());
		assertEquals(20, MainPro.GetPlayerPlanPara(1).lDayWord);
		MainPro.GetNewWords(1, words);
		// A new plan gives all six words in id order, each with state -1 as not yet answered.
		assertEquals("1:-1 2:-1 3:-1 4:-1 5:-1 6:-1", ids(words));

		MainPro.SetPlayerPlan(1, 2, 1);
		words.clear();
		MainPro.GetNewWords(1, words);
		// Count 2 with order 1 takes words from the end, 6 then 5.
		assertEquals("6:-1 5:-1", ids(words));
		MainPro.SetPlayerPlan(1, 6, 2);
		words.clear();
		MainPro.GetNewWords(1, words);
		HashSet<String> all = new HashSet<String>();
		for (WordInfo w : words) {
			all.add(w.sWord);
		}
		// Order 2 is checked only for giving six distinct words, because its sequence is not
		// fixed.
		assertEquals(6, all.size());

		MainPro.SetPlayerPlan(1, 20, 3);
		words.clear();
		MainPro.GetNewWords(1, words);
		for (int i = 0; i < 3; i++) {
			words.get(i).rememberState = i;
		}
		// The first three words get states 0, 1 and 2. New words then skip them, and review keeps
		// only the ones below 2.
		MainPro.ReviewRememberWords(1, new ArrayList<WordInfo>(words.subList(0, 3)));
		words.clear();
		MainPro.GetNewWords(1, words);
		assertEquals("4:-1 5:-1 6:-1", ids(words));
		words.clear();
		MainPro.GetReviewWords(1, words);
		assertEquals("1:0 2:1", ids(words));
	}

	@Test
	public void favouritesAreMarkedDeletedAndRestored() {
		WordInfo word = new WordInfo();
		word.sWord = "商鞅变法";
		word.sExplain = "秦孝公任用商鞅变法";
		assertEquals(0, MainPro.AddFavoriteWord(1, word));
		ArrayList<LocalWord> list = new ArrayList<LocalWord>();
		MainPro.GetFavoriteWords(list);
		LocalWord fav = list.get(0);
		assertTrue(fav.bFavorite);
		assertEquals("秦孝公任用商鞅变法", fav.xExplain);

		// favorite() flips the flag and returns 0. A flipped-off word drops out of the list, and a
		// second call brings it back.
		assertEquals(0, fav.favorite());
		assertFalse(fav.bFavorite);
		list.clear();
		MainPro.GetFavoriteWords(list);
		assertTrue(list.isEmpty());
		assertEquals(0, fav.favorite());
		MainPro.GetFavoriteWords(list);
		assertEquals(1, list.size());

		// A word not in the store makes favorite() fail and leaves its flag as it was.
		LocalWord unknown = new LocalWord();
		unknown.sWord = "无此词";
		unknown.bFavorite = true;
		assertNotEquals(0, unknown.favorite());
		assertTrue(unknown.bFavorite);
	}

	@Test
	public void newVersionOnlyWhenTheServersIsNewer() {
		StringBuffer url = new StringBuffer(), ver = new StringBuffer(), detail = new StringBuffer();
		// Equal and newer local versions both return nonzero and leave all three buffers empty.
		// Only an older local version returns 0 and fills them.
		assertNotEquals(0, MainPro.GetNewVersion("1.1", url, ver, detail));
		assertNotEquals(0, MainPro.GetNewVersion("1.2", url, ver, detail));
		assertEquals("", url.toString() + ver + detail);
		assertEquals(0, MainPro.GetNewVersion("1.0.5", url, ver, detail));
		assertEquals("1.1", ver.toString());
		assertEquals("http://127.0.0.1:8765/history-1.1.apk", url.toString());
		assertTrue(detail.toString().contains("近代史"));
	}
}
