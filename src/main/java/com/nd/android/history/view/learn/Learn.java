/*
 * Holds the session. init picks the learn type, loads the words and shows the first one. Each
 * answer then stores a remember state on the word, adds the word to rememberResult and moves on,
 * and the answer on the last word calls onFinish. Flings move through the words without answering.
 * The results reach the database only when the user confirms the finish dialog, through the
 * subclass's finishLearn.
 */
package com.nd.android.history.view.learn;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.common.PubFun;
import com.nd.android.history.R;
import com.nd.android.history.bussiness.MainPro;
import com.nd.android.history.common.BaseDlgActivity;
import com.nd.android.history.common.BaseDlgBuilder.OnDismissDlgListener;
import com.nd.android.history.common.Const.LearnType;
import com.nd.android.history.common.GlobalVar;
import com.nd.android.history.entity.WordInfo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Learns the current book's words one card at a time. The subclasses give the words, the learn
 * mode's storage, the saving of the results and the events.
 */
public abstract class Learn extends BaseDlgActivity implements WordView.OnWordListener {
	/**
	 * Applied to the card on every setWord and when the selector closes.
	 */
	protected LearnType curLearnType;
	protected int curIdx;
	/**
	 * The furthest word reached.
	 */
	protected int maxIdx;
	/**
	 * Holds each answered word once, with its last state; finishLearn saves this list.
	 */
	protected ArrayList<WordInfo> rememberResult = new ArrayList<WordInfo>();
	private ArrayList<WordInfo> mWords = new ArrayList<WordInfo>();
	private WordView mWordView;

	@Override
	protected void init() {
		setContentView(R.layout.learn);
		findViewById(R.id.btnBack).setOnClickListener(onBackClick);
		findViewById(R.id.btnLearnType).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onLearnchange();
			}
		});
		mWordView = new WordView(this, this);
		((ViewGroup) findViewById(R.id.layoutWord)).addView(mWordView);
		setDefaultLearnType();
		// A saved ordinal overrides the subclass default; -1 leaves the default in place.
		int iMode = loadLearnMode();
		if (iMode >= 0) {
			curLearnType = LearnType.values()[iMode];
		}
		// A failed load or an empty list closes the screen before setWord, which needs a word at
		// index 0.
		if (getWords(GlobalVar.CurrDictID, mWords) != 0 || mWords.isEmpty()) {
			PubFun.ShowToast(this, R.string.no_words);
			finish();
			return;
		}
		setWord(0, true);
	}

	/**
	 * Shows the word at position with the mask of the learn type. isZi is kept for the
	 * subclasses' signature.
	 */
	protected void setWord(int position, boolean isZi) {
		curIdx = position;
		// maxIdx only grows, so going back leaves it at the furthest word.
		maxIdx = Math.max(maxIdx, curIdx);
		mWordView.setLearnType(curLearnType);
		mWordView.setWord(mWords.get(curIdx));
	}

	protected void clearMask() {
		mWordView.setMask(true);
	}

	/**
	 * A fling on the card moves iStep words, within the list.
	 */
	public void moveWord(int iStep) {
		int i = curIdx + iStep;
		// Outside the list a fling does nothing, so the first and last words stay put.
		if (i >= 0 && i < mWords.size()) {
			setWord(i, true);
		}
	}

	private void remember(WordInfo word, int rememberState) {
		word.rememberState = rememberState;
		// A word is listed only once. Its rememberState was just overwritten, so the last answer
		// is the one that gets saved.
		if (!rememberResult.contains(word)) {
			rememberResult.add(word);
		}
		// On the last word the answer ends the session instead of moving on: with 3 words,
		// answering index 2 calls onFinish.
		if (curIdx + 1 < mWords.size()) {
			setWord(curIdx + 1, true);
		} else {
			onFinish();
		}
	}

	public void unRememberWord(WordInfo word) {
		remember(word, 0);
	}

	public void rememberWord(WordInfo word) {
		remember(word, 1);
	}

	public void fullRemember(WordInfo word) {
		remember(word, 2);
	}

	public int favouriteOnWord(WordInfo word) {
		// The word is added to the favourites at once, not at the finish.
		int iReturn = MainPro.AddFavoriteWord(GlobalVar.CurrDictID, word);
		if (iReturn == 0) {
			addFavouriteOnEvent();
		}
		return iReturn;
	}

	protected void showLearnchangeDialog() {
		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("LEARN_TYPE", curLearnType);
		new LearnTypeSelector(this, param, new OnDismissDlgListener() {
			public void onDismissDlg(HashMap<String, Object> data) {
				// The selector's result map must hold LEARN_TYPE. The new mode applies to the card
				// now and is saved for the next session.
				curLearnType = (LearnType) data.get("LEARN_TYPE");
				mWordView.setLearnType(curLearnType);
				saveLearnMode();
				setLearnTypeOnEvent(curLearnType);
			}
		}).show();
	}

	/**
	 * Asks to save the results; saved, the screen closes. iOperator is the caller's code.
	 */
	protected void showFinishDialog(int iOperator) {
		// The count shown is the number of answered words, not of all the words loaded.
		new AlertDialog.Builder(this)
				.setMessage(String.format(getString(R.string.learn_finish), rememberResult.size()))
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if (finishLearn() == 0) {
							finish();
						} else {
							// On failure the screen stays open and the results are kept, so
							// confirming again saves them all again.
							PubFun.ShowToast(ctx, R.string.operate_fail);
						}
					}
				}).setNegativeButton(R.string.cancel, null).show();
	}

	protected abstract void setDefaultLearnType();

	protected abstract int getWords(int dictID, ArrayList<WordInfo> curLearnWordList);

	protected abstract void onLearnchange();

	protected abstract void onFinish();

	protected abstract int finishLearn();

	protected abstract int saveLearnMode();

	/**
	 * The saved LearnType ordinal, or -1 for the default type.
	 */
	protected abstract int loadLearnMode();

	protected abstract void setLearnTypeOnEvent(LearnType learnType);

	protected abstract void addFavouriteOnEvent();
}
