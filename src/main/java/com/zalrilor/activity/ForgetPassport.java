/*
 * Runs the first step of a password reset: the user enters a phone number, requests a verification
 * code, then types the code back. The code button fetches a JSON reply whose Data is stored in
 * responseCode, and it starts a 30-second countdown driven by the 0x111 message on mHandler. The
 * confirm button hashes the typed code with Md5Util and compares the hash with that stored value.
 * On a match it opens ResetPassport with the phone number and the stored value, then finishes. The
 * back button returns to Login.
 */
package com.zalrilor.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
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

import com.zalrilor.net.HttpURLUtil;
import com.zalrilor.utils.DebugTAG;
import com.zalrilor.utils.Md5Util;
import com.zalrilor.utils.MyEditListener;
import com.zalrilor.utils.NetworkURL;
import com.dortatra.zalrilor.R;

import org.json.JSONObject;

public class ForgetPassport extends Activity{
	private TextView titleTex;
	private ImageButton backBtn;
	private EditText mTelNum;
	private EditText mLoginCode;
	private Button mAcqLoginCodeBtn;
	private TextView mErrorText;
	private ImageView mPhoneCancelBtn;
	private ImageView mVerCodeCancelBtn;
	private Button confirmBtn;
	private String phoneNum;
	private String vertifyCodeStr;
	/**
	 * Countdown counter. The handler decrements it before displaying it, so starting at 31 shows
	 * 30s first and re-enables the button after 30 ticks.
	 */
	private short curNumFlag = 31;  //写成31秒开始
	/**
	 * Data from the last reply with code 0. It stays null until such a reply arrives, so
	 * confirming before that fails the comparison.
	 */
	private String responseCode;
	private Handler mHandler;
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		// Drops any pending countdown tick so the handler does not update the button after the
		// activity is destroyed.
		if(mHandler.hasMessages(0x111)){
			mHandler.removeMessages(0x111);
		}
		if(!mAcqLoginCodeBtn.isClickable()){
			mAcqLoginCodeBtn.setClickable(true);
			mAcqLoginCodeBtn.setText(R.string.acquire_login_code);
		}
		super.onDestroy();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView, because window features cannot be requested once
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forget_passport);
		initView();
		titleTex.setText(R.string.forget_passport);
		MyEditListener.editerListener2(mPhoneCancelBtn,mTelNum,mErrorText);
		MyEditListener.editerListener2(mVerCodeCancelBtn,mLoginCode,mErrorText);
		//动态完成倒计时
		mHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				if(msg.what == 0x111){
					curNumFlag--;
					if(curNumFlag == 0){
						if(mHandler.hasMessages(0x111)){
							mHandler.removeMessages(0x111);
						}
						mAcqLoginCodeBtn.setText(R.string.acquire_login_code);
						mAcqLoginCodeBtn.setClickable(true);
						mErrorText.setText("");
					}else{
						mAcqLoginCodeBtn.setText(curNumFlag+"s后重发");
						//每隔1秒发送一条消息,递归一下
						mHandler.sendEmptyMessageDelayed(0x111, 1000);
					}
				}
			}
		};
		//绑定监听事件
		confirmBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mErrorText.setTextColor(Color.WHITE);
				mErrorText.setText("");
				phoneNum = mTelNum.getText().toString();
				vertifyCodeStr = mLoginCode.getText().toString();
				// Only emptiness and a minimum of 11 characters are checked, so longer input
				// passes.
				if(phoneNum.isEmpty()){
					mErrorText.setText(R.string.tel_empty_error);
					return;
				}
				if(phoneNum.length()<11){
					mErrorText.setText(R.string.tel_empty_short);
					return;
				}
				if(vertifyCodeStr.isEmpty()){
					mErrorText.setText(R.string.login_code_empty_error);
					return;
				}	
				//md5加密比较验证码字符串
				if(!Md5Util.strToMd5(vertifyCodeStr).equals(responseCode)){
					mErrorText.setText(R.string.login_code_error);
					return;
				}							
				Intent intent = new Intent(ForgetPassport.this,ResetPassport.class);
				Bundle extras = new Bundle();
				extras.putString("phonenum", phoneNum);
				// The stored server value, not the typed code, is passed on as validateCode.
				extras.putString("validateCode", responseCode);
				intent.putExtras(extras);
				startActivity(intent);
				finish();
			}
		});
		mAcqLoginCodeBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mErrorText.setTextColor(Color.WHITE);
				mErrorText.setText("");
				// Reset before each request so a new countdown starts from 30 even when an earlier
				// one was cut short by the catch block.
				curNumFlag = 31;     //初始化
				phoneNum = mTelNum.getText().toString();
				if(phoneNum.isEmpty()){
					mErrorText.setText(R.string.tel_empty_error);
					return;
				}
				if(phoneNum.length()<11){
					mErrorText.setText(R.string.tel_empty_short);
					return;
				}
				try {
					// Disabled before the request so repeated taps cannot start a second request
					// or countdown. It is re-enabled by the countdown reaching zero, by the catch
					// block or by onDestroy.
					mAcqLoginCodeBtn.setClickable(false);
					//这是get请求
					String responseJson = HttpURLUtil.getRequest(NetworkURL.phoneVertifyCodeUrl
							+ phoneNum);
					System.out.println("test----------"+responseJson);
					JSONObject jsonObj = new JSONObject(responseJson);
					//这条消息主要是执行时间倒计时
					mHandler.sendEmptyMessage(0x111);
					int code = jsonObj.getInt("Code");
					switch (code) {
					// Only code 0 stores a value and shows success in green. Any other code leaves
					// responseCode as it was.
					case 0:
						responseCode = jsonObj.getString("Data");
						mErrorText.setText(R.string.vertify_code_success);
						mErrorText.setTextColor(Color.GREEN);
						break;
					case 500:
						mErrorText.setText(R.string.passport_error);
						break;
					case 300:
						mErrorText.setText(R.string.network_error);
						break;
					default:
						break;
					}
				} catch (Exception e) {
					Log.d(DebugTAG.TAG, "ForgetPassport" + "请求资源出错！" + e);
					// Clicks run on the main thread, so a tick queued just before a failing getInt
					// has not been handled yet. Removing it here keeps the button from counting
					// down after an error.
					if (mHandler.hasMessages(0x111)) {
						mHandler.removeMessages(0x111);
					}
					if (!mAcqLoginCodeBtn.isClickable()) {
						mAcqLoginCodeBtn.setClickable(true);
						mErrorText.setText(R.string.unable_to_require_code);
					}
					mAcqLoginCodeBtn.setText(R.string.acquire_login_code);
					e.printStackTrace();
				}
			}
		});
		backBtn.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent =new Intent(ForgetPassport.this, Login.class);
				startActivity(intent);
				finish();
			}
			
		});
		
	}
	
	private void initView() {
		mTelNum = (EditText)findViewById(R.id.tele_num_edit_id);
		mLoginCode = (EditText)findViewById(R.id.vertify_code_edit_id);
		mAcqLoginCodeBtn = (Button)findViewById(R.id.vertify_code_acquire_login_code_id);
		mErrorText = (TextView)findViewById(R.id.forget_login_code_error_id);
		confirmBtn = (Button)findViewById(R.id.forget_confirm_button_id);
		mPhoneCancelBtn = (ImageView)findViewById(R.id.tele_cancel_btn);
		mVerCodeCancelBtn = (ImageView)findViewById(R.id.vertify_code_cancel_btn);
		backBtn = (ImageButton)findViewById(R.id.title_btn);
		titleTex =(TextView)findViewById(R.id.title_tv);
	}
	
	/**
	 * Countdown built on CountDownTimer. onTick shows whole seconds left with a leading zero below
	 * ten, so 9500 ms gives 09s后重发, and onFinish re-enables the button.
	 */
	class Timecount extends CountDownTimer {
		public Timecount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			mAcqLoginCodeBtn.setClickable(true);
			mAcqLoginCodeBtn.setText(R.string.acquire_login_code);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			mAcqLoginCodeBtn.setClickable(false);
			if (millisUntilFinished / 1000 < 10)
				mAcqLoginCodeBtn.setText("0" + millisUntilFinished / 1000 + "s后重发");
			else
				mAcqLoginCodeBtn.setText(millisUntilFinished / 1000 + "s后重发");
		}
	}
}
