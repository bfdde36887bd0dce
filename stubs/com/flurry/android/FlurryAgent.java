package com.flurry.android;

import android.util.Log;

/**
 * Stand-in for the Flurry analytics agent, which can't be had here: it only logs the event name.
 */
public class FlurryAgent {
	public static void onEvent(String eventId) {
		// Only logs, unlike Flurry, which records the event for analytics.
		Log.i("FlurryAgent", eventId);
	}
}
