/*
 * Lets a user enter a code for the user id passed in by the launching intent and posts it to the
 * server through DataProvider.postAttentions on a background task. When the reply's Code is 0 it
 * returns RESULT_OK with a "result" extra of "ok" and closes. Otherwise it shows the server's
 * description in a tip view, which hides again as soon as the user edits the text. A progress
 * overlay covers the screen while the request runs, and the reply entity is shared through a field
 * from the background step to onPostExecute.
 */
package com.zalrilor.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrilor.models.BaseEntity;
import com.zalrilor.net.NetInfo;
import com.zalrilor.provider.DataProvider;
import com.zalrilor.utils.MyLog;
import com.dortatra.zalrilor.R;

public class InputCode extends Activity implements View.OnClickListener {

	private ImageButton	mImageButton;
	private TextView mTitle;
	private TextView mTip;
	private EditText mCode;
	private Button mEnsure;
	/**
	 * Read from the "userid" extra; it is -1 when the intent lacks that extra, and -1 is then sent
	 * to the server as is.
	 */
	private int userId;
	private RelativeLayout mProgress;
	/**
	 * Written in doInBackground and read in onPostExecute on the main thread; AsyncTask runs those
	 * two in that order, so no lock is needed.
	 */
	BaseEntity baseEntity;
	 int responseCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.input_invitation_code);
		userId = getIntent().getIntExtra("userid", -1);
		mImageButton =(ImageButton) findViewById(R.id.title_btn);
		mTitle = (TextView) findViewById(R.id.title_tv);
		mTip = (TextView) findViewById(R.id.input_tip);
		mCode = (EditText) findViewById(R.id.input_code);
		mCode.addTextChangedListener(new TextWatcher(){

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Hides any earlier server error as soon as the text changes, so an old message
				// does not stay beside a new code.
				mTip.setVisibility(View.INVISIBLE);
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
			
		});
		mProgress = (RelativeLayout) findViewById(R.id.progress);
		mEnsure = (Button) findViewById(R.id.input_ensure);
		mTitle.setText(getResources().getString(R.string.input_code));
		mImageButton.setOnClickListener(this);
		mEnsure.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		
		case R.id.title_btn:
			finish();
			break;
		case R.id.input_ensure:

			// Only starts the request when a connection is reported; offline, a toast shows and
			// nothing is sent.
			if(NetInfo.getInstance().isConnect(getApplicationContext())){
				new getDataTask().execute();
			}
			else{
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
			}
			
			break;
		}
	}

	/**
	 * Inner, non-static class, so it reads the activity's views and fields directly.
	 */
	class  getDataTask extends AsyncTask<Void, String, Void>{

		@Override
		protected void onPreExecute() {
			mProgress.setVisibility(View.VISIBLE);
		}

		@Override
		protected Void doInBackground(Void... params) {
			
			// Only the code is URL-encoded, so an & or = typed by the user cannot split the form
			// body; for example "a&b" is sent as "a%26b". userId is an int and needs no encoding.
			String reqparams = "userId=" +userId+ "&invitationCode=" + Uri.encode(mCode.getText().toString());
			DataProvider dataProvider = DataProvider.getInstance();
			baseEntity = dataProvider.postAttentions(reqparams);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if(baseEntity.Code == 0){
				Intent resultIntent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("result", "ok");
				MyLog.i("lpj", "input :  "+bundle.getString("result"));
				resultIntent.putExtras(bundle);
				 // The caller receives RESULT_OK with the bundle; finish() only schedules the
				 // close, so the progress hide below still runs.
				 setResult(RESULT_OK, resultIntent);
				 finish();
			}else {
				mTip.setVisibility(View.VISIBLE);
				mTip.setText(baseEntity.Des);
			}
			mProgress.setVisibility(View.GONE);
		}
		
	}
	
}
