/*
 * Tests the start screen, the main menu, the update notice and the More screen. Loading brings
 * back the saved book and the activity list before opening the menu. Menu entries open their
 * screens, and review without a book falls back to Course. The notice leads to the update dialog,
 * which always closes its screen. The More entries share, add a shortcut, show info dialogs and
 * open sync.
 */
package com.nd.android.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.nd.android.history.bussiness.MainPro;
import com.nd.android.history.common.GlobalVar;
import com.nd.android.history.view.Loading;
import com.nd.android.history.view.Vocabulary;
import com.nd.android.history.view.course.Course;
import com.nd.android.history.view.favorites.Favourites;
import com.nd.android.history.view.learn.FirstLearn;
import com.nd.android.history.view.more.MoreMain;
import com.nd.android.history.view.setting.NotificationPendingIntent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		TestUtil.reset();
	}

	/**
	 * Clicks a view and returns the class name of the next activity the screen started. Each call
	 * takes one started intent off the queue.
	 */
	private static String opened(Activity from, int id) {
		from.findViewById(id).performClick();
		return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void loadingRestoresTheBookAndActivitiesThenOpensTheMenu() throws Exception {
		// The saved book is 2 while the global is cleared to 0, so a 2 afterwards proves Loading
		// read it back.
		MainPro.SelectDict(2);
		GlobalVar.CurrDictID = 0;
		Activity loading = Robolectric.buildActivity(Loading.class).setup().get();
		Intent next = TestUtil.waitFor(() -> shadowOf(loading).getNextStartedActivity());
		assertEquals(Vocabulary.class.getName(), next.getComponent().getClassName());
		assertTrue(loading.isFinishing());
		assertEquals(2, GlobalVar.CurrDictID);
		assertEquals(2, GlobalVar.SparkAcitvitys.size());
		assertEquals("历史知识竞赛开始报名", GlobalVar.SparkAcitvitys.get(0).Title);
	}

	@Test
	public void menuEntriesOpenTheirScreens() {
		// The activity list is filled before the menu is built, because the menu reads it when it
		// is created.
		MainPro.GetSparkActivitys(GlobalVar.SparkAcitvitys);
		Activity menu = Robolectric.buildActivity(Vocabulary.class).setup().get();
		assertEquals(Favourites.class.getName(), opened(menu, R.id.viewFavourites));
		assertEquals(Course.class.getName(), opened(menu, R.id.viewCourse));
		assertEquals(MoreMain.class.getName(), opened(menu, R.id.viewMore));
		// With no current book, review opens Course and toasts instead.
		assertEquals(Course.class.getName(), opened(menu, R.id.viewReview));
		assertEquals(menu.getString(R.string.select_book_to_learn_first), ShadowToast.getTextOfLatestToast());
		// Once a book is current, first learn opens FirstLearn.
		GlobalVar.CurrDictID = 1;
		assertEquals(FirstLearn.class.getName(), opened(menu, R.id.viewFirstLearn));

		TextView tvInfo = (TextView) menu.findViewById(R.id.tvInfo);
		assertEquals("历史知识竞赛开始报名", tvInfo.getText().toString());
		tvInfo.performClick();
		Intent url = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, url.getAction());
		assertEquals(GlobalVar.SparkAcitvitys.get(0).Url, url.getDataString());

		// With an empty activity list, a new menu hides tvInfo.
		GlobalVar.SparkAcitvitys.clear();
		menu = Robolectric.buildActivity(Vocabulary.class).setup().get();
		assertEquals(View.GONE, menu.findViewById(R.id.tvInfo).getVisibility());
	}

	/**
	 * Builds a new update screen from the first active notification's content intent. It first
	 * checks that the intent targets NotificationPendingIntent, so each call gives a fresh screen
	 * and dialog.
	 */
	private Activity upgradeScreen() {
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notice = nm.getActiveNotifications()[0].getNotification();
		Intent intent = shadowOf(notice.contentIntent).getSavedIntent();
		assertEquals(NotificationPendingIntent.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(NotificationPendingIntent.class, intent).setup().get();
	}

	@Test
	public void updateNoticeOpensTheUpgradeDialog() throws Exception {
		Robolectric.buildActivity(Vocabulary.class).setup();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The wait returns null until exactly one notice is posted, because the menu posts it in
		// the background.
		Notification notice = TestUtil.waitFor(() -> nm.getActiveNotifications().length == 1
				? nm.getActiveNotifications()[0].getNotification() : null);
		assertEquals("发现新版本V1.1，点击查看", notice.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

		Activity screen = upgradeScreen();
		Dialog dlg = ShadowDialog.getLatestDialog();
		assertTrue(((TextView) dlg.findViewById(R.id.tvMessage)).getText().toString().contains("新增近代史课程"));
		// Download opens the link and finishes the screen in the same dismissal.
		dlg.findViewById(R.id.btnDownload).performClick();
		Intent download = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals("http://127.0.0.1:8765/history-1.1.apk", download.getDataString());
		assertTrue(screen.isFinishing());

		screen = upgradeScreen();
		// Cancel and back each finish their screen without starting anything. The last screen's
		// empty queue checks the back case.
		ShadowDialog.getLatestDialog().findViewById(R.id.btnCannel).performClick();
		assertTrue(screen.isFinishing());
		screen = upgradeScreen();
		CommonTest.back(ShadowDialog.getLatestDialog());
		assertTrue(screen.isFinishing());
		assertEquals(null, shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void moreEntriesShareAddTheShortcutInformAndSync() {
		Activity more = Robolectric.buildActivity(MoreMain.class).setup().get();
		more.findViewById(R.id.tvRecommend).performClick();
		// The started intent carries the share intent in EXTRA_INTENT, as a chooser does.
		Intent share = shadowOf(more).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("我在用历史知识点学历史，推荐给你！", share.getStringExtra(Intent.EXTRA_TEXT));

		more.findViewById(R.id.tvShortcut).performClick();
		// The shortcut is sent as a broadcast, and it starts Loading.
		Intent shortcut = shadowOf(app).getBroadcastIntents().get(0);
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shortcut.getAction());
		Intent start = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		assertEquals(Loading.class.getName(), start.getComponent().getClassName());

		// Pairs of a clicked view id and the string its dialog must show. The loop steps by two.
		int[] info = { R.id.tvAdvise, R.string.advise_content, R.id.tvBlog, R.string.blog_content,
				R.id.tvAbout, R.string.about_content };
		for (int i = 0; i < info.length; i += 2) {
			more.findViewById(info[i]).performClick();
			AlertDialog dlg = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals(more.getString(info[i + 1]), shadowOf(dlg).getMessage().toString());
		}

		// Sync shows a dialog that its own back button closes.
		more.findViewById(R.id.tvSync).performClick();
		Dialog sync = ShadowDialog.getLatestDialog();
		assertTrue(sync.isShowing());
		sync.findViewById(R.id.btnBack).performClick();
		assertFalse(sync.isShowing());
	}
}
