/*
 * Shows a push notification's title and alert text on the same message_show layout, reading them
 * from the intent extras under the keys defined by the JPush library, with a back button that
 * closes the screen.
 */
package com.zalrilor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.dortatra.zalrilor.R;

public class MessageShow extends Activity {
	private TextView mMsgTitle;
	private TextView mMsgShow;
	private ImageView mImageView;
	private ImageButton backBtn;
	private TextView titleTex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The title bar must be removed before setContentView, or the request is rejected.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_show);
		initView();
		 titleTex.setText(R.string.message);
		Intent intent = this.getIntent();
		// Expects the launching intent to carry extras; with none, bundle is null.
		Bundle bundle = intent.getExtras();	
		// Uses JPushInterface's notification title and alert keys; a key that is absent leaves its
		// view empty.
		mMsgTitle.setText(bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE));
		mMsgShow.setText(bundle.getString(JPushInterface.EXTRA_ALERT));
		backBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				MessageShow.this.finish();
				
			}
		});
		
		
	}
	private void initView() {
		mMsgShow = (TextView) findViewById(R.id.msg_show_text_id);
		mMsgTitle = (TextView) findViewById(R.id.msg_show_title_id);
		mImageView = (ImageView) findViewById(R.id.msg_show_image_id);
		backBtn = (ImageButton)findViewById(R.id.title_btn);
		titleTex = (TextView) findViewById(R.id.title_tv);	
	}

}
