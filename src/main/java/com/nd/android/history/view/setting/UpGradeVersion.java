/*
 * Dialog built on the batch_download_audio layout that offers a download and reports the user's
 * choice through dismissThenDo. After construction, callers fill in the title, the HTML message
 * and the download label through the setters. Download sends OPERATOR 14 with the downUrl from the
 * construction data. Cancel sends OPERATOR 15. The back key forwards that data's UnableDismiss
 * value under FinishActivity.
 */
package com.nd.android.history.view.setting;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nd.android.history.R;
import com.nd.android.history.common.BaseDlgBuilder;

import java.util.HashMap;

public class UpGradeVersion extends BaseDlgBuilder {

	/**
	 * Construction data kept for the click and back handlers. HashMap.get returns null for a
	 * missing downUrl or UnableDismiss key, and that null is passed on.
	 */
	private HashMap<String, Object> mData;

	private TextView tvTitle;
	private TextView tvMessage;
	private Button btnDownload;
	private Button btnCannel;

	public UpGradeVersion(Context context, HashMap<String, Object> data, OnDismissDlgListener onDismissDlgListener) {
		super(context, data, onDismissDlgListener);
		this.setContent(R.layout.batch_download_audio);
		mContext 	= context;
		mData    	= data;
		tvTitle		= (TextView)content.findViewById(R.id.tvTitle);
		tvMessage	= (TextView)content.findViewById(R.id.tvMessage);

		btnDownload = (Button)content.findViewById(R.id.btnDownload);
		btnDownload.setOnClickListener(onDownload);
		btnCannel	= (Button)content.findViewById(R.id.btnCannel);
		btnCannel.setOnClickListener(onCannel);
	}

	public void setTitle(int ID)
	{
		tvTitle.setText(ID);
	}

	public void setMessage(String sMessage)
	{
		// Html.fromHtml parses sMessage as markup, so tags are rendered rather than shown as text.
		tvMessage.setText(Html.fromHtml(sMessage));
	}

	public void setBtnDownload(int ID) {
		btnDownload.setText(ID);
	}

	private View.OnClickListener onDownload = new View.OnClickListener() {
		public void onClick(View v) {
			HashMap<String, Object> data = new HashMap<String, Object>();
			data.put("OPERATOR", 14);
			data.put("downUrl", mData.get("downUrl"));
			UpGradeVersion.this.dismissThenDo(data);
		}
	};

	private View.OnClickListener onCannel = new View.OnClickListener() {
		public void onClick(View v) {
			HashMap<String, Object> data = new HashMap<String, Object>();
			data.put("OPERATOR", 15);
			UpGradeVersion.this.dismissThenDo(data);
		}
	};

	@Override
	protected void doOnKeyBack() {
		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("FinishActivity", mData.get("UnableDismiss"));

		UpGradeVersion.this.dismissThenDo(data);
	}
}
