/*
 * Shows the details screen as a single DetailsWeek fragment, built from the int extras "type" and
 * "userid" (each -1 when absent) and placed into details_week_layout. The title is built from the
 * type as a details label, a dash and the type name, and the title button finishes the activity.
 */
package com.zalrilor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zalrilor.fragment.DetailsWeek;
import com.zalrilor.utils.Constants;
import com.zalrilor.utils.MyLog;
import com.dortatra.zalrilor.R;

public class DataDetails2 extends FragmentActivity implements OnClickListener {

	private TextView mTitleView;
	private ImageButton mImageButton;
	private int type;
	private int userId;
	private FragmentManager fragmentManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.data_details2);
		Intent intent = getIntent();
		// A missing extra passes -1 straight to DetailsWeek. A type of -1 matches no title
		// constant, so the title keeps the layout's text.
		type = intent.getIntExtra("type", -1);
		userId = intent.getIntExtra("userid", -1);
		MyLog.i("dbg", "  type " + type);

		// init reads type, so the extras must be read before it runs.
		init();

		fragmentManager = getSupportFragmentManager();

		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

		// replace removes any fragment already in the container before adding this one. commit
		// schedules the transaction rather than running it at once.
		fragmentTransaction.replace(R.id.details_week_layout, new DetailsWeek(type, userId))
				.commit();
	}

	public void init() {

		mTitleView = (TextView) findViewById(R.id.title_tv);
		mImageButton = (ImageButton) findViewById(R.id.title_btn);
		mImageButton.setOnClickListener(this);

		// 设置标签
		if (type == Constants.TYPE_Pulse) {
			// The branches differ only in the string resource for the type name; the first
			// constant that equals type wins.
			mTitleView.setText(getResources().getString(R.string.details) + "-"
					+ getResources().getString(R.string.pulse));
		} else if (type == Constants.TYPE_Temper) {
			mTitleView.setText(getResources().getString(R.string.details) + "-"
					+ getResources().getString(R.string.temperature));
		} else if (type == Constants.TYPE_Step) {
			mTitleView.setText(getResources().getString(R.string.details) + "-"
					+ getResources().getString(R.string.steps));
		} else if (type == Constants.TYPE_BP) {
			mTitleView.setText(getResources().getString(R.string.details) + "-"
					+ getResources().getString(R.string.abpm));
		} else if (type == Constants.TYPE_SPO) {
			mTitleView.setText(getResources().getString(R.string.details) + "-"
					+ getResources().getString(R.string.oxygen_saturation));
		} else if (type == Constants.TYPE_BSugar) {
			mTitleView.setText(getResources().getString(R.string.details) + "-"
					+ getResources().getString(R.string.glucose));
		} else if (type == Constants.TYPE_Bodyfat) {
			mTitleView.setText(getResources().getString(R.string.details) + "-"
					+ getResources().getString(R.string.body_fat));
		}
	}

	@Override
	public void onClick(View v) {
		// Only the title button id is handled; any other id falls through and does nothing.
		switch (v.getId()) {
		case R.id.title_btn:
			finish();
			break;

		default:
			break;
		}

	}

}
