/*
 * Shows details for one dictionary passed in the intent extra DICT, filling them through a
 * QueryProgress task whose doProcedure sets a zero price and empty description in mDictExt. The
 * content area stays hidden until doSuccess shows name, word count, prices and description and
 * sets the bottom button to download or update, or hides its layout when the book is present and
 * current. Choosing download returns RESULT_OK to the caller with the launching intent plus
 * DOWNLOAD set to true. The query runs again from the refresh button and each time the activity
 * restarts.
 */
package com.nd.android.history.view.course;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.nd.android.common.PubFun;
import com.nd.android.history.R;
import com.nd.android.history.common.BaseDlgActivity;
import com.nd.android.history.common.doWithProgress;
import com.nd.android.history.entity.DictGroup;
import com.nd.android.history.entity.DictGroupExt;

public class BuyMain extends BaseDlgActivity {
	private DictGroup mDict;
	private DictGroupExt mDictExt;
	private ViewGroup  content;
	private TextView tvBalance , tvBookName, tvCopyright, tvWordcount, tvOriginalPrice, tvPrice, tvIntroduce;
	private Button btnBack, btnRefresh, btnRefreshDict;
	private QueryProgress mQuery;
	private RelativeLayout refreshLayout;
	@Override
	protected void init() {
		// A Flurry event is logged each time init runs.
		FlurryAgent.onEvent("[词汇][课程计划][具体信息]");
		setContentView(R.layout.buy_main);
		content = (ViewGroup)findViewById(R.id.content);
		content.setVisibility(View.GONE);
		btnRefresh = (Button)findViewById(R.id.btnRefresh);
		btnRefresh.setOnClickListener(this.onRefresh);

		btnBack = (Button)findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this.onBack);
		
		btnRefreshDict = (Button)findViewById(R.id.btnRefreshDict);
		tvBalance = (TextView)findViewById(R.id.tvBalance);
		tvBookName = (TextView)findViewById(R.id.tvBookName);
		tvCopyright = (TextView)findViewById(R.id.tvCopyright);
		tvWordcount = (TextView)findViewById(R.id.tvWordcount);
		tvOriginalPrice = (TextView)findViewById(R.id.tvOriginalPrice);
		tvPrice = (TextView)findViewById(R.id.tvPrice);
		tvIntroduce = (TextView)findViewById(R.id.tvIntroduce);
		refreshLayout = (RelativeLayout)findViewById(R.id.refreshLayout);
		setValue();
	}
	
	private void setValue(){
		// DICT must hold a serializable DictGroup, since doSuccess reads its name, word count and
		// flags.
		mDict = (DictGroup)getIntent().getSerializableExtra("DICT");
		mDictExt = new DictGroupExt();
		mQuery = new QueryProgress(this,R.string.query_dict_info);
		mQuery.Execute();
	}
	
	/**
	 * 获得词典的详细信息。
	 * @return
	 */
	private int GetFreeDict(){
		// Sets fixed free-of-charge values and always returns 0.
		int iReturn = 0;
		mDictExt.bCanBuy = true;
		mDictExt.dPrice = 0;
		mDictExt.dOriginalPrice = 0;
		mDictExt.desc = "";
		return iReturn;
	}
	
	private OnClickListener onRefresh = new OnClickListener(){
		public void onClick(View v) {
			// A new task is built for each press rather than reusing mQuery.
			mQuery = new QueryProgress(BuyMain.this,R.string.query_dict_info);
			mQuery.Execute();
		}};
	
	private OnClickListener onBack  = new OnClickListener(){
		public void onClick(View v) {
			BuyMain.this.finish();
		}};	
		
	/**
	 * 下载
	 */
	private OnClickListener onDownload  = new OnClickListener(){
		public void onClick(View v) {
			// The launching intent is reused, so the caller gets back its own extras such as DICT
			// together with DOWNLOAD.
			Intent intent = BuyMain.this.getIntent();
			intent.putExtra("DOWNLOAD", true);
			setResult(RESULT_OK, intent);
			BuyMain.this.finish();
		}};
		
	private class QueryProgress extends doWithProgress {
		StringBuffer errMsg;
		public QueryProgress(Context context, int resId) {
			super(context, resId);
		}

		@Override
		public void doFail(int iReturn) {
			if (errMsg.length() > 0){
				PubFun.ShowToast(BuyMain.this.ctx, errMsg.toString());
			} else {
				super.doFail(iReturn);
			}
		}

		@Override
		public int doProcedure() {
			return GetFreeDict();
		}

		@Override
		public void doSuccess() {
			content.setVisibility(View.VISIBLE);
			tvBalance.setText(R.string.free_dict);
			tvBookName.setText(mDict.sDictName);
			tvCopyright.setText(getString(R.string.copyright));
			tvWordcount.setText(getString(R.string.wordcount) + Integer.toString(mDict.lWCount));
			// Prices are shown with two decimals; for example a price of 0 is shown as 0.00.
			tvOriginalPrice.setText(getString(R.string.original_price) + String.format("%.2f", mDictExt.dOriginalPrice));
			tvPrice.setText(getString(R.string.price) + String.format("%.2f", mDictExt.dPrice));
			tvIntroduce.setText(Html.fromHtml( mDictExt.desc));
			
			// A book not yet downloaded gets a download button, a downloaded book with an update
			// gets an update button, and a downloaded current book hides the whole refresh layout.
			if (!mDict.bExist){
				btnRefreshDict.setText(R.string.download);
				btnRefreshDict.setOnClickListener(onDownload);
			} else {
				if (mDict.bUpdate){
					btnRefreshDict.setText(R.string.update);
					btnRefreshDict.setOnClickListener(onDownload);
				} else {
					refreshLayout.setVisibility(View.GONE);
				}
			}
		}
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK 
				&& event.getRepeatCount() == 0) {
			onBack.onClick(null);
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// The details are queried again each time the activity returns after being stopped.
		mQuery = new QueryProgress(this,R.string.query_dict_info);
		mQuery.Execute();
	}
}
