/*
 * Lets the user change their display name. onCreate fills the field from the "Name" extra and
 * wires the buttons. Every exit hands the launching Intent back through setResult with a "Name"
 * extra. Back, the back button and an unchanged save all return the original name. A changed name
 * must pass the emptiness check and isMatch, and is then sent through SelfChangeData. Only a zero
 * reply from that call returns the new name and closes the screen. The shared intent and
 * nameOrigin fields tie these paths together.
 */
package com.zalrilor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrilor.utils.SelfChangeData;
import com.dortatra.zalrilor.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * 修改姓名名称
 * 
 */
public class NameAlter extends Activity {

	private ImageButton backBtn;
	private TextView titleTex;
	private Intent intent;
	/**
	 * Passed back on every exit. 0 is the value of Activity.RESULT_CANCELED, so the caller cannot
	 * tell a save from a cancel by the code alone and must read the "Name" extra.
	 */
	private final int RESULT_CODE = 0;
	private EditText mEditText;
	private ImageView cancelImageBtn;
	private TextView introTex;
	private String nameOrigin;
	private Button sendBtn;

	/**
	 * Is -1 when the launching Intent has no "userId" extra; the value is sent in the request as
	 * it stands.
	 */
	private int userId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.alter_self_info);
		initView();
		// The launching Intent is kept and reused as the result Intent, so its other extras travel
		// back to the caller as well.
		intent = getIntent();
		userId = intent.getIntExtra("userId", -1);
		nameOrigin = intent.getStringExtra("Name");
		mEditText.setText(nameOrigin);
		mEditText.requestFocus();

		bindClickListener();

	}

	@Override
	public void onBackPressed() {
		// Returning the original name lets the caller overwrite its copy without checking whether
		// anything changed.
		intent.putExtra("Name", nameOrigin);
		setResult(RESULT_CODE, intent);
		finish();
	}

	private void initView() {
		backBtn = (ImageButton) findViewById(R.id.fr_title_img1);
		titleTex = (TextView) findViewById(R.id.fr_title_tv);
		sendBtn = (Button)findViewById(R.id.fr_title_img2);
		sendBtn.setText(R.string.save);
		titleTex.setText(R.string.alter_name);
		mEditText = (EditText) findViewById(R.id.alter_edit);
		cancelImageBtn = (ImageView) findViewById(R.id.alter_cancel_btn);
		introTex = (TextView) findViewById(R.id.alter_intro);
		mEditText.setInputType(InputType.TYPE_CLASS_TEXT);
		introTex.setText(this.getString(R.string.alter_name_intro));
	}

	private void bindClickListener() {
		backBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				intent.putExtra("Name", nameOrigin);
				setResult(RESULT_CODE, intent);
				finish();
			}
		});
		
		sendBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String strName = mEditText.getText().toString();	
				// Checked before emptiness, so an empty field when the original name was also
				// empty counts as unchanged and closes without a request.
				if(strName.equals(nameOrigin)){
					intent.putExtra("Name", nameOrigin);
					setResult(RESULT_CODE, intent);
					finish();
				}else if(strName.isEmpty()){
					Toast.makeText(getApplicationContext(), R.string.can_not_empty, Toast.LENGTH_SHORT).show();
				}else if(!isMatch(strName)){
					Toast.makeText(getApplicationContext(), R.string.input_contain_error, Toast.LENGTH_SHORT).show();
				}else{				
					String strPost;
					try {
						// Only the name is URL-encoded as UTF-8, and the other profile fields are
						// left blank, e.g. "userId=7&name=Tom3&birthday=&height=&weight=&gender=".
						strPost = "userId="+userId+"&name="+URLEncoder.encode(strName, "utf-8")+"&birthday=&height=&weight=&gender=";
						Log.i("NameALter-----params", strPost);
						int num = SelfChangeData.alterSingleChangeToRemote(getApplicationContext(), strPost, "NameAlter");
						// Any non-zero result keeps the screen open, and this method shows no
						// message for it.
						if(num == 0){
							intent.putExtra("Name", strName);
							setResult(RESULT_CODE, intent);
							finish();
						}
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					
				}
			}
		});

		cancelImageBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only clears the field; nothing is saved or returned.
				mEditText.setText("");
			}
		});

	}

	/*
	 * 过滤含有特殊字符的字符串
	 */
	/**
	 * @param str
	 * @throws PatternSyntaxException
	 */
	public static String StringFilter(String str)
			throws PatternSyntaxException {
		// 清除掉所有特殊字符
		String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？_]";
		// Every character in the class is removed, then the ends are trimmed. The ASCII space is
		// not in the class, so " A@b c! " becomes "Ab c".
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(str);
		return m.replaceAll("").trim();
	}

	/*
	 * 只允许字母、数字和汉字
	 */
	public static boolean isMatch(String str) {
		// Anchored with one-or-more, so an empty string fails. "Tom3" matches, while "Tom 3" fails
		// on the space and "Tom_3" on the underscore.
		String regex = "^[a-z0-9A-Z\u4e00-\u9fa5]+$";
		return str.matches(regex);
	}

}
