/*
 * Fills Learn's hooks for new words. The words are the plan's day words from GetNewWords, the
 * learn mode is kept under FirstLearnMode, results are saved through ReviewRememberWords, and
 * usage events go to Flurry.
 */
package com.nd.android.history.view.learn;

import com.flurry.android.FlurryAgent;
import com.nd.android.history.bussiness.MainPro;
import com.nd.android.history.common.Const.LearnType;
import com.nd.android.history.common.GlobalVar;
import com.nd.android.history.entity.WordInfo;

import java.util.ArrayList;

/**
 * New lessons: today's new words of the plan, browsed by default.
 */
public class FirstLearn extends Learn {

	@Override
	protected void setDefaultLearnType() {
		curLearnType = LearnType.ByBrowse;
	}

	@Override
	protected int getWords(int dictID, ArrayList<WordInfo> curLearnWordList) {
		return MainPro.GetNewWords(dictID, curLearnWordList);
	}

	@Override
	protected void onLearnchange() {
		FlurryAgent.onEvent("[词汇][新课学习][模式]");
		showLearnchangeDialog();
	}

	@Override
	protected void onFinish() {
		showFinishDialog(11);
	}

	@Override
	protected int finishLearn() {
		// New words are saved as review results are.
		return MainPro.ReviewRememberWords(GlobalVar.CurrDictID, rememberResult);
	}

	@Override
	protected int saveLearnMode() {
		// Saved as the ordinal, read back by loadLearnMode and mapped through LearnType.values()
		// in Learn.init.
		return MainPro.SetFirstLearnMode(curLearnType.ordinal());
	}

	@Override
	protected int loadLearnMode() {
		// -1 when never saved, so Learn keeps ByBrowse.
		return MainPro.GetFirstLearnMode();
	}

	@Override
	protected void setLearnTypeOnEvent(LearnType learnType) {
		FlurryAgent.onEvent("[词汇][新课学习][模式][" + learnType + "]");
	}

	@Override
	protected void addFavouriteOnEvent() {
		FlurryAgent.onEvent("[词汇][新课学习][收藏]");
	}
}
