/*
 * Dialog showing the setup_sync layout, whose one wired control, the back button, closes it.
 */
package com.nd.android.history.view.setting;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.nd.android.history.R;
import com.nd.android.history.common.BaseDlgBuilder;

import java.util.HashMap;

public class SetupSync extends BaseDlgBuilder {

	private Button btnBack;

	public SetupSync(
			Context context, 
			HashMap<String, Object> data, 
			OnDismissDlgListener onDismissDlgListener) {
		super(context, data, onDismissDlgListener);

		this.setContent(R.layout.setup_sync);

		btnBack = (Button)content.findViewById(R.id.btnBack);
		btnBack.setOnClickListener(onBack);
	}

	private View.OnClickListener onBack = new View.OnClickListener() {
		public void onClick(View v) {
			// Uses dismiss rather than dismissThenDo, so no result map is built.
			SetupSync.this.dismiss();
		}
	};
}
