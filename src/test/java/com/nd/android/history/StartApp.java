/*
 * Runs the app from Loading to the main menu under Robolectric and prints what the menu shows. It
 * waits for the intent Loading starts and builds Vocabulary from that intent. It then walks the
 * menu's view tree and prints every visible text.
 */
package com.nd.android.history;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.android.history.view.Loading;
import com.nd.android.history.view.Vocabulary;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in its host: Loading under Robolectric, with the stand-in server up, followed to
 * the main menu, whose texts it prints. Outside the normal test run: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() throws Exception {
		Activity loading = Robolectric.buildActivity(Loading.class).setup().get();
		// Loading starts the menu only after its background work, so the intent is polled for.
		Intent next = TestUtil.waitFor(() -> shadowOf(loading).getNextStartedActivity());
		System.out.println("Loading opened " + next.getComponent().getClassName());
		print(Robolectric.buildActivity(Vocabulary.class, next).setup().get().getWindow().getDecorView());
	}

	/**
	 * A depth-first walk that prints each visible TextView. Visibility is checked on that view
	 * only, so a visible text inside a hidden parent is still printed.
	 */
	private static void print(View v) {
		if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
			System.out.println(((TextView) v).getText());
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			print(((ViewGroup) v).getChildAt(i));
		}
	}
}
