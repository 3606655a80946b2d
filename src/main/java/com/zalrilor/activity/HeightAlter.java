/*
 * Lets the user edit their height. The current value arrives in the Height extra and is shown in a
 * number-only field. The save button validates the new value before sending it to the server
 * through SelfChangeData. Every exit puts a Height extra on the incoming intent and returns it
 * with result code 1. It holds the original height on back or when the value is unchanged, and the
 * new height only after the server reports code 0.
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

public class HeightAlter extends Activity{

	/**
	 * Passed as the resultCode on every exit, so the caller has to check for 1.
	 */
	private final int RESULT_CODE = 1;
	private ImageButton backBtn;
	private TextView titleTex;
	private Button sendBtn;
	private EditText mEditText;
	private ImageView cancelImageBtn;
	private TextView introTex;
	private Intent intent;
	private int heightOrigin;  //原身高
	private int userId;
	/**
	 * Inclusive bounds accepted on save, so 30 and 250 are both allowed.
	 */
	private final int MAX_NUMBER = 250;
	private final int MIN_NUMBER = 30;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.alter_self_info);
		initView();
		intent = getIntent();
		userId = intent.getIntExtra("userId", -1);
		// Defaults to 0 when the caller sends no Height, so the field then starts at 0.
		heightOrigin = intent.getIntExtra("Height", 0);
		mEditText.setText(heightOrigin+"");
		mEditText.requestFocus();
		bindClickListener();
	}
	
	@Override
	public void onBackPressed() { 
		intent.putExtra("Height", heightOrigin);
		setResult(RESULT_CODE,intent);
		finish();
	}

	private void initView() {
		backBtn = (ImageButton)findViewById(R.id.fr_title_img1);
		titleTex = (TextView)findViewById(R.id.fr_title_tv);
		sendBtn = (Button)findViewById(R.id.fr_title_img2);
		sendBtn.setText(R.string.save);
		titleTex.setText(R.string.alter_height);
		mEditText = (EditText)findViewById(R.id.alter_edit);
		cancelImageBtn = (ImageView)findViewById(R.id.alter_cancel_btn);
		introTex = (TextView)findViewById(R.id.alter_intro);
		// Only the keyboard is limited to digits. The parse in the save handler is still guarded,
		// because digits beyond int range throw NumberFormatException.
		mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
		introTex.setText(this.getString(R.string.alter_height_intro));
	}
	
	private void bindClickListener() {
		backBtn.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				intent.putExtra("Height", heightOrigin);
				setResult(RESULT_CODE,intent);
				finish();
			}});
			
		sendBtn.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				String strHeight = mEditText.getText().toString();
				if(strHeight.isEmpty()){
					Toast.makeText(getApplicationContext(), R.string.can_not_empty, Toast.LENGTH_SHORT).show();
					return;
				}
				int heightNum;
				try {
					heightNum = Integer.valueOf(strHeight);
				} catch (NumberFormatException e) {
					Toast.makeText(getApplicationContext(), R.string.input_error, Toast.LENGTH_SHORT).show();
					return;
				}
				// An unchanged value returns at once with no network call.
				if (heightNum == heightOrigin) {
					intent.putExtra("Height", heightOrigin);
					setResult(RESULT_CODE,intent);
					finish();
				}else if (heightNum > MAX_NUMBER || heightNum < MIN_NUMBER) {
					Toast.makeText(getApplicationContext(), R.string.input_error, Toast.LENGTH_SHORT).show();
				}else {
					// Only height is filled, and the other fields are sent empty. For example, 180
					// for user 7 gives userId=7&name=&birthday=&height=180&weight=&gender=.
					String params = "userId="+userId+"&name=&birthday=&height="+heightNum+"&weight=&gender=";
					Log.i("NameALter-----params", params);
					int code = SelfChangeData.alterSingleChangeToRemote(HeightAlter.this.getApplicationContext(), params,"HeightAlter");
					// Any non-zero code keeps the screen open with the edited text still in place.
					if (code == 0) {
						intent.putExtra("Height", heightNum);
						setResult(RESULT_CODE,intent);
						finish();
					}
				}
			}
		});
		cancelImageBtn.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				mEditText.setText("");
			}
		});
	}
}
