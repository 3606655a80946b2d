/*
 * Sends user-profile edits to alterSelfUrl through HttpURLUtil.putRequest, reads the integer
 * "Code" from the JSON reply, shows a matching Toast and returns that code. Both upload methods
 * return -1 when the request or parsing fails before a code is read. setDecimalPoint, separately,
 * attaches a TextWatcher that keeps an EditText's numeric text in shape.
 */
package com.zalrilor.utils;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import com.zalrilor.net.HttpURLUtil;
import com.dortatra.zalrilor.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

public class SelfChangeData {
	public static int alterSelfDataToRemote(Context mContext,int userId,String nameOrigin,String birthOrigin,double heightOrigin,double weightOrigin,boolean genderOrigin,String TAG){
		int code=-1;
		try {
			// Only the name is URL-encoded; the other values are appended as their Java string
			// forms, so a true gender becomes "gender=true".
			nameOrigin = URLEncoder.encode(nameOrigin,"utf-8");
			String params = "userId="+userId+"&name="+nameOrigin+"&birthday="
			+birthOrigin+"&height="+heightOrigin+"&weight="+weightOrigin+"&gender="+genderOrigin;
			try {
				// The same parameter string goes both in the query and in the request body.
				String responseJson =HttpURLUtil.putRequest(NetworkURL.alterSelfUrl+"?"+params, params);
				JSONObject jsonmsg = new JSONObject(responseJson);
				code = jsonmsg.getInt("Code");
				// Codes other than 0, 300 and 500 show no Toast but are still returned.
				switch (code) {// 根据服务器返回的不同状态码给出不同的提示
				case 0:
					Toast.makeText(mContext,
							R.string.alter_success, Toast.LENGTH_SHORT).show();
					break;
				case 300:
					Toast.makeText(mContext,
							R.string.network_error, Toast.LENGTH_SHORT)
							.show();
					break;
				case 500:
					Toast.makeText(mContext,
							R.string.self_message_response_error,
							Toast.LENGTH_SHORT).show();
					break;
				}
			} catch (Exception e) {
				// code holds the server's value here only if the failure came after getInt;
				// otherwise it is still -1.
				Log.d(DebugTAG.TAG, "selfInfo返回的状态码：" + TAG + code);
				Toast.makeText(mContext,
						R.string.unable_to_alter, Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			}
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		return code;
	};
	
	public static int alterSingleChangeToRemote(Context mContext,String params,String TAG){
		int code=-1;
		
		try {
			// params is sent as given, only in the body, with no encoding done here.
			String responseJson =HttpURLUtil.putRequest(NetworkURL.alterSelfUrl, params);
			JSONObject jsonmsg = new JSONObject(responseJson);
			code = jsonmsg.getInt("Code");
			switch (code) {// 根据服务器返回的不同状态码给出不同的提示
			case 0:
				Toast.makeText(mContext,
						R.string.alter_success, Toast.LENGTH_SHORT).show();
				break;
			case 300:
				Toast.makeText(mContext,
						R.string.network_error, Toast.LENGTH_SHORT)
						.show();
				break;
			case 500:
				Toast.makeText(mContext,
						R.string.self_message_response_error,
						Toast.LENGTH_SHORT).show();
				break;
			}
		} catch (Exception e) {
			Log.d(DebugTAG.TAG, "selfInfo返回的状态码：" + TAG + code);
			Toast.makeText(mContext,
					R.string.unable_to_alter, Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
		return code;
	};
	
	/**
	 * 
	 * @param editText
	 *            输入框的内容
	 * @param afterPointCount
	 *            小数点后允许的位数
	 */
	public static void setDecimalPoint(final EditText editText,
			final int afterPointCount) {
		editText.addTextChangedListener(new TextWatcher() {

			public void afterTextChanged(Editable editable) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				// 删除多余输入的字（不会显示出来）
				if (s.toString().contains(".")) { // 有小数 .
					// Digits after the point beyond afterPointCount are cut, so "12.345" with 2
					// becomes "12.34". setText fires this watcher again, and that second pass
					// finds nothing to cut.
					if ((s.length() - 1 - s.toString().indexOf(".")) > afterPointCount) {

						s = s.toString().subSequence(0,
								s.toString().indexOf(".")+afterPointCount+1);
						editText.setText(s);
						editText.setSelection(s.length());
					}
				}

				// A lone "." becomes "0.".
				if (s.toString().trim().substring(0).equals(".")) {
					s = "0" + s;
					editText.setText(s);
					editText.setSelection(s.length());
				}

				// A leading zero may only be followed by ".", so "05" or "00" is cut back to "0".
				if (s.toString().startsWith("0")
						&& s.toString().trim().length() > 1) {
					if (!s.toString().substring(1, 2).equals(".")) {
						editText.setText(s.subSequence(0, 1));
						editText.setSelection(1);
						return;
					}
				}
			}
		});
	}
	
}
