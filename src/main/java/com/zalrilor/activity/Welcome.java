/*
 * Splash screen that decides where the app starts. It starts the update check, then reads the
 * saved phone number, password and auto-login flag from the "login" preferences. Without
 * auto-login it opens Login after two seconds. With auto-login it posts the stored credentials; on
 * Code 0 a worker thread parses the result, loads the full profile and signals mHandler, which
 * opens MainPage with that profile. Any other code or an exception sends the user to Login.
 */
package com.zalrilor.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Window;

import cn.jpush.android.api.JPushInterface;

import com.baidu.autoupdatesdk.BDAutoUpdateSDK;
import com.baidu.autoupdatesdk.UICheckUpdateCallback;
import com.zalrilor.models.UserInfoModel;
import com.zalrilor.net.HttpURLUtil;
import com.zalrilor.provider.DataProvider;
import com.zalrilor.utils.DebugTAG;
import com.zalrilor.utils.NetworkURL;
import com.dortatra.zalrilor.R;

import org.json.JSONObject;

/**
 * 主页面的上一个单独界面，可理解为fragment主页面的欢迎界面
 * 
 * 
 */
public class Welcome extends Activity {

	private String telNum = null;// 手机号;
	private String pass = null;// 密码
	private boolean isAutoLogin = false;
	private String response = null;
	private UserInfoModel userInfo = null;
	private UserInfoModel detailInfo = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.welcome);

		dialog = new ProgressDialog(this);
		dialog.setIndeterminate(true);// 不确定模式。指在不明确操作执行情况、时长与完成进度的情况下使用，其进度由动画代替呈现
		BDAutoUpdateSDK.uiUpdateAction(Welcome.this, new MyUICheckUpdateCallback());

		// Created on the main thread in onCreate, so the worker thread's message is handled on the
		// UI thread, and MainPage is started from there.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 0x111) {
					Intent intent = new Intent(Welcome.this, MainPage.class);
					intent.putExtra("SelfInfo", detailInfo);
					Log.i("com.zalrilor------->", response);
					startActivity(intent);
					finish();
				}
			};
		};
		SharedPreferences sp = getSharedPreferences("login", Context.MODE_PRIVATE);
		// Missing entries fall back to the literal string "null", and the flag defaults to false,
		// which leads to the delayed Login path.
		telNum = sp.getString("name", "null");
		pass = sp.getString("pass", "null");
		isAutoLogin = sp.getBoolean("login", false);// 取出名字为login的Boolean作为isAutoLogin的值

		if (isAutoLogin == false) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					Intent i = new Intent(Welcome.this, Login.class);
					startActivity(i);
					finish();
				}
			}, 2000);
		} else {
			try {
				// The stored values go as a form-encoded body to the login URL.
				String params = "phonenum=" + telNum + "&" + "password=" + pass;
				response = HttpURLUtil.postRequest(NetworkURL.loginBaseUrl, params);
				int code = new JSONObject(response).getInt("Code");
				Log.d(DebugTAG.TAG, "返回code为----->" + code);

				switch (code) {
				case 0:
					// The worker writes detailInfo before it sends the message, so the handler
					// passes the loaded profile; MainPage opens only if the parsed Code is also 0.
					new Thread(new Runnable() {
						@Override
						public void run() {
							// 解析登录结果并获取用户详细信息
							DataProvider dataProvider = DataProvider.getInstance();
							userInfo = dataProvider.getUserInfoDataFromResult(response);
							detailInfo = dataProvider.getUserInfoData(userInfo.getData().getId());

							if (userInfo.Code == 0) {
								mHandler.sendEmptyMessage(0x111);
							}
						}
					}).start();
					break;

				default:
					// Any non-zero login code opens Login at once, without the two-second delay.
					Intent i = new Intent(this, Login.class);
					startActivity(i);
					finish();
					break;
				}

			} catch (Exception e) {
				e.printStackTrace();
				startActivity(new Intent(this, Login.class));
				finish();
			}

		}
	}

	private Handler mHandler = null;

	private class MyUICheckUpdateCallback implements UICheckUpdateCallback {
		@Override
		public void onCheckComplete() {
			dialog.dismiss();
		}

	}

	private ProgressDialog dialog;

	/**
	 * JPush需要在onResume和onPause中调用的接口
	 */
	@Override
	protected void onResume() {
		JPushInterface.onResume(this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		JPushInterface.onPause(this);
		super.onPause();
	}

}
