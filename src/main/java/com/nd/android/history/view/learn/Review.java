/*
 * Review variant of the learning screen, filling in Learn's hooks. Words come from
 * MainPro.GetReviewWords, results go to MainPro.ReviewRememberWords for GlobalVar.CurrDictID, and
 * the learn mode round-trips through MainPro as the enum's ordinal. Recall is the default mode,
 * and starting, switching modes and favouriting each log a FlurryAgent event.
 */
package com.nd.android.history.view.learn;

import com.flurry.android.FlurryAgent;
import com.nd.android.history.bussiness.MainPro;
import com.nd.android.history.common.Const.LearnType;
import com.nd.android.history.common.GlobalVar;
import com.nd.android.history.entity.WordInfo;

import java.util.ArrayList;

public class Review extends Learn {

	@Override
	protected void setDefaultLearnType() {
		// Review starts in recall mode, so words are masked until tapped unless a saved mode
		// overrides this.
		curLearnType = LearnType.ByRecall;
	}

	@Override
	protected void setWord(int position,boolean isZi) {
		// The base call runs first and the mask is adjusted after it.
		super.setWord(position,isZi);
		//the last word didn't setMask
		if (curIdx < maxIdx) {
			clearMask();
		}
	}

	@Override
	protected int getWords(int dictID, ArrayList<WordInfo> curLearnWordList) {
		// Fills curLearnWordList in place and passes MainPro's int result back to Learn unchanged.
		return MainPro.GetReviewWords(dictID, curLearnWordList);
	}

	@Override
	protected void onLearnchange() {
		FlurryAgent.onEvent("[\u8bcd\u6c47][\u590d\u4e60][\u5b66\u4e60\u6a21\u5f0f]");
		showLearnchangeDialog();
	}

	@Override
	protected void onFinish() {
		// 12 is passed through as given to the base dialog.
		showFinishDialog(12);
	}

	@Override
	protected int finishLearn() {
		// Submits the rememberResult collected during the session for the current dictionary.
		return MainPro.ReviewRememberWords(GlobalVar.CurrDictID,rememberResult);
	}

	@Override
	protected int saveLearnMode() {
		// Stored as the ordinal, so reordering LearnType's constants would change what a saved
		// value means.
		return MainPro.SetReviewLearnMode(curLearnType.ordinal());
	}
	
	@Override
	protected int loadLearnMode() {
		return MainPro.GetReviewLearnMode();
	}

	@Override
	protected void setLearnTypeOnEvent(LearnType learnType) {
			// Only ByBrowse and ByRecall log an event; any other value is ignored.
			switch (learnType) {
			case ByBrowse:
				FlurryAgent.onEvent("[\u8bcd\u6c47][\u590d\u4e60][\u5b66\u4e60\u6a21\u5f0f][\u6d4f\u89c8]");
				break;
			case ByRecall:
				FlurryAgent.onEvent("[\u8bcd\u6c47][\u590d\u4e60][\u5b66\u4e60\u6a21\u5f0f][\u56de\u60f3]");
				break;
			default:
				break;
			}
	}
	@Override
	protected void onStart() {
		// The base start runs before the review start event is logged.
		super.onStart();
		FlurryAgent.onEvent("[\u8bcd\u6c47][\u590d\u4e60]");
	}

	@Override
	protected void addFavouriteOnEvent() {
		FlurryAgent.onEvent("[\u8bcd\u6c47][\u590d\u4e60][\u6536\u85cf]");
	}
}
