/*
 * Lets the user edit their weight and hands the result back to the calling screen. onCreate reads
 * userId and the current weight from the launching Intent and shows the weight in the field. The
 * save button checks the new value, sends it through SelfChangeData and, if that succeeds, returns
 * it. Each exit path reuses the same Intent with result code 2 and puts either the new or the
 * unchanged weight under "Weight".
 */
package com.zalrilor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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

/**
 * 修改体重信息的界面
 * 
 * 
 */
public class WeightAlter extends Activity {
	private int userId;// 个人信息中的用户ID
	private double weightOrigin;// 原先存在的体重信息：这里得到为double类型的
	private ImageButton backBtn;// 左上角的返回按钮
	private Button sendBtn;// 右上角的提交按钮
	private TextView titleTex,// 标题文字
			introTex;// 说明文字
	private EditText mEditText;// 填写体重的EditText
	private ImageView cancelImageBtn;// 清空EditText的“X”圆圈按钮
	private Intent intent;
	private final int RESULT_CODE = 2;// 传回给Fragment主界面的识别码
	private final Double MAX_NUMBER = 200d, MIN_NUMBER = 20d;// 体重最大值，最小值，不可超过此范围

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.alter_self_info);
		initView();
		intent = getIntent();
		// The fallbacks are -1 for a missing id and 0.0 for a missing weight; the weight is shown
		// as its double text, for example 60.0.
		userId = intent.getIntExtra("userId", -1);
		weightOrigin = intent.getDoubleExtra("Weight", 0d);
		mEditText.setText(weightOrigin + "");// 将体重设置到EditText中
		mEditText.requestFocus();

		bindClickListener();
	}

	@Override
	public void onBackPressed() {
		// Leaving with the back key always returns the original weight and discards any edit.
		intent.putExtra("Weight", weightOrigin);
		setResult(RESULT_CODE, intent);
		finish();

	}

	// 初始化View控件
	private void initView() {
		backBtn = (ImageButton) findViewById(R.id.fr_title_img1);
		titleTex = (TextView) findViewById(R.id.fr_title_tv);
		sendBtn = (Button) findViewById(R.id.fr_title_img2);
		sendBtn.setText(R.string.save);
		titleTex.setText(R.string.alter_weight);
		mEditText = (EditText) findViewById(R.id.alter_edit);
		cancelImageBtn = (ImageView) findViewById(R.id.alter_cancel_btn);
		introTex = (TextView) findViewById(R.id.alter_intro);
		introTex.setText(getString(R.string.alter_weight_intro));
	}

	// 绑定按钮的点击事件监听器
	private void bindClickListener() {
		// 限制EditText可输入的小数位数
		SelfChangeData.setDecimalPoint(mEditText, 1);
		// 左上角的返回按钮点击事件监听器
		backBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				intent.putExtra("Weight", weightOrigin);
				setResult(RESULT_CODE, intent);
				finish();
			}
		});
		// 右上角的提交按钮点击事件监听器
		sendBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String strWeight = mEditText.getText().toString();
				if (strWeight.isEmpty()) {
					Toast.makeText(getApplicationContext(), R.string.can_not_empty, Toast.LENGTH_SHORT).show();
					return;
				}
				double doubleWeight = Double.valueOf(strWeight);
				// An unchanged value returns at once, with no network call.
				if (doubleWeight == weightOrigin) {
					intent.putExtra("Weight", weightOrigin);
					setResult(RESULT_CODE, intent);
					finish();
				} else {
					// The bounds are inclusive: 20 and 200 are accepted, while 19.9 or 200.1 show
					// the input error and keep the screen open.
					if (doubleWeight > MAX_NUMBER || doubleWeight < MIN_NUMBER) {
						Toast.makeText(getApplicationContext(), R.string.input_error, Toast.LENGTH_SHORT)
								.show();
					} else {
						// Only the weight is filled and the other profile fields are sent empty,
						// for example userId=7&name=&birthday=&height=&weight=65.5&gender=.
						String params = "userId=" + userId + "&" + "name=&" + "birthday=&"
								+ "height=&" + "weight=" + doubleWeight + "&" + "gender=";
						Log.i("NameALter-----params", params);
						// Any code other than 0 keeps the screen open with the edited value, so
						// the user can try again.
						int code = SelfChangeData.alterSingleChangeToRemote(
								getApplicationContext(), params, "WeightAlter");
						// 若是返回的修改信息结果是0，即成功，
						if (code == 0) {
							intent.putExtra("Weight", doubleWeight);
							setResult(RESULT_CODE, intent);
							finish();
						}
					}
				}
			}
		});
		// 删除EditText中文字的“X”圆形按钮的点击事件监听器
		cancelImageBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mEditText.setText("");
			}
		});
	}
}
