/*
 * Shows the app's about page: a custom title bar whose button just finishes the activity, and a
 * WebView that renders an HTML page bundled in the app's assets.
 */
package com.zalrilor.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dortatra.zalrilor.R;

/**
* @描述 关于软件介绍
 */
public class AboutAppIntro extends Activity{

	private WebView webView;
	private ImageButton mImageButton;
	private TextView mTextView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The platform title bar must be turned off before setContentView; the layout supplies its
		// own title row with the back button and title text.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.about_zalrilor_intro);
		mImageButton = (ImageButton) findViewById(R.id.title_btn);
		mTextView = (TextView) findViewById(R.id.title_tv);
		mImageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mTextView.setText(getResources().getString(R.string.set_about_app));
		webView = (WebView)findViewById(R.id.about_web);
		//通过webview来打开本地的HTML文件
		WebSettings settings = webView.getSettings();
		// SINGLE_COLUMN fits the page content to the view's width, so the bundled text wraps
		// instead of needing horizontal scrolling.
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webView.loadUrl("file:///android_asset/about.html"); 
	}
}
