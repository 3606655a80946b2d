/*
 * Binds a device to a user by a 15-digit code that is typed in or read by the scanner screen, and
 * reports success to the caller. The scan button opens MipcaActivityCapture for a result, and
 * onActivityResult puts a valid code into the edit field. The bind button first checks
 * connectivity, then runs getDataTask. getDataTask calls DataProvider.BindWatch in the background
 * and keeps the reply in baseEntity. On the main thread, onPostExecute either returns RESULT_OK
 * with "result" set to "ok" or shows the server's description in the tip view.
 */
package com.zalrilor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrilor.models.BaseEntity;
import com.zalrilor.net.NetInfo;
import com.zalrilor.provider.DataProvider;
import com.zalrilor.utils.MyLog;
import com.dortatra.zalrilor.R;

public class BindWatch extends Activity implements View.OnClickListener {
	private ImageButton mImageButton1;
	private ImageButton mImageButton2;
	private TextView mTitle;
	private Button mBind;
	private EditText mEditText;
	private TextView mTip;
	private int userId;
	private BaseEntity baseEntity;
    /**
     * Matched in onActivityResult to recognise the scanner's reply.
     */
    private static final int SCANNING_REQUEST_CODE = 1;  
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
    	setContentView(R.layout.bind_watch);
    	// Read from the lowercase "userid" extra; it is -1 when that extra is absent.
    	userId = getIntent().getIntExtra("userid", -1);
    	mImageButton1 = (ImageButton)findViewById(R.id.fr_title_img1);
    	mImageButton2 = (ImageButton)findViewById(R.id.fr_title_img2);
    	mImageButton1.setImageDrawable(getResources().getDrawable(R.drawable.icon_arrow_black_left));
    	mImageButton2.setImageDrawable(getResources().getDrawable(R.drawable.icon_scan));
        mTitle = (TextView)findViewById(R.id.fr_title_tv);
    	mTip = (TextView)findViewById(R.id.bind_watch_tip);
    	mEditText = (EditText)findViewById(R.id.bind_watch_ed);
    	mEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Any edit hides the tip, so an old scan or bind error disappears as soon as the
				// user types.
				mTip.setVisibility(View.INVISIBLE);
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
    	mBind = (Button)findViewById(R.id.bind);
    	mTitle.setText(getResources().getString(R.string.bind_watch));
        mImageButton1.setOnClickListener(this);
        mImageButton2.setOnClickListener(this);
        mBind.setOnClickListener(this);
    }
    
    @Override
    public void onClick(View v) {
      switch (v.getId()) {
	  case R.id.fr_title_img1:
		finish();
		break;
	  case R.id.fr_title_img2:
    	// The field is cleared before scanning, so a rejected or cancelled scan leaves it empty.
    	mEditText.setText("");
    	Intent intent = new Intent();  
        intent.setClass(BindWatch.this, MipcaActivityCapture.class);  
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, SCANNING_REQUEST_CODE);  
		
		break;
	case R.id.bind:
		if (NetInfo.isConnect(getApplicationContext())) {
			// A new task is created on each click because an AsyncTask instance can be executed
			// only once.
			new getDataTask().execute();
		} else {
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
		}
		break;
	default:
		break;
	}
    }
      @Override  
      protected void onActivityResult(int requestCode, int resultCode, Intent data) {  
          super.onActivityResult(requestCode, resultCode, data);  
          switch (requestCode) {  
          case SCANNING_REQUEST_CODE:  
              // Any result other than RESULT_OK, such as the user backing out of the scanner, is
              // ignored.
              if(resultCode == RESULT_OK){  
                  Bundle bundle = data.getExtras();  
                  String result = bundle.getString("result");  
                  // matches() needs the whole string to be exactly 15 digits. "123456789012345" is
                  // accepted; 14 digits or any letter shows the scan_failed2 tip instead.
                  String regex= "\\d{15}";
                  MyLog.i("lpj","aaaa "+result.matches(regex));
                  MyLog.i("lpj","aaa "+(!(result.matches(regex)) || result.length() !=15));
                  if ((result.matches(regex)) && result.length() ==15) {
                	  	mEditText.setText(result);
				  } else {
					  	mTip.setVisibility(View.VISIBLE);
						mTip.setText(getResources().getString(R.string.scan_failed2));
					}
              }  
              break;  
          }  
      }  
      
      class getDataTask extends AsyncTask<Void, String, Void>{

  		@Override
  		protected Void doInBackground(Void... params) {
  			DataProvider dataProvider = DataProvider.getInstance();
  			// The reply is stored in a field because this task returns Void, and onPostExecute
  			// reads it from there.
  			baseEntity = dataProvider.BindWatch(String.valueOf(userId),mEditText.getText().toString());
  			return null;
  		}
  		@Override
  		protected void onPreExecute() {
  			super.onPreExecute();
  		}
  		
  		@Override
  		protected void onPostExecute(Void result) {
  			// Code 0 means the server accepted the binding; any other code shows the server's Des
  			// text in the tip view.
  			if (baseEntity.Code == 0) {
  				Intent resultIntent = new Intent();  
  		        Bundle bundle = new Bundle();  
  		        bundle.putString("result", "ok");  
  		        resultIntent.putExtras(bundle);  
  		        // The caller receives RESULT_OK with "result" set to "ok", and this screen closes.
  		        setResult(RESULT_OK, resultIntent);  
  		        finish();
  			} else {
  				mTip.setVisibility(View.VISIBLE);
  				mTip.setText(baseEntity.Des);
			}
  		}
  	}
}
