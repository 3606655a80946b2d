/*
 * Shows and edits the user profile that arrives in the Intent's "data" bundle as "userInfoModel";
 * without it, the screen finishes. Name, height and weight are edited in separate activities
 * started for result, and onActivityResult copies the returned value into data and the view.
 * Gender and birthday are picked in dialogs whose listeners send the whole profile through
 * SelfChangeData.alterSelfDataToRemote. Those listeners change the local data only when that call
 * returns 0. Every edit changes the same DataModel object in place.
 */
package com.zalrilor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.caldaren.dialogfragment.BirthDialog;
import com.caldaren.dialogfragment.GenderSelectDialog;
import com.zalrilor.models.DataModel;
import com.zalrilor.models.UserInfoModel;
import com.zalrilor.utils.SelfChangeData;
import com.dortatra.zalrilor.R;

import java.util.Locale;

/**
 * 个人资料：姓名、性别、出生日期、身高、体重
 *
 */
public class SelfInfo extends Activity implements View.OnClickListener,
		GenderSelectDialog.GenderListener, BirthDialog.BirthListener {

	/**
	 * Request codes of the three edit screens; they answer with their own result codes
	 * (NameAlter 0, HeightAlter 1, WeightAlter 2), which onActivityResult reads.
	 */
	private final static int REQUEST_NAME = 10;
	private final static int REQUEST_HEIGHT = 11;
	private final static int REQUEST_WEIGHT = 12;
	private final static int RESULT_NAME = 0;
	private final static int RESULT_HEIGHT = 1;
	private final static int RESULT_WEIGHT = 2;

	private ImageButton backBtn;
	private TextView titleTex;
	private TextView mName;
	private TextView mGender;
	private TextView mBirth;
	private TextView mHeight;
	private TextView mWeight;

	/**
	 * data below is taken from this model, so edits made to data also show through userInfoModel.
	 */
	private UserInfoModel userInfoModel;
	private DataModel data;
	/**
	 * Read once in onCreate and sent to every edit screen and every server call.
	 */
	private int userId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.self_info);
		Bundle bundle = getIntent().getBundleExtra("data");
		if (bundle != null) {
			userInfoModel = (UserInfoModel) bundle.getSerializable("userInfoModel");
		}
		// Returns before any view is looked up, so no listener is ever attached while data is
		// null.
		if (userInfoModel == null || userInfoModel.getData() == null) {
			finish();
			return;
		}
		data = userInfoModel.getData();
		userId = data.getId();

		backBtn = (ImageButton) findViewById(R.id.fr_title_img1);
		titleTex = (TextView) findViewById(R.id.fr_title_tv);
		mName = (TextView) findViewById(R.id.self_info_name);
		mGender = (TextView) findViewById(R.id.self_info_gender);
		mBirth = (TextView) findViewById(R.id.self_info_birth);
		mHeight = (TextView) findViewById(R.id.self_info_height);
		mWeight = (TextView) findViewById(R.id.self_info_weight);
		titleTex.setText(R.string.frag_set_self_info);

		backBtn.setOnClickListener(this);
		findViewById(R.id.self_info_name_layout).setOnClickListener(this);
		findViewById(R.id.self_info_gender_layout).setOnClickListener(this);
		findViewById(R.id.self_info_birth_layout).setOnClickListener(this);
		findViewById(R.id.self_info_height_layout).setOnClickListener(this);
		findViewById(R.id.self_info_weight_layout).setOnClickListener(this);

		// getBirth cuts any time part, so the view shows only yyyy-MM-dd.
		mName.setText(data.Name);
		showGender(data.Gender);
		mBirth.setText(getBirth());
		mHeight.setText(String.valueOf(data.Height));
		mWeight.setText(String.valueOf(data.Weight));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fr_title_img1:
			finish();
			break;
		case R.id.self_info_name_layout:
			Intent nameIntent = new Intent(this, NameAlter.class);
			// Each edit screen receives the user id and the current value as extras named after
			// the field.
			nameIntent.putExtra("userId", userId);
			nameIntent.putExtra("Name", data.Name);
			startActivityForResult(nameIntent, REQUEST_NAME);
			break;
		case R.id.self_info_height_layout:
			Intent heightIntent = new Intent(this, HeightAlter.class);
			heightIntent.putExtra("userId", userId);
			heightIntent.putExtra("Height", data.Height);
			startActivityForResult(heightIntent, REQUEST_HEIGHT);
			break;
		case R.id.self_info_weight_layout:
			Intent weightIntent = new Intent(this, WeightAlter.class);
			weightIntent.putExtra("userId", userId);
			weightIntent.putExtra("Weight", data.Weight);
			startActivityForResult(weightIntent, REQUEST_WEIGHT);
			break;
		case R.id.self_info_gender_layout:
			GenderSelectDialog genderDialog = new GenderSelectDialog();
			Bundle genderArgs = new Bundle();
			// The dialog starts on the current gender, and the choice comes back through
			// onGenderListener.
			genderArgs.putBoolean("Gender", data.Gender);
			genderDialog.setArguments(genderArgs);
			genderDialog.show(getFragmentManager(), "gender");
			break;
		case R.id.self_info_birth_layout:
			// The dialog gets the current date as yyyy-MM-dd under "Birth", and the picked date
			// comes back through onDateBirthListener.
			BirthDialog birthDialog = new BirthDialog(1);
			Bundle birthArgs = new Bundle();
			birthArgs.putString("Birth", getBirth());
			birthDialog.setArguments(birthArgs);
			birthDialog.show(getFragmentManager(), "birth");
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// The edit screens always send their value back (the old one when nothing changed); a
		// screen closed by the system sends no Intent.
		if (intent == null) {
			return;
		}
		// The request code, the result code and the extra must all match. For example, the weight
		// screen answering request 12 with result 2 updates Weight, and any mismatched pair is
		// ignored.
		if (requestCode == REQUEST_NAME && resultCode == RESULT_NAME && intent.hasExtra("Name")) {
			data.Name = intent.getStringExtra("Name");
			mName.setText(data.Name);
		} else if (requestCode == REQUEST_HEIGHT && resultCode == RESULT_HEIGHT && intent.hasExtra("Height")) {
			// getIntExtra falls back to the current height if the extra has another type, so the
			// value never becomes 0 by accident.
			data.Height = intent.getIntExtra("Height", data.Height);
			mHeight.setText(String.valueOf(data.Height));
		} else if (requestCode == REQUEST_WEIGHT && resultCode == RESULT_WEIGHT && intent.hasExtra("Weight")) {
			data.Weight = intent.getDoubleExtra("Weight", data.Weight);
			mWeight.setText(String.valueOf(data.Weight));
		}
	}

	@Override
	public void onGenderListener(boolean gender) {
		// Sends every current field with only the gender replaced. Any return code other than 0
		// leaves both data and the view unchanged.
		int code = SelfChangeData.alterSelfDataToRemote(getApplicationContext(), userId, data.Name,
				getBirth(), data.Height, data.Weight, gender, "SelfInfoGender");
		if (code == 0) {
			data.Gender = gender;
			showGender(gender);
		}
	}

	@Override
	public void onDateBirthListener(int year, int monthOfYear, int dayOfMonth) {
		// monthOfYear is zero-based.
		String birth = String.format(Locale.US, "%04d-%02d-%02d", year, monthOfYear + 1, dayOfMonth);
		// On success data.Birthday holds the short form, which getBirth then returns unchanged.
		int code = SelfChangeData.alterSelfDataToRemote(getApplicationContext(), userId, data.Name,
				birth, data.Height, data.Weight, data.Gender, "SelfInfoBirth");
		if (code == 0) {
			data.Birthday = birth;
			mBirth.setText(birth);
		}
	}

	private void showGender(boolean gender) {
		// true is male, as in MyHealthPage and GenderSelectDialog.
		mGender.setText(gender ? R.string.male : R.string.female);
	}

	/**
	 * The birthday as yyyy-MM-dd; the server sends yyyy-MM-dd'T'HH:mm:ss or yyyy-MM-dd.
	 */
	private String getBirth() {
		// A server value in the longer date-time form (19 characters) keeps its first 10
		// characters; a plain date, or anything shorter, is returned as is.
		String birth = data.Birthday;
		if (birth == null) {
			// A missing birthday shows as empty, and the birth dialog receives "".
			return "";
		}
		return birth.length() > 10 ? birth.substring(0, 10) : birth;
	}
}
