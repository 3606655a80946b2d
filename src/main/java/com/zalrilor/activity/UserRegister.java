/*
 * Collects a phone number, an SMS verification code and a password, and registers a new account.
 * The code button's listener asks the server to send an SMS, stores the returned hash in
 * responseRegCode, and starts a Handler countdown that keeps the button disabled. The register
 * button's listener checks the fields in order and compares the MD5 of the typed code with that
 * stored hash. It then runs getDataTask to post the registration off the UI thread. On success the
 * task opens AfterRegister, and the back button returns to Login.
 */
package com.zalrilor.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrilor.models.UserInfoModel;
import com.zalrilor.net.HttpURLUtil;
import com.zalrilor.provider.DataProvider;
import com.zalrilor.utils.DebugTAG;
import com.zalrilor.utils.Md5Util;
import com.zalrilor.utils.MyEditListener;
import com.zalrilor.utils.MyLog;
import com.zalrilor.utils.NetworkURL;
import com.caldaren.dialogfragment.DialogShow;
import com.dortatra.zalrilor.R;

import org.json.JSONObject;

/**
 * 用户注册界面Activity，即填写手机号、密码及短信验证码界面
 * 
 */
public class UserRegister extends Activity {

	private int userId;// 用户注册成功后得到的id值
	private EditText mTelphoneEdt, mPassportEdt, mVertifyCodeEdt;// 手机号，密码，验证码输入框
	private Button mReqVerCodeBtn,// 获取短信验证码按钮，注册按钮
			mRegisterBtn;
	private ImageButton backBtn;// 左上角返回按钮
	private ImageView mPhoneCancelBtn, mVertifyCodeCancelBtn, mPassCancelBtn;// 手机号输入框，验证码输入框，密码输入框的“叉”
	private TextView titleTex,// 标题文字TextView
			mErrorTex;// 输入手机号，验证码，密码错误的提醒
	/**
	 * Countdown value shown on the code button; the first tick turns 31 into 30, and the button is
	 * enabled again when it reaches 0.
	 */
	private short curNumFlag = 31;// 手机获取验证码后冻结按钮30s的计数标记
	private boolean normalFlag = true;
	/**
	 * Hash of the SMS code sent back by the server; it stays null until a request returns Code 0,
	 * and since String.equals(null) is false, registering before that is rejected as a wrong code.
	 */
	private String responseRegCode;// 获取短信验证码返回的结果

