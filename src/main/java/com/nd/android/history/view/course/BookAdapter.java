/*
 * Renders a list of DictGroup books, each row showing the name, a marker for the book being
 * studied, an update marker and an operation button whose label and listener depend on whether the
 * book exists locally and on its download state. Row views are recycled through BookHolder objects
 * stored as view tags, and each new holder is also kept in mBookHolders so RefreshView can redraw
 * one row by dictionary ID. Button clicks carry the row position as the button tag and are
 * forwarded to the OnCourseOperator given by the owner, which carries out download, pause and
 * study.
 */
package com.nd.android.history.view.course;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.android.common.StrFun;
import com.nd.android.history.R;
import com.nd.android.history.common.Const;
import com.nd.android.history.common.GlobalVar;
import com.nd.android.history.entity.DictGroup;

import java.util.ArrayList;

public class BookAdapter extends BaseAdapter {
	
	static class BookHolder {
		/**
		 * Dictionary last bound to this holder's row; it is rewritten on every bind so lookups by
		 * ID follow view recycling.
		 */
		int 			  lDictID;
		TextView          tvBook;
		Button			  btnOper;
		TextView          tvProgress;
		ProgressBar       pbProgress;
		ImageView		  ivStudying;
		ImageView         ivUpdate;
	}
	
	private Context mContext;
	
	private ArrayList<DictGroup> listItem;
	
	/**
	 * Every holder created so far, searched by getBookHolder; entries are removed only by
	 * clearItems.
	 */
	private ArrayList<BookHolder>  mBookHolders;
	
	private OnCourseOperator mOnCourseOperator;
	
	public BookAdapter(Context context, OnCourseOperator onCourseOperator){
		super();
		mContext = context;
		mOnCourseOperator = onCourseOperator;
		listItem = new ArrayList<DictGroup>();
		mBookHolders = new ArrayList<BookHolder>();
	}
	
	public void setItem(ArrayList<DictGroup> listItem) {
		// Stores the caller's list reference without copying, so clearItems also empties that
		// list; notifyDataSetChanged is not called here.
		this.listItem = listItem;
	}
	
	public void clearItems(){
		listItem.clear();
		mBookHolders.clear();
	}
	public int getCount() {
		return listItem.size();
	}

	private BookHolder getBookHolder(int lDictID){
		BookHolder holder = null;
		int isize = mBookHolders.size();
		// Linear search that returns the first holder whose lDictID matches, or null when no row
		// currently shows that book.
		for (int i = 0; i<isize; i++){
			holder = mBookHolders.get(i);
			if (holder.lDictID == lDictID){
				return holder;
			}
		}
		return null;
	}
	
