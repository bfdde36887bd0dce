/*
 * Shows the update dialog for a notice. It passes the intent's downUrl into UpGradeVersion and
 * shows the intent's detail text as the message. When the dialog is dismissed, the screen may open
 * that link and then always finishes.
 */
package com.nd.android.history.view.setting;

import android.content.Intent;
import android.net.Uri;

import com.nd.android.history.R;
import com.nd.android.history.common.BaseDlgActivity;
import com.nd.android.history.common.BaseDlgBuilder.OnDismissDlgListener;

import java.util.HashMap;

/**
 * Opened from the update notice: shows UpGradeVersion with the notes; download opens downUrl.
 * Every way out closes the screen.
 */
public class NotificationPendingIntent extends BaseDlgActivity {
	@Override
	protected void init() {
		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("downUrl", getIntent().getStringExtra("downUrl"));
		UpGradeVersion dlg = new UpGradeVersion(this, data, new OnDismissDlgListener() {
			public void onDismissDlg(HashMap<String, Object> data) {
				// The link opens only when the map handed back holds the Integer 14 under
				// OPERATOR. Comparing with Integer.valueOf(14).equals avoids unboxing, so a
				// missing key simply skips the link.
				if (Integer.valueOf(14).equals(data.get("OPERATOR"))) {
					// The link is read back from the map the dialog hands on, not from the intent,
					// so it is the value put in above.
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse((String) data.get("downUrl"))));
				}
				finish();
			}
		});
		dlg.setTitle(R.string.upgrade);
		dlg.setMessage(getIntent().getStringExtra("detail"));
		dlg.setBtnDownload(R.string.download);
		dlg.show();
	}
}
