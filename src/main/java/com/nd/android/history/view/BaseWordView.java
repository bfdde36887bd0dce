/*
 * Shows one word on a card that initView builds. The card holds the word, pronunciation and
 * explanation, the front mask and remember buttons for subclasses, and a favourite button. setWord
 * fills the texts from a WordInfo and keeps it as mWord, which the subclass's favorite acts on;
 * setFavorite then marks the word and disables the button.
 */
package com.nd.android.history.view;

import android.content.Context;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.history.R;
import com.nd.android.history.entity.SparkWord;
import com.nd.android.history.entity.WordInfo;
import com.nd.android.history.view.learn.Learn;

/**
 * The word card. The constructor builds nothing; initView inflates it. A fling moves the learn
 * screen that holds the card to the next or previous word.
 */
public abstract class BaseWordView extends LinearLayout {
	protected SparkWord mWord;
	protected GestureDetector mGestureDetector;
	protected ImageView ivMaskFront;
	protected ImageView ivRememberFront;
	protected View layoutBtnFront;
	protected Button btnFullRememberFront;
	protected Button btnNotrememberFront;
	protected Button btnRememberFront;
	private TextView tvWord;
	private TextView tvPron;
	private TextView tvExplain;
	private Button btnFavorite;

	public BaseWordView(Context context) {
		super(context);
	}

	protected void initView() {
		// Inflated into this layout itself, so the card is the layout's root.
		LayoutInflater.from(getContext()).inflate(R.layout.word_view, this);
		// Clickable, so that a touch on the card itself goes on to the gesture detector.
		setClickable(true);
		tvWord = (TextView) findViewById(R.id.tvWord);
		tvPron = (TextView) findViewById(R.id.tvPron);
		tvExplain = (TextView) findViewById(R.id.tvExplain);
		ivMaskFront = (ImageView) findViewById(R.id.ivMaskFront);
		ivRememberFront = (ImageView) findViewById(R.id.ivRememberFront);
		layoutBtnFront = findViewById(R.id.layoutBtnFront);
		btnFullRememberFront = (Button) findViewById(R.id.btnFullRememberFront);
		btnNotrememberFront = (Button) findViewById(R.id.btnNotrememberFront);
		btnRememberFront = (Button) findViewById(R.id.btnRememberFront);
		btnFavorite = (Button) findViewById(R.id.btnFavorite);
		btnFavorite.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				favorite();
			}
		});
		mGestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
			// Only horizontal velocity counts: a leftward fling (negative) goes to the next word,
			// and any other fling goes to the previous one. The cast needs the card to sit in a
			// Learn screen.
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				((Learn) getContext()).moveWord(velocityX < 0 ? 1 : -1);
				return true;
			}
		});
	}

	/**
	 * initView must have run first, or the text views are null.
	 */
	public void setWord(WordInfo word) {
		mWord = word;
		tvWord.setText(word.sWord);
		tvPron.setText(word.sPron);
		tvExplain.setText(word.sExplain);
		// A word that is already a favourite gets a disabled button, so it can't be added twice.
		btnFavorite.setEnabled(!word.bFavorite);
	}

	protected abstract void favorite();

	protected void setFavorite() {
		// Marks the word itself, so the button stays disabled if setWord shows the same word
		// again.
		mWord.bFavorite = true;
		btnFavorite.setEnabled(false);
	}
}
