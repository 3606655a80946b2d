/*
 * Hosts the signed-in screens: a left sliding menu holding a LeftMenu fragment and a content area
 * whose fragment setFragment swaps by a numeric tag. The user model arrives as the "SelfInfo"
 * extra and is stored in a static field, which the content fragments are given and from which
 * initSlidingmenu reads the picture, so it must be set before either runs. onCreate also stores
 * the screen density in a static field and logs the display size. Back must be pressed twice
 * within 2000 ms to close the activity, with a handler resetting the first press.
 */
package com.zalrilor.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.Window;
import android.widget.Toast;

import com.zalrilor.fragment.Feedback;
import com.zalrilor.fragment.LeftMenu;
import com.zalrilor.fragment.MessageListView;
import com.zalrilor.fragment.MyAttentionList;
import com.zalrilor.fragment.MyHealthPage;
import com.zalrilor.fragment.MyWatch;
import com.zalrilor.fragment.Setting;
import com.zalrilor.models.UserInfoModel;
import com.zalrilor.myinterface.CheckedChanged;
import com.zalrilor.myinterface.Click;
import com.zalrilor.utils.MyLog;
import com.dortatra.zalrilor.R;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;

public class MainPage extends SlidingFragmentActivity implements Click,CheckedChanged{
	private FragmentManager fragmentManager;
	/**
	 * Public and static, so it can be reached without an instance; it is assigned in
	 * initSlidingmenu.
	 */
	public static SlidingMenu slidingMenu;
	private String result;
	/**
	 * Set from the intent on each onCreate and shared by all instances, since it is static.
	 */
	public static UserInfoModel userInfo = null;
	 /**
	  * Display scale factor relative to 160 dpi, set in onCreate: 1.0 at 160 dpi and 2.0 at 320
	  * dpi.
	  */
	 public static float density;
	private static Handler mHandler;
	/**
	 * Static, so a pending first back press is kept across instances until the handler clears it.
	 */
	private static boolean isQuit = false;

	public void setUserInfo(UserInfoModel userInfo) {
		MainPage.userInfo = userInfo;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main_page);
		// Must come before the fragment below and before initSlidingmenu, since both read
		// userInfo.
		userInfo = (UserInfoModel) getIntent().getSerializableExtra("SelfInfo");
		fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.replace(R.id.main_page_layout ,new MyHealthPage(userInfo,0)).commit();	
		// Runs after fragmentManager is assigned, which the menu transaction needs.
		initSlidingmenu();	
		mHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				// 0x111 is the only message handled; it ends the 2000 ms window for a second back
				// press.
				if (msg.what == 0x111) {
					isQuit = false;
				}
			}	
		};
		  DisplayMetrics metric = new DisplayMetrics(); 
	        getWindowManager().getDefaultDisplay().getMetrics(metric); 
	        int width = metric.widthPixels;     // 屏幕宽度（像素）
	        int height = metric.heightPixels;   // 屏幕高度（像素）
	         density = metric.density;      // 屏幕密度
	        int densityDpi = metric.densityDpi;  // 屏幕密度DPI
	        MyLog.i("lpj", " 宽:"+ width + " 高："+ height + " 密度："+ density + " 密度dpi:"+ densityDpi);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	@Override
	public void toggle() {
		slidingMenu.toggle(true);

	}

	@Override
	public void setFragment(int tag) {
		switch (tag) {
		case 0: // 首页

			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.replace(R.id.main_page_layout ,new MyHealthPage(userInfo,0)).commit();	
			slidingMenu.toggle(true);
			slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
			break;
		case 1: // 关注列表
			FragmentTransaction fragmentTransaction2 = fragmentManager.beginTransaction();
			// The attention list and watch screens get only the user id, while settings and
			// feedback get the whole model.
			fragmentTransaction2.replace(R.id.main_page_layout , new MyAttentionList(userInfo.getData().getId())).commit();	
			slidingMenu.toggle(true);
			slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
			break;
		case 2: // 设备
			FragmentTransaction fragmentTransaction3 = fragmentManager.beginTransaction();
			fragmentTransaction3.replace(R.id.main_page_layout ,new MyWatch(userInfo.getData().getId())).commit();	
			slidingMenu.toggle(true);
			slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
			break;
		case 3: // 消息
			FragmentTransaction fragmentTransaction4 = fragmentManager.beginTransaction();
			fragmentTransaction4.replace(R.id.main_page_layout ,new MessageListView()).commit();	
			slidingMenu.toggle(true);
			slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
			break;

		case 4: // 设置
			FragmentTransaction fragmentTransaction5 = fragmentManager.beginTransaction();
			fragmentTransaction5.replace(R.id.main_page_layout ,new Setting(userInfo)).commit();	
			slidingMenu.toggle(true);
			slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
			break;
			
		case 5: // 反馈
			FragmentTransaction fragmentTransaction6 = fragmentManager.beginTransaction();
			fragmentTransaction6.replace(R.id.main_page_layout ,new Feedback(userInfo)).commit();	
			slidingMenu.toggle(true);
			slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
			break;
		}

	}
	public void initSlidingmenu() {
		slidingMenu = getSlidingMenu();
		slidingMenu.setMode(SlidingMenu.LEFT);
		slidingMenu.setSlidingEnabled(true);
		slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		// A scale of 0 keeps the menu still while the content slides over it; a fade of 0.25 dims
		// it partly during the slide.
		slidingMenu.setBehindScrollScale(0.0f);
		slidingMenu.setFadeDegree(0.25f);
		// The behind layout must be set first, because it holds the menu_layout container that the
		// transaction below targets.
		setBehindContentView(R.layout.slidingmenu_layout);
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		LeftMenu lm = new LeftMenu();
		transaction.replace(R.id.menu_layout,lm).commit();
		// commit() does not attach the fragment at once, so the picture url is handed to the
		// fragment object directly rather than through a view.
		lm.setUrl(userInfo.getData().getPicture());
	}
	@Override
	public void onBackPressed() {
	    exit();
	}
	
	private void exit() {
		// The first press shows a toast and schedules a reset after 2000 ms; a second press before
		// the reset finishes. For example, presses at 0 s and 1.5 s close the screen, while
		// presses at 0 s and 2.5 s just show the toast again.
		if (!isQuit) {
			isQuit = true;
			Toast.makeText(getApplicationContext(),R.string.click_again_to_quit, Toast.LENGTH_SHORT).show();
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					mHandler.sendEmptyMessage(0x111);
				}
			}, 2000);
		} else {
			finish();
		}
	}
}
