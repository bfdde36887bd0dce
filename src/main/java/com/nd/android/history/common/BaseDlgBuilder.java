/*
 * Wraps a title-less Dialog for subclasses. They call setContent with a layout before show, then
 * either end with dismissThenDo to pass a result map to the listener, or let the back key dismiss
 * without one.
 */
package com.nd.android.history.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import java.util.HashMap;

/**
 * Base of the dialogs: a Dialog showing one layout. dismissThenDo hands its map to the listener.
 */
public class BaseDlgBuilder {
	protected Context mContext;
	protected View content;
	private Dialog mDialog;
	private OnDismissDlgListener mOnDismissDlgListener;

	public BaseDlgBuilder(Context context, HashMap<String, Object> param,
			OnDismissDlgListener onDismissDlgListener) {
		mContext = context;
		mOnDismissDlgListener = onDismissDlgListener;
		mDialog = new Dialog(context);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Keys other than back go on to the dialog's default handling.
				if (keyCode != KeyEvent.KEYCODE_BACK) {
					return false;
				}
				// Both the down and up of the back key are consumed, but only the up acts, so
				// doOnKeyBack runs once per press.
				if (event.getAction() == KeyEvent.ACTION_UP) {
					doOnKeyBack();
				}
				return true;
			}
		});
	}

	/**
	 * Must run before show and before content is used; content is null until then.
	 */
	protected void setContent(int layout) {
		content = LayoutInflater.from(mContext).inflate(layout, null);
		mDialog.setContentView(content);
	}

	public void show() {
		mDialog.show();
	}

	public void dismiss() {
		mDialog.dismiss();
	}

	protected void dismissThenDo(HashMap<String, Object> data) {
		dismiss();
		// The listener is called after the dialog closes. The constructor stores it unchecked, so
		// a dialog that uses dismissThenDo needs a non-null one.
		mOnDismissDlgListener.onDismissDlg(data);
	}

	/**
	 * The back key closes the dialog without handing on anything.
	 */
	protected void doOnKeyBack() {
		dismiss();
	}

	public interface OnDismissDlgListener {
		void onDismissDlg(HashMap<String, Object> data);
	}
}
