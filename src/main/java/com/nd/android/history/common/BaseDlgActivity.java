/*
 * Gives every screen a shared start and shared back handling. onCreate stores the activity as ctx
 * before init, so subclasses can use it while they build. A screen that calls
 * SetAllowExitApplication(true) turns the back key into a dialog that asks before leaving.
 */
package com.nd.android.history.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.nd.android.history.R;

/**
 * Base of the screens: onCreate sets ctx and calls init().
 */
public abstract class BaseDlgActivity extends Activity {
	protected Context ctx;
	/**
	 * False by default, so the back key just closes the screen.
	 */
	private boolean bAllowExit;

	/**
	 * A screen's back button: closes the screen.
	 */
	protected View.OnClickListener onBackClick = new View.OnClickListener() {
		public void onClick(View v) {
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ctx = this;
		init();
	}

	protected void init() {
	}

	/**
	 * On such a screen the back key asks whether to leave the application.
	 */
	protected void SetAllowExitApplication(boolean bAllow) {
		bAllowExit = bAllow;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (bAllowExit && keyCode == KeyEvent.KEYCODE_BACK) {
			new AlertDialog.Builder(this).setMessage(R.string.exit_app)
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// finishAffinity closes this activity and the ones below it in the
							// task that share its affinity.
							finishAffinity();
						}
					}).setNegativeButton(R.string.cancel, null).show();
			// Consumes the key, so the screen stays open until the dialog is answered.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
