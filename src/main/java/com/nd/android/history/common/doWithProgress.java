/*
 * Subclasses override doProcedure for the work and doSuccess for the result, and may override
 * doFail. Execute ties them together with a worker thread and a Handler.
 */
package com.nd.android.history.common;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;

import com.nd.android.common.PubFun;
import com.nd.android.history.R;

/**
 * Runs doProcedure off the UI thread behind a progress dialog, then doSuccess when it returned 0,
 * else doFail with its code, both on the UI thread.
 */
public abstract class doWithProgress {
	private Context mContext;
	private int mTitleID;

	public doWithProgress(Context context, int titleID) {
		mContext = context;
		mTitleID = titleID;
	}

	public void Execute() {
		// Indeterminate and not cancelable, so it stays up until doProcedure returns.
		final ProgressDialog dlg = ProgressDialog.show(mContext, null, mContext.getString(mTitleID), true);
		// Bound to the looper of the calling thread, so Execute must be called from the UI thread
		// for the callbacks to run there.
		final Handler handler = new Handler();
		new Thread() {
			public void run() {
				final int iReturn = doProcedure();
				handler.post(new Runnable() {
					public void run() {
						// The dialog is closed first, whatever the outcome.
						dlg.dismiss();
						if (iReturn == 0) {
							doSuccess();
						} else {
							doFail(iReturn);
						}
					}
				});
			}
		}.start();
	}

	public abstract int doProcedure();

	public abstract void doSuccess();

	public void doFail(int iReturn) {
		PubFun.ShowToast(mContext, R.string.operate_fail);
	}
}
