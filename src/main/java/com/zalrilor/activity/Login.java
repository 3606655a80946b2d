/*
 * Signs a user in with a phone number and password, prefilling the number from the "login"
 * preferences saved by an earlier sign-in. The login button first checks input locally: a
 * non-empty number of at least 11 characters, a non-empty password, and a connection. It then
 * posts the number and the MD5 hash of the password to the login URL in LoginAsyncTask. On a reply
 * Code of 0 it loads the user's detail record, opens MainPage with it, saves the number and hash,
 * and closes; other codes and failures post a message to mHandler, which sets the error text on
 * the main thread. The forgot-password and register links open their screens and close this one.
 */
package com.zalrilor.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.InstrumentedActivity;

import com.zalrilor.models.UserInfoModel;
import com.zalrilor.net.HttpURLUtil;
import com.zalrilor.net.NetInfo;
import com.zalrilor.provider.DataProvider;
import com.zalrilor.utils.DebugTAG;
import com.zalrilor.utils.Md5Util;
import com.zalrilor.utils.MyEditListener;
import com.zalrilor.utils.NetworkURL;
import com.dortatra.zalrilor.R;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class Login extends InstrumentedActivity {
	private EditText mTelphoneNum;
	private EditText mPassport;
	private TextView forgetPassTex;
	private TextView registerTex;
	private TextView mErrorTex;
	private ImageView mPhoneCancelBtn;
	private ImageView mPassCancelBtn;
	private Button mLoginBtn;
	private Button mTestBtn;
	private static String curPhoneEditTex;
	private static String curPassEditTex;
	/**
	 * Receives error codes from the background task, because the error view may only be changed on
	 * the main thread.
	 */
	private Handler mHandler;
	/**
	 * Kept so onDestroy can cancel a request still in flight.
	 */
	private LoginAsyncTask mLoginAsyncTask = null;
	private RelativeLayout mProgress;
	String telNum;
	String pass;
	boolean isLogin;
	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A window feature must be requested before any content is set, so this comes before
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login3);	
		initView();	
		// Same file and keys that doInBackground writes after a good login; "pass" there holds the
		// MD5 hash, not the typed password.
		SharedPreferences sp = getSharedPreferences("login",MODE_PRIVATE); 
		isLogin = sp.getBoolean("login", false);
		 // "name" is null until a first successful login, and setText(null) leaves the field
		 // empty.
		 telNum = sp.getString("name", null);
		 pass = sp.getString("pass", null);
		 mTelphoneNum.setText(telNum);
		 mTelphoneNum.requestFocus();
		 MyEditListener.editerListener2(mPhoneCancelBtn,mTelphoneNum,mErrorTex);		 
		 MyEditListener.editerListener2(mPassCancelBtn,mPassport,mErrorTex);
		mHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				// The task sends 0x111 when the reply is not valid JSON, 0x666 when the request
				// throws, 0x333 for server Code 300, and 0x555 for 500 or any other code; only
				// 0x333 shows the network message, and all the rest show the password error.
				switch (msg.what) {
				case 0x111: // JSON 解析出错
					mErrorTex.setText(R.string.passport_error);
					break;
					
				case 0x666: // 请求出错
					mErrorTex.setText(R.string.passport_error);
					break;
					
				case 0x333:
					mErrorTex.setText(R.string.network_error);
					break;
				case 0x555:
					mErrorTex.setText(R.string.passport_error);
					break;
				default:
					break;
				}
				
			}
		};
		   /*************忘记密码*************/
		forgetPassTex.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {				
				Intent intent = new Intent(Login.this,ForgetPassport.class);
				startActivity(intent);
				finish();
			}
		});
		/*************
		 * 快速注册账号 
		 * ****************/
		registerTex.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(Login.this,UserRegister.class);
				
				startActivity(intent);
				finish();
			}
		});
		/*************
		 * 点击登录 
		 * ****************/
		
		mLoginBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				mLoginBtn.requestFocus();// 获取焦点
				// Clears the previous error first, so only the problem found by this click is
				// shown.
				mErrorTex.setText("");
				telNum = mTelphoneNum.getText().toString();
				pass = mPassport.getText().toString();
				if(telNum.isEmpty()){
					mErrorTex.setText(R.string.tel_empty_error);					
				}
				else if(telNum.length()<11){
					mErrorTex.setText(R.string.tel_empty_short);	
				}
				else if(pass.isEmpty()){
					mErrorTex.setText(R.string.pass_empty_error);				
				}
				else{										
					if(NetInfo.isConnect(getApplicationContext())){						
						// Only the hash of the password goes in the body; the number is inserted
						// without URL encoding.
						String params = "phonenum="+telNum+"&password="+ Md5Util.strToMd5(pass);					
						mLoginAsyncTask = new LoginAsyncTask();					
						mLoginAsyncTask.execute(params);
					}else{
						mErrorTex.setText(R.string.network_error);					
					}
				}			
			}
		});		
	}
	
	@Override
	protected void onDestroy() {
		if(mLoginAsyncTask != null){
			// cancel(true) asks AsyncTask to interrupt the worker thread, and the reference is
			// dropped so the task is not reused.
			mLoginAsyncTask.cancel(true);
			mLoginAsyncTask = null;
		}
		super.onDestroy();
	}
	/*******
	 * UI初始化
	 * **********/
	private void initView(){

		mProgress = (RelativeLayout) findViewById(R.id.progress);
		forgetPassTex=(TextView) findViewById(R.id.forget_passport_id);
		registerTex =(TextView) findViewById(R.id.register_id);
		mErrorTex =(TextView) findViewById(R.id.pass_error_id);
		mTelphoneNum = (EditText) findViewById(R.id.tele_num_edit_id);
		mPassport =(EditText) findViewById(R.id.passport_edit_id);
		mLoginBtn =(Button) findViewById(R.id.login_button_id);
		mPhoneCancelBtn = (ImageView)findViewById(R.id.tele_cancel_btn);
		mPassCancelBtn = (ImageView)findViewById(R.id.passport_cancel_btn);
	}
	/*****************
	 * 登录login的异步链接
	 * *****************/
	
	class LoginAsyncTask extends AsyncTask<String, Integer, String >{
		private String response;

		@Override
		protected  String doInBackground(String... params) {
			
			try {
				// A failure here falls to the outer catch and becomes message 0x666, while a bad
				// body falls to the inner catch and becomes 0x111.
				response = HttpURLUtil.postRequest(NetworkURL.loginBaseUrl,params[0]);				
				try {
					JSONObject jsonObject = new JSONObject(response);
					// getInt throws JSONException when "Code" is missing or not a number, which
					// shows the parse error.
					int code = jsonObject.getInt("Code");
					Log.d(DebugTAG.TAG, "返回code为----->"+code);
					switch (code) {
					case 0:
						DataProvider dataProvider = DataProvider.getInstance();
						UserInfoModel userInfo = dataProvider.getUserInfoDataFromResult(response);
						// A second request fetches the full user record by the id from the login
						// reply; that record, not the login reply, is what MainPage receives.
						UserInfoModel detailInfo = dataProvider.getUserInfoData(userInfo.getData().getId());
						// If the parsed model's Code is not 0, nothing is started or saved, and
						// only the progress overlay hides afterwards.
						if(userInfo.Code ==0){							
							Intent intent = new Intent(Login.this,MainPage.class);
							intent.putExtra("SelfInfo", detailInfo);						
							Log.i("com.zalrilor------->", response);				
							startActivity(intent);
							SharedPreferences sharedPreferences = getSharedPreferences("login",MODE_PRIVATE);
							SharedPreferences.Editor editor = sharedPreferences.edit();
							editor.putBoolean("login", true);
							editor.putString("name", telNum);
							// Saves the hash of the password captured at click time, matching what
							// was sent to the server.
							editor.putString("pass", Md5Util.strToMd5(pass));
							editor.commit();
							finish();
						}
						break;
					case 300:
						mHandler.sendEmptyMessage(0x333);
						
						break;
					case 500:
						mHandler.sendEmptyMessage(0x555);
						
						break;
					default:
						mHandler.sendEmptyMessage(0x555);
						break;
					}
				} catch (JSONException e) {
					Log.d(DebugTAG.TAG, "Login解析Json出错-->"+e);
					mHandler.sendEmptyMessage(0x111);
					e.printStackTrace();
				}

			} catch (Exception e) {
				mHandler.sendEmptyMessage(0x666);
				e.printStackTrace();
			}
			// The response is returned, but onPostExecute does not use it; results reach the UI
			// only through startActivity or mHandler.
			return response;
			
		}
		@Override
		protected void onPreExecute() {
			mProgress.setVisibility(View.VISIBLE);
		}
		@Override
		protected void onProgressUpdate(Integer... values) {
						
		}
		
		/**
		 * Runs after every completed doInBackground, success or error, so the overlay hides in
		 * each of those cases; a cancelled task gets onCancelled instead.
		 */
		@Override
		protected void onPostExecute(String result) {
			mProgress.setVisibility(View.GONE);
		
		}		
	}
}