	DialogShow show;// 进度条.

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_register);
		initView();
		titleTex.setText(R.string.user_register);
		MyEditListener.editerListener2(mPhoneCancelBtn, mTelphoneEdt, mErrorTex);
		MyEditListener.editerListener2(mVertifyCodeCancelBtn, mVertifyCodeEdt, mErrorTex);
		MyEditListener.editerListener2(mPassCancelBtn, mPassportEdt, mErrorTex);

		// Handler：用于冻结按钮30s，计时器时间到后解除冻结
		mHandler = new Handler() {
			@Override
			public void handleMessage(android.os.Message msg) {
				// 0x111 is the only message used: each one decrements the count, relabels the
				// button and queues the next tick one second later.
				if (msg.what == 0x111) {
					curNumFlag--;
					mReqVerCodeBtn.setText(curNumFlag + "s后重发");
					// The next tick is queued before the zero check, so the removeMessages below
					// is what ends the loop; without it the count would keep running below zero.
					mHandler.sendEmptyMessageDelayed(0x111, 1000);
					if (curNumFlag == 0) {
						if (mHandler.hasMessages(0x111)) {
							mHandler.removeMessages(0x111);
						}
						mReqVerCodeBtn.setClickable(true);
						mReqVerCodeBtn.setText(R.string.acquire_vertify_code);
						mErrorTex.setText("");
					}
				}
			};
		};
		// 获取短信验证码按钮的点击事件监听器
		mReqVerCodeBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mErrorTex.setTextColor(Color.RED);
				// Reset before validation so each new countdown starts again from 30.
				curNumFlag = 31;
				mErrorTex.setText("");
				String phoneNum = mTelphoneEdt.getText().toString();
				if (phoneNum.isEmpty()) {
					mErrorTex.setText(R.string.tel_empty_error);
				} else if (phoneNum.length() < 11) {
					mErrorTex.setText(R.string.tel_empty_short);
				} else {
					try {
						// The button is disabled and the countdown started before the request, so
						// the button stays locked for the whole wait; the catch block undoes both
						// if anything throws.
						mReqVerCodeBtn.setClickable(false);
						mHandler.sendEmptyMessage(0x111);
						String responseJson = HttpURLUtil.getRequest(NetworkURL.registerCodeUrl + phoneNum);
						System.out.println("userRegister------>" + responseJson);
						JSONObject jsonObj = new JSONObject(responseJson);
						int code = jsonObj.getInt("Code");
						// Code 0 means the SMS was sent, and Data carries the hash used later to
						// check the typed code; 500 and 300 map to error texts, and any other code
						// leaves the message empty.
						switch (code) {
						case 0:
							mErrorTex.setText(R.string.vertify_code_success);
							mErrorTex.setTextColor(Color.GREEN);
							responseRegCode = jsonObj.getString("Data");
							break;
						case 500:
							mErrorTex.setText(R.string.passport_error);
							break;
						case 300:
							mErrorTex.setText(R.string.network_error);
							break;
						default:
							break;
						}
					} catch (Exception e) {
						// Any failure, including an unreadable response or a missing Code, stops
						// the countdown and enables the button again so the user can retry at
						// once.
						if (mHandler.hasMessages(0x111)) {
							mHandler.removeMessages(0x111);
						}
						mReqVerCodeBtn.setText(R.string.acquire_vertify_code);
						Log.d(DebugTAG.TAG, "用户注册界面，返回手机验证码error" + e);
						if (!mReqVerCodeBtn.isClickable()) {
							mReqVerCodeBtn.setClickable(true);
							mReqVerCodeBtn.setText(R.string.acquire_vertify_code);
						}
						mErrorTex.setText(R.string.unable_to_require_code);
						e.printStackTrace();
					}
				}
			}
		});
		// 注册按钮的点击事件监听器
		mRegisterBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mErrorTex.setTextColor(Color.RED);
				mErrorTex.setText("");
				String phoneNum = mTelphoneEdt.getText().toString(),
						vertifyCode = mVertifyCodeEdt.getText().toString(), password = mPassportEdt
								.getText().toString();
				if (phoneNum.isEmpty()) {
					mErrorTex.setText(R.string.tel_empty_error);
				} else if (phoneNum.length() < 11) {
					mErrorTex.setText(R.string.tel_empty_short);
				} else if (vertifyCode.isEmpty()) {
					mErrorTex.setText(R.string.vertify_code_empty_error);
				} else if (!Md5Util.strToMd5(vertifyCode).equals(responseRegCode)) {
					mErrorTex.setText(R.string.vertify_code_wrong);
				} else if (password.isEmpty()) {
					mErrorTex.setText(R.string.pass_empty_error);
				} else {

					try {

						// Password and code are sent as MD5 hashes and the phone number as typed,
						// all in one form-encoded string for DataProvider.register.
						String params = "phonenum=" + phoneNum + "&password="
								+ Md5Util.strToMd5(password) + "&validateCode="
								+ Md5Util.strToMd5(vertifyCode);

						MyLog.i("lpj", "  phonenum=" + phoneNum);
						// The registration call runs on the task's worker thread, and its result
						// is handled back on the UI thread.
						new getDataTask(params).execute();

					} catch (Exception e) {

						show.dismiss();

						if (mHandler.hasMessages(0x111)) {
							mHandler.removeMessages(0x111);
						}
						mReqVerCodeBtn.setText(R.string.acquire_vertify_code);
						mErrorTex.setText(R.string.unable_to_register);
						Log.d(DebugTAG.TAG, "用户注册界面，返回手机验证码error" + e);
						if (!mReqVerCodeBtn.isClickable()) {
							mReqVerCodeBtn.setClickable(true);
							mReqVerCodeBtn.setText(R.string.acquire_vertify_code);
						}
						e.printStackTrace();
					}
				}
			}
		});

		backBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Starts a new Login screen and removes this one.
				Intent intent = new Intent(UserRegister.this, Login.class);
				startActivity(intent);
				finish();
			}
		});
	}

	// 初始化界面视图
	private void initView() {
		mTelphoneEdt = (EditText) findViewById(R.id.tele_num_edit_id);
		mVertifyCodeEdt = (EditText) findViewById(R.id.vertify_code_edit_id);
		mPassportEdt = (EditText) findViewById(R.id.passport_edit_id);
		mReqVerCodeBtn = (Button) findViewById(R.id.vertify_code_acquire_login_code_id);
		mErrorTex = (TextView) findViewById(R.id.user_reg_vertify_code_err_id);
		mRegisterBtn = (Button) findViewById(R.id.user_reg_register_button_id);
		backBtn = (ImageButton) findViewById(R.id.title_btn);
		mPhoneCancelBtn = (ImageView) findViewById(R.id.tele_cancel_btn);
		mVertifyCodeCancelBtn = (ImageView) findViewById(R.id.vertify_code_cancel_btn);
		mPassCancelBtn = (ImageView) findViewById(R.id.passport_cancel_btn);
		titleTex = (TextView) findViewById(R.id.title_tv);
	}

	// 验证码倒计时用的Handler
	private Handler mHandler;

	@Override
	protected void onDestroy() {
		// Drops pending ticks so the handler stops rescheduling itself once the activity is
		// destroyed.
		if (mHandler.hasMessages(0x111)) {
			mHandler.removeMessages(0x111);
		}
		if (mReqVerCodeBtn.isClickable() == false) {
			mReqVerCodeBtn.setClickable(true);
			mReqVerCodeBtn.setText(R.string.acquire_vertify_code);
		}
		super.onDestroy();
	}

	/********************************************************* 用户注册 **********************************************************************/
	class getDataTask extends AsyncTask<Void, String, Void> {
		private String params;
		UserInfoModel userInfoModel;

		public getDataTask(String params) {
			this.params = params;
		}

		@Override
		protected Void doInBackground(Void... params) {
			DataProvider dataProvider = DataProvider.getInstance();
			userInfoModel = dataProvider.register(this.params);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// A non-zero Code shows the server's Des text and leaves the form open for another
			// try. Code 0 passes the new id, the phone number and the typed plain password to
			// AfterRegister, then closes this screen.
			if (userInfoModel.Code != 0) {
				mErrorTex.setText(userInfoModel.Des);
			} else {
				Intent intent = new Intent(UserRegister.this, AfterRegister.class);
				intent.putExtra("userId", userInfoModel.Data.Id);
				intent.putExtra("Telephone", mTelphoneEdt.getText().toString());
				intent.putExtra("Password", mPassportEdt.getText().toString());
				startActivity(intent);
				finish();
			}
		}
	}

}
