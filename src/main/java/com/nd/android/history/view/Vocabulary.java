/*
 * Builds a menu of five entries that each open another screen, shows a clickable link for the
 * first element of GlobalVar.SparkAcitvitys when that list has entries, and starts a background
 * thread that asks MainPro whether a newer app version exists. The two learning entries go through
 * checkSelectedBook first, which opens Course instead when no dictionary is chosen. When the
 * version check returns 0, setNotice posts a status-bar notification whose intent carries the
 * download URL and details to NotificationPendingIntent.
 */
package com.nd.android.history.view;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.nd.android.common.PubFun;
import com.nd.android.common.StrFun;
import com.nd.android.history.R;
import com.nd.android.history.bussiness.MainPro;
import com.nd.android.history.common.BaseDlgActivity;
import com.nd.android.history.common.GlobalVar;
import com.nd.android.history.view.course.Course;
import com.nd.android.history.view.favorites.Favourites;
import com.nd.android.history.view.learn.FirstLearn;
import com.nd.android.history.view.learn.Review;
import com.nd.android.history.view.more.MoreMain;
import com.nd.android.history.view.setting.NotificationPendingIntent;

/**
 * Main menu screen. Each entry view carries the Activity class it opens as its tag, so two shared
 * click listeners serve all five entries.
 */
public class Vocabulary extends BaseDlgActivity {
	private View viewFavourites,  viewReview, viewCourse, viewFirstLearn, viewMore;
	private TextView tvInfo;
	@Override
	protected void init() {
		super.init();
		setContentView(R.layout.vocabulary);
		SetAllowExitApplication(true);
		
		// 我的收藏
		viewFavourites = findViewById(R.id.viewFavourites);
		viewFavourites.setTag(Favourites.class);
		viewFavourites.setOnClickListener(this.onStartActivity);
		
		// 复习回顾
		viewReview = findViewById(R.id.viewReview);
		viewReview.setTag(Review.class);
		// Favourites, Course and More open directly through onStartActivity, while Review and
		// FirstLearn use onLearn so a dictionary must be chosen before either opens.
		viewReview.setOnClickListener(this.onLearn);
		
		// 课程学习
		viewCourse = findViewById(R.id.viewCourse);
		viewCourse.setTag(Course.class);
		viewCourse.setOnClickListener(this.onStartActivity);
		
		// 新课学习
		viewFirstLearn = findViewById(R.id.viewFirstLearn);
		viewFirstLearn.setTag(FirstLearn.class);
		viewFirstLearn.setOnClickListener(this.onLearn);
		
		// 更多
		viewMore = findViewById(R.id.viewMore);
		viewMore.setTag(MoreMain.class);
		viewMore.setOnClickListener(this.onStartActivity);
		
		tvInfo = (TextView)findViewById(R.id.tvInfo);
		// The link appears only when the global list holds at least one element; onOpenUrl reads
		// element 0 again at click time rather than keeping a copy here.
		if (GlobalVar.SparkAcitvitys != null && GlobalVar.SparkAcitvitys.size() > 0){
			tvInfo.setText(StrFun.getUnderlineStr(GlobalVar.SparkAcitvitys.get(0).Title));
			tvInfo.setOnClickListener(this.onOpenUrl);
		} else {
			tvInfo.setVisibility(View.GONE);
		}
		
		// 检查更新
		CheckUpdate update = new CheckUpdate();
		// The version check runs on its own thread so its network query does not block init, and
		// init returns without waiting for the result.
		update.start();
	}
	
	/**
	 * 开始某个Activity
	 */
	private OnClickListener onStartActivity = new OnClickListener(){
		public void onClick(View v) {
			@SuppressWarnings("rawtypes")
			Class cls = (Class)v.getTag();
			Intent intent = new Intent(ctx, cls);
			startActivity(intent);
		}};
		
	private OnClickListener onLearn = new OnClickListener(){
		public void onClick(View v) {
			// When no dictionary is chosen, checkSelectedBook has already shown a toast and opened
			// Course, so this listener only stops.
			if (!checkSelectedBook()){
				return;
			}
			@SuppressWarnings("rawtypes")
			Class cls = (Class)v.getTag();
			Intent intent = new Intent(ctx, cls);
			startActivity(intent);
		}};
	
