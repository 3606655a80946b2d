/*
 * Lets the user replace their phone number. The title, save and clear buttons all route to one
 * onClick. Save starts getDataTask, which shows the progress overlay and sends the userId and
 * field text through DataProvider.UpdatePhoneNumber off the main thread. On code 0 it returns the
 * number in a "phone" extra with RESULT_OK. Any other code hides the overlay and shows the reply's
 * description.
 */
package com.zalrilor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrilor.models.BaseEntity;
import com.zalrilor.provider.DataProvider;
import com.dortatra.zalrilor.R;

/**
 * 编辑手机号
 *
 */
public class PhoneNumberEdit extends Activity implements OnClickListener {
	
	
	private ImageButton mImageButton1;
	private TextView mTitle;
	private EditText mEditText;
	private Button mSave;
	private ImageButton mButton; 
	private RelativeLayout mProgress;
	
	/**
	 * Read from the lowercase "userid" extra, -1 if absent, and sent as a string.
	 */
	private int userId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.phonenumber_edit);
		
		userId = getIntent().getIntExtra("userid", -1);
		mEditText = (EditText)findViewById(R.id.phone_edittext);		
		mButton = (ImageButton)findViewById(R.id.phone_img);
		mTitle = (TextView)findViewById(R.id.fr_title_tv);
		mImageButton1 = (ImageButton)findViewById(R.id.fr_title_img1);
		mSave = (Button)findViewById(R.id.fr_title_img2);
		mProgress = (RelativeLayout)findViewById(R.id.progress);
		mImageButton1.setOnClickListener(this);
		mSave.setOnClickListener(this);
		mButton.setOnClickListener(this);
		mImageButton1.setImageResource(R.drawable.button_back_selecter);
		mSave.setText(getResources().getString(R.string.save));
		mTitle.setText(getResources().getString(R.string.edit_phone));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fr_title_img1:
			// Finishing without setResult leaves the caller with RESULT_CANCELED and no data.
			finish();
			break;
		case R.id.fr_title_img2:
			
			//点击保存后, 把新手机号提交到服务器
			getDataTask getDataTask = new getDataTask();
			// A new task is built for each tap because an AsyncTask instance can be executed only
			// once.
			getDataTask.execute();
			
			break;
		case R.id.phone_img:
			
			mEditText.setText("");
			
			break;
		}
	}

	class getDataTask extends AsyncTask<Void, String, Void>{
		
		BaseEntity baseEntity;
		@Override
		protected void onPreExecute() {
			mProgress.setVisibility(View.VISIBLE);
		}

		@Override
		protected Void doInBackground(Void... params) {
			DataProvider dataProvider = DataProvider.getInstance();
			// The field is read here at send time and read again in onPostExecute for the result,
			// so both use the text as it stands at those moments.
			baseEntity = dataProvider.UpdatePhoneNumber(String.valueOf(userId),mEditText.getText().toString());
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			// On success the activity finishes with the overlay still shown, so only the failure
			// branch needs to hide it.
			if (baseEntity.getCode()==0){
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("phone", mEditText.getText().toString());
				intent.putExtras(bundle);
				setResult(RESULT_OK, intent);
				finish();
			}else {
				mProgress.setVisibility(View.GONE);
				Toast.makeText(getApplicationContext(), baseEntity.getDes(), Toast.LENGTH_SHORT).show();
			}
		}
	}
	
}
