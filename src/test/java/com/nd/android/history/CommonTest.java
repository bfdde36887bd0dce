/*
 * Tests the shared dialog and screen behaviour. A choice dialog hands its map to the listener on a
 * click but hands nothing on back. doWithProgress runs its work off the UI thread and then calls
 * success or fail by the returned code. Back on the main menu asks first, while back on another
 * screen leaves at once. Every test starts from TestUtil.reset, and back is also used by
 * LaunchTest.
 */
package com.nd.android.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.RadioButton;

import com.nd.android.history.common.BaseDlgBuilder.OnDismissDlgListener;
import com.nd.android.history.common.Const.LearnType;
import com.nd.android.history.common.doWithProgress;
import com.nd.android.history.view.Vocabulary;
import com.nd.android.history.view.favorites.Favourites;
import com.nd.android.history.view.learn.LearnTypeSelector;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CommonTest {
	/**
	 * Holds the last map a dismissed dialog passed to the listener. It stays null when the
	 * listener is never called.
	 */
	private HashMap<String, Object> handed;

	@Before
	public void setUp() {
		TestUtil.reset();
	}

	/**
	 * Sends a full back press, a down and then an up, to a Dialog or an Activity. It then idles
	 * the main looper, so that dismissals and finishes posted by the press have run before the
	 * caller checks them.
	 */
	static void back(Object target) {
		for (int action : new int[] { KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP }) {
			KeyEvent key = new KeyEvent(action, KeyEvent.KEYCODE_BACK);
			if (target instanceof Dialog) {
				((Dialog) target).dispatchKeyEvent(key);
			} else {
				((Activity) target).dispatchKeyEvent(key);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void dialogHandsOnItsMapAndBackHandsOnNothing() {
		Activity screen = Robolectric.buildActivity(Favourites.class).setup().get();
		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("LEARN_TYPE", LearnType.ByRecall);
		// The listener only records the map, so the assertions below see exactly what the dialog
		// handed on.
		OnDismissDlgListener keep = data -> handed = data;
		new LearnTypeSelector(screen, param, keep).show();
		Dialog dlg = ShadowDialog.getLatestDialog();
		assertTrue(((RadioButton) dlg.findViewById(R.id.rbRecall)).isChecked());
		dlg.findViewById(R.id.llByBrowse).performClick();
		assertFalse(dlg.isShowing());
		// OPERATOR_FROM and the new LEARN_TYPE are both set in the same map the listener receives.
		assertEquals(9, handed.get("OPERATOR_FROM"));
		assertEquals(LearnType.ByBrowse, handed.get("LEARN_TYPE"));

		// Clearing handed first means that null after the back press proves the listener was never
		// called, not that it was left over from the click above.
		handed = null;
		new LearnTypeSelector(screen, param, keep).show();
		dlg = ShadowDialog.getLatestDialog();
		back(dlg);
		assertFalse(dlg.isShowing());
		assertNull(handed);
	}

	@Test
	public void progressWorkRunsOffTheUiThreadThenSucceedsOrFails() throws Exception {
		Activity screen = Robolectric.buildActivity(Favourites.class).setup().get();
		ArrayList<String> steps = new ArrayList<String>();
		// Code 0 takes the success path. Any other code, here 3, reaches doFail with that same
		// number.
		for (int code : new int[] { 0, 3 }) {
			new doWithProgress(screen, R.string.loading) {
				public int doProcedure() {
					steps.add(Looper.myLooper() == Looper.getMainLooper() ? "ui" : "worker");
					return code;
				}

				public void doSuccess() {
					steps.add("success");
				}

				public void doFail(int iReturn) {
					steps.add("fail " + iReturn);
					// The super call is what shows the operate_fail toast checked at the end.
					super.doFail(iReturn);
				}
			}.Execute();
			assertTrue(ShadowDialog.getLatestDialog().isShowing());
			// Each round adds two steps. An even count with the progress dialog closed means this
			// round's callback has run, and only then does the next round start.
			TestUtil.waitFor(() -> steps.size() % 2 == 0 && !ShadowDialog.getLatestDialog().isShowing());
		}
		assertEquals(Arrays.asList("worker", "success", "worker", "fail 3"), steps);
		assertEquals(screen.getString(R.string.operate_fail), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backAsksToLeaveOnlyWhereAllowed() {
		Activity menu = Robolectric.buildActivity(Vocabulary.class).setup().get();
		// The menu does not finish on back. It asks with an AlertDialog, and only its positive
		// button finishes the screen.
		back(menu);
		assertFalse(menu.isFinishing());
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(menu.isFinishing());

		Activity other = Robolectric.buildActivity(Favourites.class).setup().get();
		// Favourites has no confirm step, so one back press finishes it.
		back(other);
		assertTrue(other.isFinishing());
	}
}
