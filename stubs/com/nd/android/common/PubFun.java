package com.nd.android.common;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

/**
 * Stand-in for the maker's common library: the members this app calls, written from its callers.
 */
public class PubFun {
	public static void ShowToast(Context ctx, int resId) {
		ShowToast(ctx, ctx.getString(resId));
	}

	public static void ShowToast(Context ctx, String sMsg) {
		Toast.makeText(ctx, sMsg, Toast.LENGTH_SHORT).show();
	}

	public static boolean isOnline(Context ctx) {
		NetworkInfo info = ((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * The manifest's versionName, or null when it can't be read.
	 */
	public static String getAppVersionName(Context ctx) {
		try {
			return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
