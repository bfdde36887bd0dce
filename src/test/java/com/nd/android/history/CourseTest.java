/*
 * Tests the book list screen end to end. Rows are filled in the background, so each test opens the
 * screen and waits for both rows. Each row's button goes from download to pause while the book
 * downloads and on to study once it is done. Pressing pause passes through a disabled stoping
 * state. Study selects the book and opens the plan dialog, which checks the daily count and saves
 * the plan. Clicking a row opens BuyMain, whose result starts the download.
 */
package com.nd.android.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.nd.android.history.bussiness.MainPro;
import com.nd.android.history.common.Const;
import com.nd.android.history.common.GlobalVar;
import com.nd.android.history.entity.DictGroup;
import com.nd.android.history.entity.PlayerPlanPara;
import com.nd.android.history.view.course.BuyMain;
import com.nd.android.history.view.course.Course;
import com.nd.android.history.view.setting.SetupPlan;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CourseTest {
	/**
	 * Both fields are set by open and used by the row helpers.
	 */
	private Activity course;
	private ListView lvBook;

	@Before
	public void setUp() throws Exception {
		TestUtil.reset();
	}

	/**
	 * The list fills in the background, so the wait for two children makes row lookups valid
	 * afterwards.
	 */
	private void open() throws Exception {
		course = Robolectric.buildActivity(Course.class).setup().get();
		lvBook = (ListView) course.findViewById(R.id.lvBook);
		TestUtil.waitFor(() -> lvBook.getChildCount() == 2);
	}

	private Button oper(int row) {
		return (Button) lvBook.getChildAt(row).findViewById(R.id.btnOper);
	}

	private String operText(int row) {
		return oper(row).getText().toString();
	}

	@Test
	public void downloadShowsProgressThenOffersStudy() throws Exception {
		open();
		assertEquals("中国古代史", ((TextView) lvBook.getChildAt(0).findViewById(R.id.tvBook)).getText());
		assertEquals("下载", operText(0));
		// The label changes at once on the click. The download itself finishes later, when the
		// label reaches study.
		oper(0).performClick();
		assertEquals("暂停", operText(0));
		TestUtil.waitFor(() -> operText(0).equals("学习"));
		// A freshly downloaded book has passed none of its six words.
		assertEquals("(0/6 知识点)", ((TextView) lvBook.getChildAt(0).findViewById(R.id.tvProgress)).getText());
		assertTrue(MainPro.DictFileExists("ancient.db"));
	}

	@Test
	public void pauseGoesStopingThenStopAndDownloadStartsAgain() throws Exception {
		open();
		// The first click starts the download and the second asks it to pause.
		oper(1).performClick();
		oper(1).performClick();
		// Unless the download ended before the pause, the row waits in stoping until it stops.
		if (!operText(1).equals("学习")) {
			assertEquals("暂停中", operText(1));
			assertFalse(oper(1).isEnabled());
			TestUtil.waitFor(() -> oper(1).isEnabled());
		}
		// A row that stopped shows the download label again, and one more click resumes until the
		// book is done.
		if (operText(1).equals("下载")) {
			oper(1).performClick();
		}
		TestUtil.waitFor(() -> operText(1).equals("学习"));
	}

	@Test
	public void studyChoosesTheBookAndSavesItsPlan() throws Exception {
		// Downloading before the screen opens makes row 0 show study rather than download.
		TestUtil.download(0);
		open();
		assertEquals(View.GONE, lvBook.getChildAt(0).findViewById(R.id.ivStudying).getVisibility());
		oper(0).performClick();
		// Clicking study makes book 1 the current one before the plan dialog shows.
		assertEquals(1, GlobalVar.CurrDictID);
		Dialog plan = ShadowDialog.getLatestDialog();
		EditText words = (EditText) plan.findViewById(R.id.etPlanWords);
		// With no saved plan, the dialog shows the default of 20 words and the default order
		// choice.
		assertEquals("20", words.getText().toString());
		assertTrue(((RadioButton) plan.findViewById(R.id.rbPlanDefault)).isChecked());

		// The value 4 is under the allowed range, so the finish click only toasts and the dialog
		// stays open.
		words.setText("4");
		plan.findViewById(R.id.btnPlanFinish).performClick();
		assertEquals("每日知识点数须在5到99之间", ShadowToast.getTextOfLatestToast());
		assertTrue(plan.isShowing());

		// The spaces are trimmed, and 12 is what gets saved.
		words.setText(" 12 ");
		((RadioButton) plan.findViewById(R.id.rbPlanAntitone)).setChecked(true);
		plan.findViewById(R.id.btnPlanFinish).performClick();
		TestUtil.waitFor(() -> !plan.isShowing());
		PlayerPlanPara saved = MainPro.GetPlayerPlanPara(1);
		assertEquals(12, saved.lDayWord);
		// The antitone choice is saved as lWordID 1. The default choice saves 3, as the later test
		// shows.
		assertEquals(1, saved.lWordID);
		TestUtil.waitFor(() -> lvBook.getChildAt(0).findViewById(R.id.ivStudying).getVisibility() == View.VISIBLE);

		// Reopening the plan shows the saved count and choice rather than the defaults.
		oper(0).performClick();
		Dialog again = ShadowDialog.getLatestDialog();
		assertEquals("12", ((EditText) again.findViewById(R.id.etPlanWords)).getText().toString());
		assertTrue(((RadioButton) again.findViewById(R.id.rbPlanAntitone)).isChecked());
	}

	@Test
	public void studyButtonWorksOnARowThatShowedAStopingBook() throws Exception {
		TestUtil.download(0);
		open();
		// This checks view reuse in the adapter. Row 1 is drawn as stoping, which disables its
		// button. That same view is then passed back as convertView for row 0, and the button must
		// be enabled again.
		BaseAdapter adapter = (BaseAdapter) lvBook.getAdapter();
		((DictGroup) adapter.getItem(1)).downState = Const.DownState.stoping;
		View row = adapter.getView(1, null, lvBook);
		assertFalse(row.findViewById(R.id.btnOper).isEnabled());
		Button study = (Button) adapter.getView(0, row, lvBook).findViewById(R.id.btnOper);
		assertEquals("学习", study.getText().toString());
		assertTrue(study.isEnabled());
	}

	@Test
	public void planWithoutASavedOneIsSavedForTheCurrentBook() throws Exception {
		open();
		// Book 2 has no saved plan, so finishing the dialog has to create one for the current
		// book.
		GlobalVar.CurrDictID = 2;
		new SetupPlan(course, new HashMap<String, Object>(), data -> { }).show();
		Dialog plan = ShadowDialog.getLatestDialog();
		((EditText) plan.findViewById(R.id.etPlanWords)).setText("15");
		plan.findViewById(R.id.btnPlanFinish).performClick();
		PlayerPlanPara saved = TestUtil.waitFor(() -> MainPro.GetPlayerPlanPara(2));
		assertEquals(15, saved.lDayWord);
		// The 3 is the default order choice, since no radio button was changed.
		assertEquals(3, saved.lWordID);
	}

	@Test
	public void rowOpensBuyMainWhoseDownloadStartsIt() throws Exception {
		open();
		// A row click opens BuyMain for a result and passes that row's DictGroup as DICT.
		lvBook.performItemClick(lvBook.getChildAt(1), 1, 1);
		Intent details = shadowOf(course).getNextStartedActivityForResult().intent;
		assertEquals("中国近代史", ((DictGroup) details.getSerializableExtra("DICT")).sDictName);

		// BuyMain is built from the same intent, so it shows the book the row passed.
		Activity buy = Robolectric.buildActivity(BuyMain.class, details).setup().get();
		TestUtil.waitFor(() -> buy.findViewById(R.id.content).getVisibility() == View.VISIBLE);
		assertEquals("中国近代史", ((TextView) buy.findViewById(R.id.tvBookName)).getText());
		buy.findViewById(R.id.btnRefreshDict).performClick();
		assertTrue(buy.isFinishing());
		// BuyMain's result is fed back to the list by hand. The list reacts by starting that row's
		// download, so the label changes at once.
		shadowOf(course).receiveResult(details, Activity.RESULT_OK, shadowOf(buy).getResultIntent());
		assertEquals("暂停", operText(1));
		TestUtil.waitFor(() -> operText(1).equals("学习"));
	}
}
