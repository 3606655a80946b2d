/*
 * Shows another user's health page by placing MyHealthPage in the other_framelayout container. It
 * is given the UserInfoModel read from the "userinfo" extra and the flag 1.
 */
package com.zalrilor.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;

import com.zalrilor.fragment.MyHealthPage;
import com.zalrilor.models.UserInfoModel;
import com.zalrilor.myinterface.Click;
import com.dortatra.zalrilor.R;

/**
 * 其他用户的健康页面
 *
 */
public class OtherHealthPage extends FragmentActivity implements Click{
	private FragmentManager fragmentManager;
	private UserInfoModel userInfoModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.other_health_page);
		userInfoModel = (UserInfoModel) getIntent().getSerializableExtra("userinfo");
		fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.replace(R.id.other_framelayout, new MyHealthPage(userInfoModel,1)).commit();
	}
	/**
	 * Required by the Click interface; it is left empty, so calls to toggle do nothing in this
	 * activity.
	 */
	@Override
	public void toggle() {
		
	}
}
