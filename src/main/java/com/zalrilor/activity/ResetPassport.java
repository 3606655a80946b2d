/*
 * Sets a new password once the phone number has been verified. Using phonenum and validateCode
 * from the extras, the confirm button posts the MD5 of the typed password to the reset URL. A
 * reply code of 0 starts LoginAsyncTask, which logs in with the same phone and hash, loads the
 * full user info and opens MainPage with it. Failures in that task become Handler messages that
 * put an error text in mErrorTex. onDestroy cancels any running login task, and the back button
 * returns to ForgetPassport.
 */
package com.zalrilor.activity;

import android.app.Activity;
import android.content.Intent;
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
import com.zalrilor.utils.NetworkURL;
import com.caldaren.dialogfragment.DialogShow;
import com.dortatra.zalrilor.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetPassport extends Activity {
	private EditText mPassport;
	private Button mConfirmBtn;
	private TextView mErrorTex;
	private ImageView mCancelBtn;
	private String phonenum;
	private String resetPass;
	/**
	 * Holds the latest reset reply code so the catch block can log it. It keeps its earlier value,
	 * -1 at first, when a request fails before the code is read.
	 */
	private int responseCode=-1;
	private String vertifyCode;
	private ImageButton backBtn;
	private TextView titleTex;
	private LoginAsyncTask mLoginAsyncTask = null;
	private Handler mHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reset_passport);
		initView();
		titleTex.setText(R.string.reset_passport);
		Intent intent = this.getIntent();
		phonenum = intent.getExtras().getString("phonenum");
		vertifyCode = intent.getExtras().getString("validateCode");

		// LoginAsyncTask cannot touch views from its background thread, so it posts these codes to
		// this handler, which runs on the main thread. 0x111, 0x555 and 0x666 all show
		// passport_error; 0x333 shows network_error.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0x111:
					mErrorTex.setText(R.string.passport_error);
					break;
				case 0x333:
					mErrorTex.setText(R.string.network_error);
					break;
				case 0x555:
					mErrorTex.setText(R.string.passport_error);
					break;
				case 0x666:
					mErrorTex.setText(R.string.passport_error);
					break;
				}
			}
		};
		Log.i("phoneNum------->", phonenum);
		MyEditListener.editerListener2(mCancelBtn, mPassport, mErrorTex);
		mConfirmBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clears the previous message first so only this attempt's outcome is shown.
				mErrorTex.setText("");
				resetPass = mPassport.getText().toString();

				if (mPassport.getText().toString().isEmpty()) {
					mErrorTex.setText(R.string.reset_passport_empty_error);
				} else {
					try {
						// Both this request and the follow-up login send Md5Util.strToMd5 of the
						// typed text, never the plain text itself.
						String params = "phonenum=" + phonenum
								+ "&newPassword="
								+ Md5Util.strToMd5(resetPass)
								+ "&validateCode=" + vertifyCode;
						String response = HttpURLUtil.postRequest(
								NetworkURL.resetPassportUrl, params);
						Log.i("ResetPassert----response---->", response);
						JSONObject jsonObj = new JSONObject(response);
						responseCode = jsonObj.getInt("Code");
						// Only 0 and 300 are handled here; any other code leaves mErrorTex blank,
						// as cleared above.
						switch (responseCode) {
						case 0:
							// Same phone and hash as the reset, but under the key "password" for
							// the login endpoint.
							String params1 = "phonenum=" + phonenum
									+ "&password="
									+ Md5Util.strToMd5(resetPass);
							mLoginAsyncTask = new LoginAsyncTask();
							mLoginAsyncTask.execute(params1);
							break;
						case 300:
							mErrorTex.setText(R.string.network_error);
							break;

						}
					} catch (Exception e) {
						mErrorTex.setText(R.string.network_error);
						Log.d(DebugTAG.TAG, "ResetPass返回的code为：" + responseCode);
						e.printStackTrace();
					}
				}
			}
		});

		backBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Goes back by starting ForgetPassport afresh and finishing this screen.
				Intent intent = new Intent(ResetPassport.this,
						ForgetPassport.class);
				startActivity(intent);
				finish();
			}
		});
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		mPassport = (EditText) findViewById(R.id.reset_passport_edit_id);
		mConfirmBtn = (Button) findViewById(R.id.reset_confrim_button_id);
		mErrorTex = (TextView) findViewById(R.id.reset_pass_error);
		mCancelBtn = (ImageView) findViewById(R.id.reset_edit_cancel_btn);
		backBtn = (ImageButton) findViewById(R.id.title_btn);
		titleTex = (TextView) findViewById(R.id.title_tv);

	}

	@Override
	protected void onDestroy() {
		// Cancelling with interruption stops a pending request. Because of the cancel,
		// onPostExecute is not called for that task.
		if (mLoginAsyncTask != null) {
			mLoginAsyncTask.cancel(true);
			mLoginAsyncTask = null;
		}
		super.onDestroy();
	}

	/**
	 * Takes the login parameter string as params[0] and returns the raw reply, which onPostExecute
	 * uses only to close the dialog.
	 */
	class LoginAsyncTask extends AsyncTask<String, Integer, String> {
		private DialogShow show;
		private String response;

		@Override
		protected String doInBackground(String... params) {
			try {
				response = HttpURLUtil.postRequest(NetworkURL.loginBaseUrl,
						params[0]);
				try {
					int code = new JSONObject(response).getInt("Code");
					Log.d(DebugTAG.TAG, "返回code为----->" + code);
					switch (code) {
					case 0:// 登陆成功
						// The login reply supplies the user id. A second call through
						// getUserInfoData fetches the full model passed to MainPage as "SelfInfo".
						DataProvider mDataProvider = DataProvider.getInstance();
						UserInfoModel mLoginInfoModel = mDataProvider
								.getUserInfoDataFromResult(response);
						UserInfoModel mUserInfoModel = mDataProvider
								.getUserInfoData(mLoginInfoModel.getData()
										.getId());
						// The switch has already matched code 0; this checks the Code parsed into
						// the model as well.
						if (mLoginInfoModel.Code == 0) {
							Intent mIntent = new Intent(ResetPassport.this,
									MainPage.class);
							mIntent.putExtra("SelfInfo", mUserInfoModel);
							Log.i("com.zalrilor------->", response);
							startActivity(mIntent);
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
					// A reply that cannot be parsed maps to 0x111, while request failures in the
					// outer catch map to 0x666.
					Log.d(DebugTAG.TAG, "Login解析Json出错-->" + e);
					mHandler.sendEmptyMessage(0x111);
					e.printStackTrace();
				}
			} catch (Exception e) {
				mHandler.sendEmptyMessage(0x666);
				e.printStackTrace();
			}
			return response;
		}

		@Override
		protected void onPreExecute() {
			// Shown on the main thread before the request and dismissed in onPostExecute on any
			// outcome that is not cancelled.
			show = new DialogShow();
			show.show(getFragmentManager(), "Login");
		}

		@Override
		protected void onPostExecute(String result) {
			show.dismiss();
		}

		@Override
		protected void onProgressUpdate(Integer... values) {

		}

	}
}
