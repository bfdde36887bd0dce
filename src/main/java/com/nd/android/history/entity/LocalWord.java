/*
 * Word with dictionary, level, error count and date fields added to SparkWord, plus favorite(),
 * which flips the favourite flag through MainPro.
 */
package com.nd.android.history.entity;

import com.nd.android.history.bussiness.MainPro;

import java.io.Serializable;

public class LocalWord extends SparkWord implements Serializable {
	private static final long serialVersionUID = -6733258587252274599L;
	public int lDictID;
	public int lLevel;
	public String xAnton = "";
	public String xExplain = "";
	public String sLangType;
	public int lErrorCount;
	public String sAddWordDate = "";
	public String sStudyDate = "";

	public int favorite() {
		int iReturn;

		if (bFavorite) {
			iReturn = MainPro.DelFavoriteWord(sWord);
		} else {
			iReturn = MainPro.CancelDelFavoriteWord(sWord);
		}

		// Only a zero result flips bFavorite; any other code leaves the flag as it was and is
		// returned to the caller.
		if (iReturn == 0) {
			bFavorite = !bFavorite;
		}

		return iReturn;
	}
}
