/*
 * Checks that a word saved as a favourite on the learning card shows in Favourites. Deleting it
 * there only relabels the row, while a freshly opened list no longer has it. Restoring from the
 * same old row brings the word back to a new list. The book is downloaded and selected first so
 * the card has a word.
 */
package com.nd.android.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.android.history.bussiness.MainPro;
import com.nd.android.history.view.favorites.Favourites;
import com.nd.android.history.view.learn.FirstLearn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {
	/**
	 * Each call builds a new Favourites screen and waits until every row is laid out, so
	 * getChildAt can reach all rows.
	 */
	private static ListView open() throws Exception {
		Activity favourites = Robolectric.buildActivity(Favourites.class).setup().get();
		ListView list = (ListView) favourites.findViewById(R.id.lvFavourites);
		TestUtil.waitFor(() -> list.getChildCount() == list.getCount());
		return list;
	}

	@Test
	public void favouritesFromTheCardAreDeletedAndRestored() throws Exception {
		TestUtil.reset();
		TestUtil.download(0);
		MainPro.SelectDict(1);
		Activity learn = Robolectric.buildActivity(FirstLearn.class).setup().get();
		// The card's favourite button turns disabled once the word has been added.
		learn.findViewById(R.id.btnFavorite).performClick();
		assertFalse(learn.findViewById(R.id.btnFavorite).isEnabled());

		ListView list = open();
		assertEquals(1, list.getCount());
		assertEquals("商鞅变法", ((TextView) list.getChildAt(0).findViewById(R.id.tvWord)).getText());
		assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.tvExplain)).getText().toString().startsWith("秦孝公"));
		Button btn = (Button) list.getChildAt(0).findViewById(R.id.btnFavorite);
		assertEquals("删除", btn.getText());
		// After delete, the old list keeps the row with a restore label, while a new list read
		// from the store is empty.
		btn.performClick();
		TestUtil.waitFor(() -> ((Button) list.getChildAt(0).findViewById(R.id.btnFavorite)).getText().equals("恢复"));
		assertEquals(0, open().getCount());

		((Button) list.getChildAt(0).findViewById(R.id.btnFavorite)).performClick();
		TestUtil.waitFor(() -> ((Button) list.getChildAt(0).findViewById(R.id.btnFavorite)).getText().equals("删除"));
		assertEquals(1, open().getCount());
	}
}
