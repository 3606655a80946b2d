/*
 * Side menu fragment with a radio group and an avatar image. Each menu selection goes to the host
 * activity as an index from 0 to 5, and the avatar is loaded over the network. getInstance hands
 * out one shared instance until onDestroy releases it. The host must implement CheckedChanged,
 * which onAttach casts to. setUrl should run before the view is created, because onCreateView
 * appends url to the base URL. changePortrait uses mImageView, which exists only after
 * onCreateView has run.
 */
package com.zalrilor.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.zalrilor.myinterface.ChangeAvatar;
import com.zalrilor.myinterface.CheckedChanged;
import com.zalrilor.utils.BitmapHelp;
import com.zalrilor.utils.Constants;
import com.zalrilor.utils.MyLog;
import com.dortatra.zalrilor.R;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapCommonUtils;

/**
 * 侧滑菜单
 */
@SuppressLint("ValidFragment")
public class LeftMenu extends Fragment implements RadioGroup.OnCheckedChangeListener,ChangeAvatar{

	// 菜单选择回调
	private CheckedChanged changed;
	// 菜单按钮,实现组装RadioButton
	private RadioGroup group;
	
	/**
	 * One shared instance while it lives; onDestroy lets it go, so it keeps no views or activity
	 * alive after the activity goes away.
	 */
	private static LeftMenu instance;
	
	/**
	 * Synchronized so that two threads cannot each create an instance while none exists.
	 */
	public static synchronized LeftMenu getInstance(){
		if(instance!=null){
			
			MyLog.i("lpj", "instance yes");
			return instance;
		}else{
			
			MyLog.i("lpj", "instance no ");
			instance = new LeftMenu();
			return instance;
		}
	}
	
	private String url ;
	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	// 头像
	private ImageView mImageView ;
	
	public static BitmapUtils bitmapUtils;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		
		View rootView = inflater.inflate(R.layout.slidingmenu, null);

		// 注册菜单图片和菜单事件
		mImageView = (ImageView) rootView.findViewById(R.id.slidingmenu_img);
		group      = (RadioGroup) rootView.findViewById(R.id.slidingmenu_radiogroup);
		// 监听菜单选择
		group.setOnCheckedChangeListener(this);
		
		// The static bitmapUtils is reconfigured on every onCreateView; with the memory cache off,
		// only the disk cache keeps downloaded avatars between displays.
		bitmapUtils = BitmapHelp.getBitmapUtils(getActivity());
    	bitmapUtils.configDefaultLoadingImage(R.drawable.pagebg);
    	bitmapUtils.configDefaultLoadFailedImage(R.drawable.portrait_man_100);
    	// RGB_565 stores two bytes per pixel instead of four, and the largest bitmap is capped at
    	// the screen size scaled down by 3.
    	bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565); 
    	bitmapUtils.configDefaultBitmapMaxSize(BitmapCommonUtils.getScreenSize(getActivity()).scaleDown(3));
        
        bitmapUtils.configDiskCacheEnabled(true);
        bitmapUtils.configMemoryCacheEnabled(false);
        
		//从网络上获取头像
        bitmapUtils.display(mImageView, Constants.BASE_URL+url);
        
		return rootView;
	}
	
	// 菜单选择事件,可按不同的菜单跳转
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		
		
		// Only the six menu ids map to indices and any other id is ignored; the listener fires
		// only when the checked button changes, so tapping the already checked item sends nothing.
		switch (checkedId) {
		case R.id.slidingmenu_my_health:

			changed.setFragment(0);
			break;

		case R.id.slidingmenu_my_attention:

			changed.setFragment(1);
			break;

		case R.id.slidingmenu_my_watch:

			changed.setFragment(2);
			break;

		case R.id.slidingmenu_message:

			changed.setFragment(3);
			break;

		case R.id.slidingmenu_setting:

			changed.setFragment(4);
			break;
			
		case R.id.slidingmenu_feedback:
			
			changed.setFragment(5);
			break;

		default:
			break;
		}
	}


	@Override
	public void onAttach(Activity activity) {
		
		changed = (CheckedChanged) activity;
		
		super.onAttach(activity);
	}

	@Override
	public void changePortrait(String path) {
		
		MyLog.i("lpj", "leftmune");
		// decodeFile returns null for a file it cannot decode, and setting null leaves the avatar
		// empty.
		Bitmap bitmap = BitmapFactory.decodeFile(path);
		mImageView.setImageBitmap(bitmap);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The shared reference is cleared only while it still points to this fragment, so
		// destroying an older copy does not drop a newer one.
		if (instance == this) {
			instance = null;
		}
	}


}
