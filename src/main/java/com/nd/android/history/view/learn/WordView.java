/*
 * Word card that sends its remember, not-remember, full-remember and favourite actions to an
 * OnWordListener. It shows a watermark for the word's rememberState. In recall mode the front is
 * covered by a mask that fades out when tapped: a background thread lowers alpha and posts
 * messages to mMaskHandler, which redraws or hides the mask.
 */
package com.nd.android.history.view.learn;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

import com.nd.android.history.R;
import com.nd.android.history.common.Const.LearnType;
import com.nd.android.history.entity.WordInfo;
import com.nd.android.history.view.BaseWordView;

public class WordView extends BaseWordView {

	private OnWordListener mOnWordListener;
	private Handler mMaskHandler;
	protected LearnType mLearnType;
	
	/**
	 * Written by the fade thread and read by the handler, so volatile makes each step visible
	 * across threads.
	 */
	private volatile int alpha;
	
	private View.OnClickListener onClear =  new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Restarting at 255 means a second tap restarts the fade from fully opaque.
			alpha = 255;
			new Thread(new Runnable() {

				@Override
				public void run() {
					// Steps of 50 every 100 ms: 255 becomes 205, 155, 105, 55, 5 and then -45, so
					// six messages are sent and the last one hides the mask.
					while (alpha > 0) {
						try {
							alpha = alpha - 50 ;
							mMaskHandler.sendEmptyMessage(0);
							Thread.sleep(100);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
			}).start();
		}
	};
	
	private View.OnClickListener onRemember =  new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// mWord comes from BaseWordView and is cast back to the WordInfo set through setWord.
			mOnWordListener.rememberWord((WordInfo)mWord);
		}
	};
	
	private View.OnClickListener onUnRemember =  new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			mOnWordListener.unRememberWord((WordInfo)mWord);
		}
	};
	
	private View.OnClickListener onFullRemember =  new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			mOnWordListener.fullRemember((WordInfo)mWord);
		}
	};
	
	/**
	 * forwards touch events to the gesture detector
	 */
	private View.OnTouchListener onGestureTouch = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Returning the detector's result lets unhandled touches fall through to click
			// handling.
			return mGestureDetector.onTouchEvent(event);
		}
	};
	
	public WordView(Context context,OnWordListener onWordListener) {
		super(context);
		// Assigned before initView, although the buttons only use it once clicked.
		mOnWordListener = onWordListener;
		initView();
	}
	
	@Override
	protected void initView() {
		super.initView();
		setOnTouchListener(onGestureTouch);
		ivMaskFront.setOnClickListener(onClear);
		// The mask and button area also feed the detector, so swipes work over them.
		ivMaskFront.setOnTouchListener(onGestureTouch);
		layoutBtnFront.setOnTouchListener(onGestureTouch);
		
		//set word button listener
		btnFullRememberFront.setOnClickListener(onFullRemember);
		btnNotrememberFront.setOnClickListener(onUnRemember);
		btnRememberFront.setOnClickListener(onRemember);
		
		// Handler() binds to the looper of the constructing thread, so mask updates from the fade
		// thread run there.
		initMaskHandler();
	}

	private void initMaskHandler() {
		mMaskHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Positive values just redraw at the new opacity.
				if (alpha > 0) {
					ivMaskFront.setAlpha(alpha);
					ivMaskFront.invalidate();
				}else{
					ivMaskFront.setVisibility(View.GONE);
					// Restoring full opacity after hiding means the mask is opaque again the next
					// time it is shown.
					ivMaskFront.setAlpha(255);
				}
			}
		};
	}
	
	public void setRemBtnEnable(boolean enabled){
		btnFullRememberFront.setEnabled(enabled);
		btnNotrememberFront.setEnabled(enabled);
		btnRememberFront.setEnabled(enabled);
	}
	
	public void setLearnType(LearnType learnType){
        mLearnType = learnType;
        // Only recall mode shows the mask; browse and any other type hide it.
        int visibility = (mLearnType == LearnType.ByRecall) ? View.VISIBLE : View.GONE;
        ivMaskFront.setVisibility(visibility);
	}
	
	public void setMask(boolean isGone){
		// The flag means "hide", so true gives GONE.
		int visibility = isGone ? View.GONE : View.VISIBLE;
		ivMaskFront.setVisibility(visibility);
	}
	
	public void setWord(WordInfo word) {
		super.setWord(word);
		// The watermark is refreshed together with each new word.
		setRememberState(word.rememberState);
	}
	
	public void setRememberState(int rememberState) {
		// -1 hides the watermark; 0, 1 and 2 pick the unremember, remember and full-remember
		// images.
		switch (rememberState) {
		case -1:
			ivRememberFront.setVisibility(View.GONE);
			break;
		case 0:
			ivRememberFront.setBackgroundResource(R.drawable.watermark_unremember);
			ivRememberFront.setVisibility(View.VISIBLE);
			break;
		case 1:
			ivRememberFront.setBackgroundResource(R.drawable.watermark_remember);
			ivRememberFront.setVisibility(View.VISIBLE);
			break;
		case 2:
			ivRememberFront.setBackgroundResource(R.drawable.watermark_fullremember);
			ivRememberFront.setVisibility(View.VISIBLE);
			break;

		// Any other value leaves the watermark as it was.
		default:
			break;
		}
	}
	
	@Override
	protected void favorite() {
		//add word to favorite
		int iReturn = mOnWordListener.favouriteOnWord((WordInfo)mWord);
		// Only a return of 0 marks the card as favourite; any other code leaves it unmarked.
		if (iReturn == 0) {
			setFavorite();
		}
	}
	
	/**
	 * Implemented by the hosting screen, which decides what each action does to the word;
	 * favouriteOnWord's int result controls the favourite mark.
	 */
	public  interface OnWordListener{
		
		/**
		 * remember a word
		 * @param word
		 */
		public void rememberWord(WordInfo word);
		
		/**
		 * don't remember a word
		 * @param word
		 */
		public void unRememberWord(WordInfo word);
		
		/**
		 * fully remember a word
		 * @param word
		 */
		public void fullRemember(WordInfo word);
		
		/**
		 * add a word to favorite
		 * @param word
		 */
		public int favouriteOnWord(WordInfo word);
	}
}
