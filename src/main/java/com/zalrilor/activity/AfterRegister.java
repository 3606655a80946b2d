/*
 * Collects profile details after sign-up and sends them to the server, then logs in with the phone
 * number and password passed in the launching Intent. The submit click copies the text fields into
 * the string fields and checks that a name was given. It then opens a DialogSubmit confirmation,
 * whose answer comes back through onDialogSubmitListener. That listener calls sendToRemote, and
 * only a server code of 0 starts LoginAsyncTask. On a successful login the task fetches the full
 * user info and opens MainPage with it. The birthday dialog reports back through
 * onDateBirthListener, which fills mBirthStr before submission.
 */
package com.zalrilor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrilor.models.UserInfoModel;
import com.zalrilor.net.HttpURLUtil;
import com.zalrilor.provider.DataProvider;
import com.zalrilor.utils.DebugTAG;
import com.zalrilor.utils.Md5Util;
import com.zalrilor.utils.MyLog;
import com.zalrilor.utils.NetworkURL;
import com.zalrilor.utils.SelfChangeData;
import com.caldaren.dialogfragment.BirthDialog;
import com.caldaren.dialogfragment.DialogShow;
import com.caldaren.dialogfragment.DialogSubmit;
import com.dortatra.zalrilor.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class AfterRegister extends Activity implements BirthDialog.BirthListener, DialogSubmit.DialogSubmitListener {

	private EditText mNameEdt;
	private EditText mHeight;
	private EditText mWeight;
	private RadioGroup mRadioGroup;
	private TextView mBirthTex;
	private Button mSubmitBtn;
	private ImageButton backBtn;
	private TextView titleTex;
	/**
	 * True after the male button is checked and false after the female one; it starts as false, so
	 * "gender=false" is sent if neither button is tapped.
	 */
	private boolean mGender;
	private String mNameStr;
	private String mHeightStr;
	private String mWeightStr;
	/**
	 * Set only by onDateBirthListener; if no date was picked it stays null, and string
	 * concatenation puts "birthday=null" into the request.
	 */
	private String mBirthStr;
	
	/**
	 * Defaults to 0 when the launching Intent carries no "userId" extra.
	 */
	private Integer userId;
	private String phoneNum ;
	private String pass;
	/**
	 * Kept in a field so onDestroy can cancel a login that is still running.
	 */
	private LoginAsyncTask mLoginAsyncTask ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature is requested before the content view is set, as the platform
		// requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.first_register2);
		userId = getIntent().getIntExtra("userId", 0);
		phoneNum = getIntent().getStringExtra("Telephone");
		pass = getIntent().getStringExtra("Password");
		initView();
		titleTex.setText(R.string.first_reg_title);
		mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.first_reg_male:
					mGender = true;
					break;
				case R.id.first_reg_famale:
					mGender = false;
					break;
				default:
					break;
				}
			}
		});
		MyLog.i("lpj", "////// "+mBirthTex);
		mBirthTex.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BirthDialog mBirthDialog = new BirthDialog ();
				mBirthDialog.show(getFragmentManager(), "AfterRegister--->mBirthDialog");
			}
		});
		mSubmitBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mNameStr = mNameEdt.getText().toString();
				mHeightStr = mHeight.getText().toString();
				mWeightStr = mWeight.getText().toString();
				// Only the name is required; an empty height or weight is sent as an empty
				// parameter value.
				if (mNameStr.isEmpty()) {
					Toast.makeText(getApplicationContext(), R.string.first_reg_name_is_must, Toast.LENGTH_SHORT).show();
				}else {
					// Nothing is sent from here: the server call happens only after the dialog
					// reports a positive click to onDialogSubmitListener.
					DialogSubmit mDialog = new DialogSubmit ();
					mDialog.show(getFragmentManager(), "AfterRegister--->submit");
				}
			}
		});
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Back goes to a fresh UserRegister screen and finishes this one, instead of just
				// popping this activity.
				Intent intent = new Intent(AfterRegister.this, UserRegister.class);
				startActivity(intent);
				finish();
			}
		});
	}

	private void initView() {
		mNameEdt = (EditText) findViewById(R.id.first_reg_name_edit);
		mHeight = (EditText) findViewById(R.id.first_reg_height);
		mWeight = (EditText) findViewById(R.id.first_reg_weight);
		mBirthTex = (TextView) findViewById(R.id.first_reg_birth);
		mSubmitBtn = (Button) findViewById(R.id.first_reg_submit_btn);
		backBtn = (ImageButton) findViewById(R.id.title_btn);
		titleTex = (TextView) findViewById(R.id.title_tv);
		mRadioGroup = (RadioGroup) findViewById(R.id.first_reg_radio_group);
		//限制体重输入格式
		SelfChangeData.setDecimalPoint(mWeight,1);
	}

	@Override
	public void onDateBirthListener(int year, int monthOfYear, int dayOfMonth) {
		// monthOfYear arrives zero-based, so 1 is added. For example, 2000, 0, 5 shows as 2000 +
		// year text + 1 + month text + 5 + day text, and it is stored as "2000-1-5" with no zero
		// padding.
		String str = year + getResources().getString(R.string.year) + 
				(monthOfYear + 1) + getResources().getString(R.string.month) + 
				dayOfMonth + getResources().getString(R.string.day);
		mBirthTex.setText(str);
		mBirthStr = year+"-"+(monthOfYear + 1)+"-"+dayOfMonth;
	}
	/**
	 * 发送修改的个人信息到服务端
	 * @return  状态码
	 */
	private int sendToRemote(){
		// Code：0代表成功，300代表网络异常，500服务器异常
		int code = -1;
		try {//生成修改个人信息的参数字符串
			// Only the name is URL-encoded as UTF-8. Height, weight and birthday are appended as
			// they are, and the boolean gender becomes "true" or "false".
			String params = "userId=" +userId+"&name=" +URLEncoder.encode(mNameStr, "utf-8")
					+"&birthday=" +mBirthStr+"&height="+mHeightStr+"&weight="+mWeightStr+"&gender="+mGender;
			Log.i("AfterRegister------->",params);
			try {//发送数据到服务器并接收返回结果，没有结果返回便定为失败
				// Any failure here goes to the catch below: no response, malformed JSON or a
				// missing "Code". If that happens before Code is read, code stays -1.
				String responseJson = HttpURLUtil.putRequest(NetworkURL.alterSelfUrl,params);
				JSONObject jsonRes = new JSONObject(responseJson);//获取返回json对象
				code = jsonRes.getInt("Code");//获取code值
				// Codes other than 0, 300 and 500 show no toast, but they are still returned to
				// the caller.
				switch (code) {
				case 0://修改成功
					Toast.makeText(getApplicationContext(), R.string.alter_success, Toast.LENGTH_SHORT).show();
					break;
				case 300://网络异常
					Toast.makeText(getApplicationContext(), R.string.network_error, Toast.LENGTH_SHORT).show();
					break;
				case 500://服务器异常
					Toast.makeText(getApplicationContext(), R.string.self_message_response_error, Toast.LENGTH_SHORT).show();
					break;
				}
			}catch (Exception e) {
				Toast.makeText(getApplicationContext(), R.string.network_error, Toast.LENGTH_SHORT).show();
				Log.d(DebugTAG.TAG,"selfInfo返回的状态码："+code);
				e.printStackTrace();
			}
		}catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		// The caller treats only 0 as success; every other value, including -1, stops the login
		// step.
		return code;
	}
	
	
	@Override
	public void onDialogSubmitListener(boolean isPositiveBtnClicked) {
		// A negative answer does nothing, and the user stays on the form to edit.
		if(isPositiveBtnClicked) {
			if (sendToRemote() == 0) {
				// The phone number and password come from the launching Intent; the password is
				// hashed with Md5Util before it is added to the login parameters.
				String params = "phonenum="+phoneNum+"&password="+Md5Util.strToMd5(pass);
				mLoginAsyncTask = new LoginAsyncTask();
				mLoginAsyncTask.execute(params);
			}
		}
	}
	

	/**
	 * Posts the login parameters in the background. A DialogShow progress dialog is visible from
	 * onPreExecute until onPostExecute. On code 0 it fetches the user's full info and moves to
	 * MainPage.
	 */
	class LoginAsyncTask extends AsyncTask<String, Integer, String> {

		private String strResult;
		private DialogShow show;
		
		@Override
		protected void onPreExecute() {
			show = new DialogShow ();
			show.show(getFragmentManager(), "AfterRegister");
		}
		
		@Override
		protected String doInBackground(String... params) {
			try {
				// params[0] is the single parameter string passed to execute by
				// onDialogSubmitListener.
				strResult = HttpURLUtil.postRequest(NetworkURL.loginBaseUrl, params[0]);
				try {
					JSONObject jsonRes = new JSONObject(strResult);
					int code = jsonRes.getInt("Code");
					Log.d(DebugTAG.TAG,"返回code为----->"+code);
					switch (code) {
					case 0: //登陆成功了
						DataProvider dataProvider = DataProvider.getInstance();
						// The login response is parsed into a model only to get the user id. The
						// profile is then fetched again by that id, and the second result is what
						// MainPage receives as "SelfInfo".
						UserInfoModel data = dataProvider.getUserInfoDataFromResult(strResult);//直接获取到了返回来得用户信息
						UserInfoModel userInfoData = dataProvider.getUserInfoData(data.getData().getId());
						if (data.Code == 0) { // 服务端判断登陆成功
							Intent mIntent = new Intent(AfterRegister.this, MainPage.class);
							mIntent.putExtra("SelfInfo", userInfoData);
							Log.i("com.zalrilor------->",strResult);
							startActivity(mIntent);
							// Finishing removes this form from the back stack, so pressing back in
							// MainPage does not return here.
							finish();
						}
					    break;
					case 300: //网络异常
						showToast(R.string.network_error);
						break;
					case 500://服务器异常
						showToast(R.string.passport_error);
						break;
					default: 
						showToast(R.string.passport_error);
						break;
					}
				} catch (JSONException e) {
					Log.d(DebugTAG.TAG,"Login解析Json出错-->" + e);
					showToast(R.string.login_server_error);
					e.printStackTrace();
				}
			}  catch (Exception e) {
				showToast(R.string.login_server_error);
				e.printStackTrace();
			}
			return strResult;// 返回结果
		}

		// Toast只能在主线程显示
		private void showToast(final int resId) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(AfterRegister.this, resId, Toast.LENGTH_SHORT).show();
				}
			});
		}

		@Override
		protected void onPostExecute(String result) {
			// Both exception paths in doInBackground are caught, so this runs and closes the
			// dialog after every attempt that is not cancelled.
			show.dismiss();
		}

		@Override
		protected void onProgressUpdate(Integer... values) {

		}
	}
	
	@Override
	protected void onDestroy() {
		// cancel(true) interrupts the worker thread. A cancelled AsyncTask skips onPostExecute, so
		// nothing touches the finished activity afterwards.
		if (mLoginAsyncTask != null) {
			mLoginAsyncTask.cancel(true);
			mLoginAsyncTask = null;
		}
		super.onDestroy();
	}
}
