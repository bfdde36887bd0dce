/*
 * Tests the learning card. Setup downloads and selects book 1. A new lesson records one answer per
 * word and saves on finish. Review in recall mode hides each card behind a mask, and a swipe back
 * returns to the previous word with the mask cleared. The learn type chosen in the dialog is saved
 * as the review mode. With no words due, review toasts and closes.
 */
package com.nd.android.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.nd.android.history.bussiness.MainPro;
import com.nd.android.history.entity.WordInfo;
import com.nd.android.history.view.learn.FirstLearn;
import com.nd.android.history.view.learn.Review;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LearnTest {
	@Before
	public void setUp() {
		TestUtil.reset();
		TestUtil.download(0);
		MainPro.SelectDict(1);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Returns the visibility of the mask over the card, which is GONE when the card is shown open.
	 */
	private static int mask(Activity a) {
		return a.findViewById(R.id.ivMaskFront).getVisibility();
	}

	/**
	 * A swipe to the right over the card's mask.
	 */
	private static void flingBack(Activity a) {
		// The events keep the same y and move right from 10 to 400 within 40 ms, fast enough to
		// count as a fling.
		View card = a.findViewById(R.id.ivMaskFront);
		long t = SystemClock.uptimeMillis();
		card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 50, 0));
		card.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 200, 50, 0));
		card.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 400, 50, 0));
	}

	@Test
	public void newLessonRecordsEachAnswerAndSavesOnFinish() {
		Activity learn = Robolectric.buildActivity(FirstLearn.class).setup().get();
		assertEquals("商鞅变法", text(learn, R.id.tvWord));
		assertEquals("公元前356年", text(learn, R.id.tvPron));
		assertTrue(text(learn, R.id.tvExplain).startsWith("秦孝公"));
		assertEquals(View.GONE, mask(learn));
		int[] buttons = { R.id.btnNotrememberFront, R.id.btnRememberFront, R.id.btnFullRememberFront };
		// The six clicks cycle the three answer buttons over the book's six words, one click per
		// word.
		for (int i = 0; i < 6; i++) {
			learn.findViewById(buttons[i % 3]).performClick();
		}
		AlertDialog finish = (AlertDialog) ShadowDialog.getLatestDialog();
		finish.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(learn.isFinishing());

		// The four due words are those not answered with the third button. The second of them was
		// answered with the second button and so has state 1.
		ArrayList<WordInfo> due = new ArrayList<WordInfo>();
		MainPro.GetReviewWords(1, due);
		assertEquals(4, due.size());
		assertEquals("秦统一六国", due.get(1).sWord);
		assertEquals(1, due.get(1).rememberState);
	}

	@Test
	public void reviewRecallsClearsTheMaskGoneBackToAndKeepsTheMode() throws Exception {
		// The plan takes 2 words a day in order 3, so GetNewWords returns the first two words.
		MainPro.SetPlayerPlan(1, 2, 3);
		ArrayList<WordInfo> learned = new ArrayList<WordInfo>();
		MainPro.GetNewWords(1, learned);
		learned.get(0).rememberState = 1;
		learned.get(1).rememberState = 0;
		// Storing one remembered and one forgotten word gives review two cards.
		MainPro.ReviewRememberWords(1, learned);

		Activity review = Robolectric.buildActivity(Review.class).setup().get();
		assertEquals(View.VISIBLE, mask(review));
		// An answer moves to the next word, which is masked again.
		review.findViewById(R.id.btnRememberFront).performClick();
		assertEquals("秦统一六国", text(review, R.id.tvWord));
		assertEquals(View.VISIBLE, mask(review));
		// The swipe goes back to the first word. It shows that word unmasked, with the mark of the
		// answer just given.
		flingBack(review);
		assertEquals("商鞅变法", text(review, R.id.tvWord));
		assertEquals(View.GONE, mask(review));
		assertEquals(View.VISIBLE, review.findViewById(R.id.ivRememberFront).getVisibility());

		review.findViewById(R.id.btnLearnType).performClick();
		Dialog types = ShadowDialog.getLatestDialog();
		assertTrue(((RadioButton) types.findViewById(R.id.rbRecall)).isChecked());
		// Choosing browse saves review mode 0, and a new review then shows no mask.
		types.findViewById(R.id.llByBrowse).performClick();
		assertEquals(0, MainPro.GetReviewLearnMode());
		review = Robolectric.buildActivity(Review.class).setup().get();
		assertEquals(View.GONE, mask(review));

		MainPro.SetReviewLearnMode(1);
		Activity recall = Robolectric.buildActivity(Review.class).setup().get();
		recall.findViewById(R.id.ivMaskFront).performClick();
		// In mode 1, tapping the mask clears it, but only after queued UI work has run.
		TestUtil.waitFor(() -> mask(recall) == View.GONE);
	}

	@Test
	public void withNoWordsAToastSaysSoAndTheScreenCloses() {
		Activity review = Robolectric.buildActivity(Review.class).setup().get();
		assertEquals(review.getString(R.string.no_words), ShadowToast.getTextOfLatestToast());
		assertTrue(review.isFinishing());
	}
}
