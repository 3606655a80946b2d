/*
 * Shows the user's invitation code and shares it through WeChat or SMS. onCreate registers the
 * WeChat API with the app id. When NetInfo reports a connection, it starts getDataTask, which
 * fetches the invite code and the follow setting from DataProvider off the main thread and shows
 * the code. The share buttons act only once allowAttension is loaded. They share when its isData()
 * is true and otherwise show a tip dialog. Both share paths wrap the code between the message1 and
 * message2 strings.
 */
package com.zalrilor.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrilor.models.BaseEntity;
import com.zalrilor.models.BaseEntity2;
import com.zalrilor.net.NetInfo;
import com.zalrilor.provider.DataProvider;
import com.zalrilor.utils.Constants;
import com.dortatra.zalrilor.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 发送邀请码
 *
 */
public class SendCode extends Activity implements OnClickListener {
	
	private static final String APPID=Constants.weixinAppId;
    private IWXAPI api;

	private ImageButton mImageButton;
	private TextView mTitle;
	private TextView mCode;
	private Button mWeixin;
	private Button mMessage;
	private RelativeLayout mProgress;
	private int userId;
	
	private BaseEntity userInviteCode;              //用户的邀请码
	private BaseEntity2 allowAttension;             //是否允许关注

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The API object is created and registered before any share button is wired, so msgToWx
		// can use it on any later tap.
		api = WXAPIFactory.createWXAPI(this, APPID, true);
        api.registerApp(APPID);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.send_invitation_code);
		
		userId = getIntent().getIntExtra("userid", -1);
		mImageButton = (ImageButton)findViewById(R.id.title_btn);
		mTitle = (TextView)findViewById(R.id.title_tv);
		mCode = (TextView)findViewById(R.id.code);
		mProgress = (RelativeLayout)findViewById(R.id.progress);
		mWeixin = (Button)findViewById(R.id.weixin);
		mMessage = (Button)findViewById(R.id.message);
		mImageButton.setOnClickListener(this);
		mWeixin.setOnClickListener(this);
		mMessage.setOnClickListener(this);
		mTitle.setText(getResources().getString(R.string.send_code));
		mImageButton.setImageDrawable(getResources().getDrawable(R.drawable.icon_arrow_black_left));
		
		//获取用户的邀请码
		if (NetInfo.getInstance().isConnect(getApplicationContext())){
			getDataTask getDataTask = new getDataTask();
			getDataTask.execute();
		}else {
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
		}		
	}

	//转发给微信好友
	public void msgToWx(){
		 String text = mCode.getText().toString();
		 // Empty text means no code has been shown yet, so nothing is sent.
		 if (text==null||text.length()==0){
			 return;
		 }
		 WXTextObject textObj = new WXTextObject();
         // For a code "AB12" the text is message1, then "AB12", then message2, the same wording as
         // the SMS body below.
         textObj.text = getResources().getString(R.string.message1) + mCode.getText().toString() + getResources().getString(R.string.message2);
         

         WXMediaMessage msg = new WXMediaMessage();
         msg.mediaObject = textObj;
         msg.description = textObj.text;

         SendMessageToWX.Req req = new SendMessageToWX.Req();
         // Type "text" gives "text" followed by the current milliseconds; a null type gives the
         // milliseconds alone.
         req.transaction = buildTransaction("text");
         req.message = msg;
         // Targets a chat with a single contact rather than the SDK's other scenes.
         req.scene = SendMessageToWX.Req.WXSceneSession;
         
         api.sendReq(req);
	}
	
	private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }


	@Override
	public void onClick(View v) {
		// Nothing to forward until the code and the follow setting have loaded.
		if (allowAttension == null && v.getId() != R.id.title_btn){
			return;
		}
		switch (v.getId()) {
		case R.id.title_btn:           //返回
			finish();
			break;
		case R.id.weixin:              //转发给微信好友
			// A false isData() blocks both share paths with the same tip dialog.
			if (allowAttension.isData()){
				msgToWx();
			}else {
				showDialog();
			}		
			break;
		case R.id.message:             //转发给短信联系人
			if (allowAttension.isData()){
				// "smsto:" has no number, so the user picks recipients in the SMS app; the text
				// goes in the "sms_body" extra.
				Uri smsToUri = Uri.parse("smsto:");
				Intent mIntent = new Intent(android.content.Intent.ACTION_SENDTO,
						smsToUri);
				mIntent.putExtra("sms_body", getResources().getString(R.string.message1) + mCode.getText().toString() + getResources().getString(R.string.message2));
				startActivity(mIntent);
			}else {
				showDialog();
			}			
			break;
		}
	}
	
	public void showDialog(){
		new AlertDialog.Builder(this)
		.setTitle(getResources().getString(R.string.input_message))
		.setMessage(getResources().getString(R.string.sendcode_tip))
		.setIcon(android.R.drawable.ic_dialog_info)
		.setPositiveButton(getResources().getString(R.string.ensure),
				new DialogInterface.OnClickListener() {
					// The dialog only informs; its single button just closes it.
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
					}
				}).show();
	}
	
	class getDataTask extends AsyncTask<Void, String, Void>{

		@Override
		protected void onPreExecute() {
			mProgress.setVisibility(View.VISIBLE);
		}

		@Override
		protected Void doInBackground(Void... params) {
			DataProvider dataProvider = DataProvider.getInstance();
			// The two requests run one after the other on the same background thread, and their
			// results are read on the main thread after this returns.
			userInviteCode = dataProvider.getUserInviteCode(userId);
			allowAttension = dataProvider.getAllowAttension(userId);
			return null;
		}
		
		/**
		 * Overrides AsyncTask.onPostExecute even without the annotation, because the signature
		 * matches.
		 */
		protected void onPostExecute(Void result) {
			if (userInviteCode != null){
				mCode.setText(userInviteCode.getDes());
			}
			// The overlay is hidden whether or not the loads succeeded. If allowAttension came
			// back null, the share buttons stay inert.
			mProgress.setVisibility(View.GONE);
		}
		
		
	}
}