	/**
	 * 打开URL
	 */
	private OnClickListener onOpenUrl = new OnClickListener(){
		public void onClick(View v) {
			// MainPro turns the stored URL into a Uri, and ACTION_VIEW lets the system choose an
			// app to open it.
			Uri uri = MainPro.GetSparkActivityUrl(GlobalVar.SparkAcitvitys.get(0).Url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
		}};
		
	/**
	 * 检查用户是否已经选择了词典
	 */
	private boolean checkSelectedBook(){
		boolean bSuccess = true;
		// An ID of zero or below means no dictionary is chosen; for example CurrDictID 0 shows the
		// toast, opens Course and returns false.
		if (GlobalVar.CurrDictID <= 0){
			// 提示没有选择课程，并跳转一个课程学习页面
			PubFun.ShowToast(this, R.string.select_book_to_learn_first);
			Intent intent = new Intent(ctx, Course.class);
			startActivity(intent);
			bSuccess = false;
		}
		return bSuccess;
	}
	@Override  
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {  
        super.onActivityResult(requestCode, resultCode, data);  
        switch(requestCode) {  
        // Only request code 1003 together with RESULT_OK leads to doSyn; other codes and results
        // are ignored.
        case 1003:
        	if (resultCode == RESULT_OK) {
        		doSyn();
        	}
        	break;
        }
    }
    
    private void doSyn(){
    	
    }
    
    /**
	 * 设置通知栏显示消息
	 */
	private void setNotice(String url, String ver, StringBuffer detail){
		NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);        
        Notification notification = new Notification(R.drawable.icon,
                getResources().getString(R.string.upgrade), System.currentTimeMillis());
        String info = getResources().getString(R.string.app_name);
        // The version gets a leading V before being placed in the upgrade_hint format; for example
        // ver 2.1 is inserted as V2.1.
        String tickerText = String.format(getResources().getString(R.string.upgrade_hint), "V"+ver);
        Intent m_Intent = new Intent(this, NotificationPendingIntent.class);
        m_Intent.putExtra("downUrl", url);
        m_Intent.putExtra("detail", detail.toString());
        m_Intent.putExtra("upgrade", 264);
        // NEW_TASK lets the activity start from the notification, and CLEAR_TOP brings an existing
        // instance forward by removing activities above it.
        m_Intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        notification.extras.putCharSequence(Notification.EXTRA_TITLE, info);
        notification.extras.putCharSequence(Notification.EXTRA_TEXT, tickerText);
        notification.contentIntent = PendingIntent.getActivity(this, 0, m_Intent, 0);
        // AUTO_CANCEL removes the notice once it is tapped, and DEFAULT_SOUND plays the default
        // sound when it is posted.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.defaults |= Notification.DEFAULT_SOUND;
        // Id 1 is cancelled and then posted again, so a repeat check replaces the earlier upgrade
        // notice instead of adding a second one.
        notificationManager.cancel(1);
        notificationManager.notify(1, notification);
	} 
	    
    /**
     * 检查更新
     *
     */
    private class CheckUpdate extends Thread{
    	public void run(){
    		// The check is skipped when the device is offline or when the installed version name
    		// cannot be read.
    		if (PubFun.isOnline(ctx)){
	    		String curVer = PubFun.getAppVersionName(ctx);
	    		if (curVer != null){
	    			StringBuffer downUrl=new StringBuffer();
	    			StringBuffer newversion=new StringBuffer();
	    			StringBuffer detail=new StringBuffer();
	    			// GetNewVersion fills the three buffers as out-parameters; only a return of 0
	    			// leads to a notice, and any other code is dropped without a message.
	    			int iReturn = MainPro.GetNewVersion(curVer, downUrl, newversion,detail);
	    			if (iReturn == 0){
	    				setNotice(downUrl.toString(), newversion.toString(), detail);
	    			}
	    		}
    		}
    	}
    }
}
