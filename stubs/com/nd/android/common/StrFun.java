package com.nd.android.common;

import android.text.SpannableString;
import android.text.style.UnderlineSpan;

/**
 * Stand-in for the maker's string helpers: the members this app calls, written from its callers.
 */
public class StrFun {
	/**
	 * 0 when the text is not a number.
	 */
	public static double StringToDouble(String s) {
		try {
			return Double.parseDouble(s);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public static CharSequence getUnderlineStr(String s) {
		SpannableString span = new SpannableString(s);
		span.setSpan(new UnderlineSpan(), 0, s.length(), 0);
		return span;
	}

	/**
	 * Bytes as "512B", "1.5K" or "2.3M".
	 */
	public static String getFileSize(long lSize) {
		if (lSize < 1024) {
			return lSize + "B";
		}
		if (lSize < 1024 * 1024) {
			return String.format("%.1fK", lSize / 1024.0);
		}
		return String.format("%.1fM", lSize / 1024.0 / 1024.0);
	}
}
