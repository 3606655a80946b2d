/*
 * Shows a detail screen for one kind of measurement, given by the int extra "type" (0 when
 * absent). A ViewPager shows pages that FragmentAdapter builds for that type, and a RadioGroup
 * holds day, week, month and year buttons. Each drives the other: checking a button moves the
 * pager to page 0 to 3, and selecting a page checks the matching button. The screen opens on the
 * week button and page 1. The title is the details label, a dash and the name of the type, and the
 * title button closes the screen.
 */
package com.zalrilor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.zalrilor.adapter.FragmentAdapter;
import com.zalrilor.utils.Constants;
import com.zalrilor.utils.MyLog;
import com.dortatra.zalrilor.R;

public class DataDetails extends FragmentActivity implements OnClickListener,
		OnPageChangeListener, OnCheckedChangeListener {

	private TextView mTitleView;
	private RadioGroup mRadioGroup;
	private ViewPager mViewPager;
	private ImageButton mImageButton;
	private int type;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.data_details);
		Intent intent = getIntent();
		// The type has to be read before init, because both the adapter and the title depend on
		// it.
		type = intent.getIntExtra("type", 0);
		MyLog.i("dbg", "  type " + type);
		init();
	}

	public void init() {

		mTitleView = (TextView) findViewById(R.id.title_tv);
		mImageButton = (ImageButton) findViewById(R.id.title_btn);
		mViewPager = (ViewPager) findViewById(R.id.viewpager);
		mRadioGroup = (RadioGroup) findViewById(R.id.radiogroup);

		// The adapter is given the type, so every page shows data of that one kind.
		FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), type);
		mViewPager.setAdapter(adapter);

		mRadioGroup.setOnCheckedChangeListener(this);
		mViewPager.setOnPageChangeListener(this);
		mImageButton.setOnClickListener(this);

		// The listener is already registered, so this check also moves the pager to page 1 through
		// onCheckedChanged; the next line then sets page 1 directly.
		mRadioGroup.check(R.id.details_week);
		mViewPager.setCurrentItem(1);

		// 设置标签
		if (type == Constants.TYPE_Pulse) {
			// Only the first branch that matches sets the title. A type equal to none of the seven
			// constants, such as an unknown value, leaves the title as the layout defines it.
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
		// Only the title button is handled; clicks on any other view registered here do nothing.
		switch (v.getId()) {
		case R.id.title_btn:
			finish();
			break;

		default:
			break;
		}

	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Maps buttons to pages as day 0, week 1, month 2 and year 3, and ignores other ids.
		// onPageSelected holds the reverse mapping, so a new period must be added to both methods
		// to keep them in step.
		switch (checkedId) {
		case R.id.details_day:
			mViewPager.setCurrentItem(0);
			break;
		case R.id.details_week:
			mViewPager.setCurrentItem(1);
			break;
		case R.id.details_month:
			mViewPager.setCurrentItem(2);
			break;
		case R.id.details_year:
			mViewPager.setCurrentItem(3);
			break;

		default:
			break;
		}

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int pagePosition, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// A page outside 0 to 3 leaves the checked button unchanged.
		switch (position) {
		case 0:
			mRadioGroup.check(R.id.details_day);
			break;
		case 1:
			mRadioGroup.check(R.id.details_week);
			break;
		case 2:
			mRadioGroup.check(R.id.details_month);
			break;
		case 3:
			mRadioGroup.check(R.id.details_year);
			break;

		default:
			break;
		}

	}

}