	public Object getItem(int position) {
		return listItem.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		DictGroup d = listItem.get(position);
		BookHolder holder ;
		// The instanceof check ensures a recycled view was built by this adapter before its holder
		// is reused.
		if (convertView != null && convertView.getTag() instanceof BookHolder){
			holder = (BookHolder)convertView.getTag();
		} else {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.book_item, null);
			holder = new BookHolder();
			holder.tvBook = (TextView)convertView.findViewById(R.id.tvBook);
			holder.btnOper = (Button)convertView.findViewById(R.id.btnOper);
			holder.tvProgress = (TextView)convertView.findViewById(R.id.tvProgress);
			holder.pbProgress  = (ProgressBar)convertView.findViewById(R.id.pbProgress);
			holder.ivStudying = (ImageView)convertView.findViewById(R.id.ivStudying);
			holder.ivUpdate = (ImageView)convertView.findViewById(R.id.ivUpdate);
			
			convertView.setTag(holder);
			// Holders are registered only when a row is newly inflated, so this list grows with
			// the number of row views, not with the number of items.
			mBookHolders.add(holder);
		}
		holder.lDictID = d.lDictID;
		holder.tvBook.setText(d.sDictName);
		// The position rather than the dictionary ID is stored, so the click listeners pass the
		// current list index to OnCourseOperator.
		holder.btnOper.setTag(Integer.valueOf(position));
		if (GlobalVar.CurrDictID == d.lDictID){
			holder.ivStudying.setVisibility(View.VISIBLE);
		} else {
			holder.ivStudying.setVisibility(View.GONE);
		}
		setView(holder, d);
		return convertView;
	}
	
	private void setView(BookHolder holder, DictGroup d ){
		// The background is reset first because setView also runs on recycled holders; only
		// existing books then switch to the purple background.
		holder.btnOper.setBackgroundResource(R.drawable.btn_small_bule);
		if (d.bUpdate){
			holder.ivUpdate.setVisibility(View.VISIBLE);
		} else {
			holder.ivUpdate.setVisibility(View.GONE);
		}
		if (d.bExist){
			holder.btnOper.setEnabled(true);
			holder.btnOper.setText(R.string.study);
			holder.btnOper.setOnClickListener(this.onStudy);
			holder.btnOper.setBackgroundResource(R.drawable.btn_small_purple);
			// For an existing book the bar shows remembered points out of the word count; for
			// example 30 of 120 fills a quarter of the bar and the text reads (30/120 知识点).
			holder.pbProgress.setMax(d.lWCount);
			holder.pbProgress.setProgress(d.lRememberCnt);
			holder.pbProgress.setVisibility(View.VISIBLE);
			holder.tvProgress.setVisibility(View.VISIBLE);
			holder.tvProgress.setText("(" +d.lRememberCnt +"/" + d.lWCount + " 知识点)");
		} else {
			//下载按钮
			if (d.downState == Const.DownState.downing){
				holder.btnOper.setEnabled(true);
				holder.btnOper.setText(R.string.pause);
				holder.btnOper.setOnClickListener(onPauseDownload);
			} else if ((d.downState == Const.DownState.stoping)){
				holder.btnOper.setText(R.string.stoping);
				//当前按钮不可用
				holder.btnOper.setEnabled(false);
			} else if (d.downState == Const.DownState.stop){
				holder.btnOper.setEnabled(true);
				holder.btnOper.setText(R.string.download);
				holder.btnOper.setOnClickListener(onDownload);
			}
			//设置下载进度
			if (d.lDownloadSize == 0){
				holder.pbProgress.setVisibility(View.GONE);
				holder.tvProgress.setVisibility(View.GONE);
			} else {
				holder.pbProgress.setVisibility(View.VISIBLE);
				holder.pbProgress.setMax((int)d.lSize);
				holder.pbProgress.setProgress((int)d.lDownloadSize);
				holder.tvProgress.setVisibility(View.VISIBLE);
				holder.tvProgress.setText("(" + StrFun.getFileSize(d.lDownloadSize) + "/" + StrFun.getFileSize(d.lSize) +")");
			}
		}
	} 
	
	public void RefreshView(DictGroup d){
		// Only a row with a live holder for this ID is redrawn; otherwise nothing happens.
		BookHolder holder = this.getBookHolder(d.lDictID);
		if (holder != null){
			setView(holder, d);
		}
	}
	
	/**
	 * 下载
	 */
	private OnClickListener onDownload = new OnClickListener(){
		public void onClick(View v) {
			int idx = (Integer)v.getTag();
			mOnCourseOperator.onDownload(idx);
		}};
		
	/**
	 * 暂停下载
	 */
	private OnClickListener onPauseDownload = new OnClickListener(){
		public void onClick(View v) {
			int idx = (Integer)v.getTag();
			mOnCourseOperator.onPauseDownload(idx);
		}};
	
	private OnClickListener onStudy = new OnClickListener(){
		public void onClick(View v) {
			int idx = (Integer)v.getTag();
			mOnCourseOperator.onStudy(idx);
		}};
	
	/**
	 * Implemented by the owning screen; each index is the list position taken from the button tag.
	 */
	public interface OnCourseOperator {
		int onDownload(int index);
		int onPauseDownload(int index);
		void onStudy(int index);
	}
}
