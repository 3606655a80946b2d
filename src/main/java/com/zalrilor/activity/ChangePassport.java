/*
 * Lets the user change their password from three fields: old password, new password and the new
 * password typed again. The confirm click checks the fields in a fixed order and shows the first
 * problem in one error text view. If all checks pass, it sends MD5 hashes of the old and new
 * passwords to the server in a PUT request inside the same click handler. It then shows the
 * outcome in that same error view, and a server code of 0 closes the screen. Each field, together
 * with its image view and the error view, is also passed to MyEditListener.editerListener2.
 */
package com.zalrilor.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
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

public class ChangePassport extends Activity  {

	private EditText mOldPassEdit;
	private EditText mNewPassEdit;
	private EditText mAgainPassEdit;
	private Button mConfirmBtn;
	private ImageView mOldPassEdtBtn;
	private ImageView mNewPassEdtBtn;
	private ImageView mNewPassAgainEdtBtn;
	private TextView mErrorTex;
	private ImageButton backBtn;
	private TextView titleTex;
 	/**
 	 * Defaults to 0 when the launching Intent carries no "userId" extra.
 	 */
 	private Integer userId;
	private CharSequence temp = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_pass);
		initView();
		userId = getIntent().getIntExtra("userId", 0);
		titleTex.setText(R.string.change_pass);
		mConfirmBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String oldPass = mOldPassEdit.getText().toString();
				String newPass = mNewPassEdit.getText().toString();
				String againNewPass = mAgainPassEdit.getText().toString();
				// Only the first failing check is reported. For example, old "abc", new "abc" and
				// again "abd" shows the equal-to-old error, and the mismatch is not mentioned.
				if (oldPass.isEmpty()) {
					mErrorTex.setText(R.string.change_pass_old_pass_empty_error);
				}
				else if (newPass.isEmpty()) {
					mErrorTex.setText(R.string.change_pass_new_pass_empty_error);
				} else if (againNewPass.isEmpty()) {
					mErrorTex.setText(R.string.change_pass_new_pass_again_empty_error);
				}else if(oldPass.equals(newPass)){
					mErrorTex.setText(R.string.new_pass_equal_old_pass_error);
				}else if(!newPass.equals(againNewPass)){
					mErrorTex.setText(R.string.change_pass_new_pass_not_same);
				}
				else {//新密码和再次重复输入密码都不为空
					// code：0代表成功，300代表网络异常，500服务器异常
					int code = -1;
					try {//生成修改密码的参数字符串，发送到服务器并接收返回结果
						// The userId goes in as a decimal string, and both passwords are sent only
						// as their Md5Util hashes.
						String params = "userId=" +String.valueOf(userId)+"&oldPassword="
								+Md5Util.strToMd5(oldPass)+"&newPassword="+Md5Util.strToMd5(newPass);
						// The request runs synchronously in the click handler, so the result is
						// handled before the handler returns.
						String responseJson = HttpURLUtil.putRequest(NetworkURL.changePasswordUrl,params);
						JSONObject jsonRes = new JSONObject(responseJson);//获取返回json对象
						code = jsonRes.getInt("Code");//获取code值
						// Codes other than 0, 300 and 500 leave the error text as it was.
						switch (code) {
						case 0://修改成功
							mErrorTex.setText(R.string.change_pass_success);
							// The success text is set, but finish closes the screen right away.
							finish();
							break;
						case 300://网络异常
							mErrorTex.setText(R.string.network_error);
							break;
						case 500://服务器异常
							mErrorTex.setText(R.string.passport_error);
							break;
						}
					}catch (Exception e) {
						// Every exception is shown as a network error, including a bad response or
						// a missing "Code". The logged code is still -1 unless Code had already
						// been read.
						mErrorTex.setText(R.string.network_error);
						Log.d(DebugTAG.TAG,"ChangePassport返回的状态码："+code); 
						e.printStackTrace();
					}
				}
			}
		});
		
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		//设置旧密码作控制
		MyEditListener.editerListener2(mOldPassEdtBtn, mOldPassEdit, mErrorTex);
		//设置新密码作控制
		MyEditListener.editerListener2(mNewPassEdtBtn, mNewPassEdit, mErrorTex);
		//设置再次输入的新密码作控制
		MyEditListener.editerListener2(mNewPassAgainEdtBtn, mAgainPassEdit, mErrorTex);
	}

	private void initView() {
		mOldPassEdit = (EditText) findViewById(R.id.change_old_pass);
		mNewPassEdit = (EditText) findViewById(R.id.change_new_papp);
		mConfirmBtn = (Button) findViewById(R.id.change_pass_login_btn);
		mAgainPassEdit = (EditText) findViewById(R.id.change_new_papp_again);
		mOldPassEdtBtn = (ImageView) findViewById(R.id.change_old_cancel_btn);
		mNewPassEdtBtn = (ImageView) findViewById(R.id.change_new_pass_cancel_btn);
		mNewPassAgainEdtBtn = (ImageView) findViewById(R.id.change_new_pass_again_cancel_btn);
		mErrorTex = (TextView) findViewById(R.id.change_error_tex);
		backBtn = (ImageButton) findViewById(R.id.title_btn);
		titleTex = (TextView) findViewById(R.id.title_tv);
	}
}
