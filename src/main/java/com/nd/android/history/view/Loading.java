/*
 * Runs at start. OpenDB must come first, because GetCurrDictID reads the settings it opens. The
 * activity list is then fetched behind a progress dialog, and the menu opens whatever the result.
 */
package com.nd.android.history.view;

import android.content.Intent;

import com.nd.android.history.R;
import com.nd.android.history.bussiness.MainPro;
import com.nd.android.history.common.BaseDlgActivity;
import com.nd.android.history.common.GlobalVar;
import com.nd.android.history.common.doWithProgress;

/**
 * 启动界面: opens the data, restores the current book, loads the activities, then the main menu.
 */
public class Loading extends BaseDlgActivity {
	@Override
	protected void init() {
		setContentView(R.layout.loading);
		MainPro.OpenDB(this);
		GlobalVar.CurrDictID = MainPro.GetCurrDictID();
		new doWithProgress(this, R.string.loading) {
			@Override
			public int doProcedure() {
				// Without the server the list stays empty and the menu hides the activity line.
				MainPro.GetSparkActivitys(GlobalVar.SparkAcitvitys);
				// Always 0, so doSuccess opens the menu even when the fetch failed.
				return 0;
			}

			@Override
			public void doSuccess() {
				startActivity(new Intent(ctx, Vocabulary.class));
				// finish removes this screen, so back from the menu doesn't return to it.
				finish();
			}
		}.Execute();
	}
}
