/*
 * Lists the server catalogue, which is fetched on a worker thread into a private list and merged
 * into the adapter's list on the UI thread. Each row's download runs DownloadDict on its own
 * thread, with the row's DictGroup as the shared state. Its downState tells Fetch to go on or
 * stop, and its lDownloadSize and lSize drive the row's progress, redrawn through refresh on the
 * main-thread Handler. BuyMain gets the row and its index, and hands the index back when the user
 * asks to download.
 */
package com.nd.android.history.view.course;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.nd.android.history.R;
import com.nd.android.history.bussiness.MainPro;
import com.nd.android.history.common.BaseDlgActivity;
import com.nd.android.history.common.BaseDlgBuilder.OnDismissDlgListener;
import com.nd.android.history.common.Const;
import com.nd.android.history.common.doWithProgress;
import com.nd.android.history.entity.DictGroup;
import com.nd.android.history.view.setting.SetupPlan;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 课程: the catalogue, with download, pause and study per row. A row opens BuyMain.
 */
public class Course extends BaseDlgActivity implements BookAdapter.OnCourseOperator {
	private ArrayList<DictGroup> mDicts = new ArrayList<DictGroup>();
	private BookAdapter mAdapter;

	@Override
	protected void init() {
		setContentView(R.layout.course);
		findViewById(R.id.btnBack).setOnClickListener(onBackClick);
		mAdapter = new BookAdapter(this, this);
		// The adapter holds mDicts itself, so adding to it and notifying shows the new rows.
		mAdapter.setItem(mDicts);
		ListView lvBook = (ListView) findViewById(R.id.lvBook);
		lvBook.setAdapter(mAdapter);
		lvBook.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(ctx, BuyMain.class);
				intent.putExtra("DICT", mDicts.get(position));
				// The index comes back in the result, so onActivityResult starts the download for
				// the right row.
				intent.putExtra("INDEX", position);
				startActivityForResult(intent, 1);
			}
		});
		new doWithProgress(this, R.string.query_course) {
			private ArrayList<DictGroup> list = new ArrayList<DictGroup>();

			@Override
			public int doProcedure() {
				return MainPro.GetDictList(list);
			}

			@Override
			public void doSuccess() {
				// Merged here, on the UI thread, because the adapter reads mDicts.
				mDicts.addAll(list);
				mAdapter.notifyDataSetChanged();
			}
		}.Execute();
	}

	/**
	 * BuyMain's download or update starts that book's download.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && data.getBooleanExtra("DOWNLOAD", false)) {
			onDownload(data.getIntExtra("INDEX", 0));
		}
	}

	public int onDownload(int index) {
		final DictGroup d = mDicts.get(index);
		final Runnable refresh = new Runnable() {
			public void run() {
				mAdapter.RefreshView(d);
			}
		};
		// Set before the thread starts, so Fetch's first check sees downing.
		d.downState = Const.DownState.downing;
		refresh.run();
		new Thread() {
			public void run() {
				// Fetch posts refresh through MainPro's main-thread Handler after each piece.
				if (MainPro.DownloadDict(d, refresh) == 0) {
					d.bExist = true;
					d.bUpdate = d.isUpdate();
				}
				// Set to stop on every outcome; after a pause or an error, bExist and bUpdate keep
				// their old values.
				d.downState = Const.DownState.stop;
				runOnUiThread(refresh);
			}
		}.start();
		return 0;
	}

	/**
	 * The row shows stoping until the download sees it and stops.
	 */
	public int onPauseDownload(int index) {
		DictGroup d = mDicts.get(index);
		// Only the flag changes here. The worker's Fetch returns 1 at its next piece, and
		// onDownload then sets stop.
		d.downState = Const.DownState.stoping;
		mAdapter.RefreshView(d);
		return 0;
	}

	public void onStudy(int index) {
		// Makes the book current and gives it the default plan if it has none, before SetupPlan
		// opens.
		MainPro.SelectDict(mDicts.get(index).lDictID);
		new SetupPlan(this, new HashMap<String, Object>(), new OnDismissDlgListener() {
			public void onDismissDlg(HashMap<String, Object> data) {
				mAdapter.notifyDataSetChanged();
			}
		}).show();
	}
}
