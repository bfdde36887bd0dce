/*
 * Activity for the "more" menu, with one TextView per entry wired in init. Its listeners build a
 * share chooser with the app name in the text, broadcast a launcher install-shortcut intent that
 * starts Loading, show fixed-text AlertDialogs, or open a SetupSync dialog. isExist separately
 * checks the launcher's favorites provider for a shortcut titled with the app name, using the
 * authority that suits the SDK level.
 */
package com.nd.android.history.view.more;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.nd.android.history.R;
import com.nd.android.history.common.BaseDlgActivity;
import com.nd.android.history.view.Loading;
import com.nd.android.history.view.setting.SetupSync;

import java.util.HashMap;

/**
 * Screen of extra entries. Each click logs an event, then shares, adds a shortcut or shows an info
 * dialog; the sync entry opens SetupSync.
 */
public class MoreMain extends BaseDlgActivity
{
	/**
	 * Set to this in init and used as the Context for strings, intents and the content resolver.
	 */
	private Context mContext;
	private TextView tvRecommend;
	private TextView tvAddShortcut;
	private TextView tvAdvise;
	private TextView tvBlog;
	private TextView tvAbout;
	private TextView tvSync;
	
	private View.OnClickListener onRecommend = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			FlurryAgent.onEvent("[\u8bbe\u7f6e][\u63a8\u8350\u7ed9\u597d\u53cb]");
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT, mContext.getString(R.string.share_title));
			// The share string is a format pattern that gets the app name as its argument.
			intent.putExtra(Intent.EXTRA_TEXT, String.format(mContext.getString(R.string.share), mContext.getString(R.string.app_name)));
			// A chooser lets the user pick any app that accepts ACTION_SEND of text/plain.
			startActivity(Intent.createChooser (intent, mContext.getString(R.string.please_choose_share)));
		}
	};
	
	private View.OnClickListener onAddShortcut = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			FlurryAgent.onEvent("[\u8bbe\u7f6e][\u6dfb\u52a0\u5feb\u6377\u65b9\u5f0f]");
			// A launcher action string, delivered by broadcast rather than by starting an
			// activity.
			Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
			 
			shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, 
			    Intent.ShortcutIconResource.fromContext(mContext, 
			        R.drawable.icon)); 
			shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, mContext.getString(R.string.app_name));
			shortcut.putExtra("duplicate", false); // 不允许重复创建
			 
			// The shortcut opens the Loading activity as a launcher entry point.
			Intent shortcutIntent = new Intent(Intent.ACTION_MAIN);
			shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			shortcutIntent.setClass(mContext, Loading.class);
			 
			shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
			 
			// Only sends the request; whether a shortcut is actually added is up to the receiving
			// launcher.
			mContext.sendBroadcast(shortcut);
		}
	};
	
	private View.OnClickListener onAdvise = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			FlurryAgent.onEvent("[\u8bbe\u7f6e][\u5efa\u8bae\u53cd\u9988]");
			// The builder gets the activity itself, as dialogs need an activity context to show.
			AlertDialog.Builder dlg = new AlertDialog.Builder(MoreMain.this);
			dlg.setTitle(mContext.getString(R.string.advise));
			dlg.setMessage(mContext.getString(R.string.advise_content));
			// A null listener makes the OK button simply dismiss the dialog.
			dlg.setNeutralButton(R.string.ok,null);
			dlg.show();
		}
	};
	
	private View.OnClickListener onBlog = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			FlurryAgent.onEvent("[\u8bbe\u7f6e][\u5b98\u65b9\u5fae\u535a]");
			AlertDialog.Builder dlg = new AlertDialog.Builder(MoreMain.this);
			dlg.setTitle(mContext.getString(R.string.blog));
			dlg.setMessage(mContext.getString(R.string.blog_content));
			dlg.setNeutralButton(R.string.ok,null);
			dlg.show();
		}
	};
	
	private View.OnClickListener onAbout = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			FlurryAgent.onEvent("[\u8bbe\u7f6e][\u5173\u4e8e]");
			AlertDialog.Builder dlg = new AlertDialog.Builder(MoreMain.this);
			dlg.setTitle(mContext.getString(R.string.about_title));
			dlg.setMessage(mContext.getString(R.string.about_content));
			dlg.setNeutralButton(R.string.ok,null);
			dlg.show();
		}
	};
	
	private View.OnClickListener onSync = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Starts with an empty param map and a null dismiss listener, so nothing is notified
			// when the dialog closes.
			new SetupSync(mContext, new HashMap<String, Object>(), null).show();
		}
	};
	
	@Override
	protected void init() {
		// The base init runs first, before the layout is set.
		super.init();
		FlurryAgent.onEvent("[\u66f4\u591a][\u4e3b\u754c\u9762]");
		// The layout must be set before the findViewById calls below.
		setContentView(R.layout.more);
		SetAllowExitApplication(true);
		// Assigned before any click can happen, since the listeners read mContext.
		mContext = this;
		
		tvRecommend = (TextView) findViewById(R.id.tvRecommend);
		tvRecommend.setOnClickListener(onRecommend);
		
		tvAddShortcut = (TextView) findViewById(R.id.tvShortcut);
		tvAddShortcut.setOnClickListener(onAddShortcut);
		
		tvAdvise = (TextView) findViewById(R.id.tvAdvise);
		tvAdvise.setOnClickListener(onAdvise);
		
		tvAbout = (TextView) findViewById(R.id.tvAbout);
		tvAbout.setOnClickListener(onAbout);
		
		tvBlog = (TextView) findViewById(R.id.tvBlog);
		tvBlog.setOnClickListener(onBlog);
		
		tvSync = (TextView) findViewById(R.id.tvSync);
		tvSync.setOnClickListener(onSync);
	}
	
	/**
	 * Returns true when the launcher's favorites table has at least one row titled with the app
	 * name, and false when the query returns no cursor or no rows.
	 */
	public boolean isExist()
    {
            ContentResolver cr = mContext.getContentResolver();
            final String AUTHORITY;
            // Below FROYO the old launcher's authority is used, and from FROYO on the launcher2
            // authority.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
                    AUTHORITY = "com.android.launcher.settings";
            } else {
                    AUTHORITY = "com.android.launcher2.settings";
            }
            Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/favorites?notify=true");
            // The app name is bound as a selection argument, not written into the query string.
            Cursor c = cr.query(CONTENT_URI, null, "title=?",
                            new String[] { mContext.getString(R.string.app_name) }, null);
            // The cursor is closed on both paths before returning.
            if (c != null && c.moveToFirst()) {
                    c.close();
                    return true;
            }
            if (c != null) {
                    c.close();
            }
            return false;
    }
}
