/*
 * Shows a user's ECG records one week at a time: each record's picture is a page in a ViewPager,
 * and its fields fill six text views and a time label. A background getDataTask fetches the
 * records for the range from start to the day after end, builds one ImageView per record through
 * the shared BitmapUtils, hands the array to MyAdapter and resets to page 0. The date arrows shift
 * the seven-day window by a week and fetch again. The image arrows and swipes share the position
 * field, which setData turns into a record index counted from the end of the list.
 */
package com.zalrilor.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrilor.models.Ecg;
import com.zalrilor.provider.DataProvider;
import com.zalrilor.utils.BitmapHelp;
import com.zalrilor.utils.Constants;
import com.zalrilor.utils.DateUtil;
import com.zalrilor.utils.MyLog;
import com.dortatra.zalrilor.R;
import com.lidroid.xutils.BitmapUtils;

public class DataDetailsEcg extends Activity implements OnClickListener,
		OnPageChangeListener {

	/**
	 * Static, and set up again in every onCreate. doInBackground displays through it, so it must
	 * be configured before the task starts.
	 */
	public static BitmapUtils bitmapUtils;
	private ImageView mRight, mLeft;
	private TextView mTitle, mDateLeft, mDateRight, mDateTitle, mEcgTime, mTip,
			mEcgTv1, mEcgTv2, mEcgTv3, mEcgTv4, mEcgTv5, mEcgTv6;
	private ViewPager mViewPager;
	private ImageButton mButton;
	private MyAdapter adapter;
	private RelativeLayout mProgress;
	/**
	 * Record count of the last fetch. It sizes mImgs and mImageViews and bounds the index used in
	 * setData.
	 */
	private int mTotal;
	private Ecg mEcg;
	Drawable drawable;
	private ImageView[] mImageViews;
	private String mEndDate, mStartDate, mCurrentDate, mTrueEndDate;
	private String[] mImgs;
	/**
	 * Index of the current page. The image arrows, onPageSelected and the reset after a fetch all
	 * write it.
	 */
	private int position = 0;
	private int userId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.data_details_week_ecg);

		userId = getIntent().getIntExtra("userid", -1);

		// 设置默认开始时间结束时间
		mCurrentDate = DateUtil.getDate();
		// The end is today and the window covers seven days inclusive: an end on the 10th gives a
		// start on the 4th and a query end on the 11th.
		mEndDate = DateUtil.getDayPlus(DateUtil.getDate(), 0);
		mTrueEndDate = DateUtil.getDayPlus(mEndDate, 1); // 查询用的结束日期为显示结束日期的后一天
		mStartDate = DateUtil.getDayPlus(mEndDate, -6);

		bitmapUtils = BitmapHelp.getBitmapUtils(getApplicationContext());
		bitmapUtils.configDefaultLoadingImage(R.drawable.page_loding);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.portrait_man_100);
		// RGB_565 stores 2 bytes per pixel, and 690 by 1040 bounds the decoded size. With the
		// memory cache off, pictures come from the disk cache or the network each time.
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		bitmapUtils.configDefaultBitmapMaxSize(690, 1040);
		bitmapUtils.configDiskCacheEnabled(true);
		bitmapUtils.configMemoryCacheEnabled(false);
		// init must come before the task, because onPreExecute uses mTip, mProgress and the date
		// views that init looks up.
		init();

		new getDataTask().execute();
	}

	public void init() {
		mViewPager = (ViewPager) findViewById(R.id.viewpager);
		mLeft = (ImageView) findViewById(R.id.ecg_left);
		mRight = (ImageView) findViewById(R.id.ecg_right);
		mButton = (ImageButton) findViewById(R.id.title_btn);
		mTitle = (TextView) findViewById(R.id.title_tv);
		mDateLeft = (TextView) findViewById(R.id.details_left_img);
		mDateRight = (TextView) findViewById(R.id.details_right_img);
		mDateTitle = (TextView) findViewById(R.id.details_time);
		mProgress = (RelativeLayout) findViewById(R.id.progress);
		mEcgTv1 = (TextView) findViewById(R.id.ecg1);
		mEcgTv2 = (TextView) findViewById(R.id.ecg2);
		mEcgTv3 = (TextView) findViewById(R.id.ecg3);
		mEcgTv4 = (TextView) findViewById(R.id.ecg4);
		mEcgTv5 = (TextView) findViewById(R.id.ecg5);
		mEcgTv6 = (TextView) findViewById(R.id.ecg6);
		mEcgTime = (TextView) findViewById(R.id.ecg_time);
		mTip = (TextView) findViewById(R.id.ecg_tip);

		mButton.setOnClickListener(this);
		mLeft.setOnClickListener(this);
		mRight.setOnClickListener(this);
		mDateLeft.setOnClickListener(this);
		mDateRight.setOnClickListener(this);

		mTitle.setText(getResources().getString(R.string.details) + "-"
				+ getResources().getString(R.string.electrocardiogram));
		mDateTitle.setText(mStartDate + " 至 " + mEndDate);

		adapter = new MyAdapter();
		mViewPager.setAdapter(adapter);
		mViewPager.setOnPageChangeListener(this);

		// The adapter is still empty here, so no page shows until the first fetch finishes.
		mViewPager.setCurrentItem(position);
	}

	public void setData(int position) {

		// Page p shows record mTotal - p - 1, counting back from the end of the list: with mTotal
		// 3, page 0 shows record 2 and page 2 shows record 0. This matches the picture order built
		// in doInBackground and needs mEcg loaded with p below mTotal.
		mEcgTime.setText(mEcg.getData().getData().get(mTotal - position - 1)
				.getTime());

		mEcgTv1.setText(mEcg.Data.Data.get(mTotal - position - 1).Isarrhythmia);
		mEcgTv2.setText(mEcg.Data.Data.get(mTotal - position - 1).Stisnormal);
		mEcgTv3.setText(mEcg.Data.Data.get(mTotal - position - 1).HeartRate);
		mEcgTv4.setText(String.valueOf(mEcg.Data.Data.get(mTotal - position - 1).AverageRate));
		mEcgTv5.setText(mEcg.Data.Data.get(mTotal - position - 1).WaveForm);
		mEcgTv6.setText(String.valueOf(mEcg.Data.Data.get(mTotal - position - 1).HowManyRwave));

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.details_left_img:
			// Moves the window back seven days: the new end is the day before the old start, and
			// the new start is six days before that.
			mEndDate = DateUtil.getDayPlus(mStartDate, -1);
			mTrueEndDate = DateUtil.getDayPlus(mEndDate, 1);
			mStartDate = DateUtil.getDayPlus(mEndDate, -6);
			MyLog.i("dbg", "start " + mStartDate);
			MyLog.i("dbg", "end " + mTrueEndDate);
			mDateTitle.setText(mStartDate + " 至 " + mEndDate);

			new getDataTask().execute();
			break;
		case R.id.details_right_img:
			// When the window already ends today, a click disables the button instead of fetching;
			// onPostExecute turns it on again after the next fetch.
			if (mCurrentDate.equals(mEndDate)) {
				mDateRight.setEnabled(false);
			} else {
				// Moves the window forward seven days: the new start is the day after the old end,
				// and the new end is six days later.
				mStartDate = DateUtil.getDayPlus(mEndDate, 1);
				mEndDate = DateUtil.getDayPlus(mStartDate, 6);
				mTrueEndDate = DateUtil.getDayPlus(mEndDate, 1);
				MyLog.i("dbg", "start " + mStartDate);
				MyLog.i("dbg", "end " + mTrueEndDate);
				mDateTitle.setText(mStartDate + " 至 " + mEndDate);

				new getDataTask().execute();
			}
			break;
		case R.id.ecg_left:
			// The text is updated first. Then position is clamped at 0 and the pager is moved,
			// which also runs onPageSelected to set the arrows.
			position--;
			setData(position);
			if (position < 0) {
				position = 0;

			}

			if (position >= 0 && position < mImageViews.length) {
				mViewPager.setCurrentItem(position);
			}

			if (position == 0) {
				mLeft.setVisibility(View.INVISIBLE);
			}
			break;
		case R.id.ecg_right:
			position++;

			setData(position);

			// Going from page 0 to page 1 brings the left arrow back. Position is then capped at
			// the page count before the pager is moved.
			if (position == 1) {
				mLeft.setVisibility(View.VISIBLE);
			}
			if (position > mImageViews.length) {
				position = mImageViews.length;
			}
			if (position >= 0 && position < mImageViews.length) {
				mViewPager.setCurrentItem(position);
			}

			break;
		case R.id.title_btn:
			finish();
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
	public void onPageSelected(int pos) {
		// The right arrow is hidden on the last page and the left arrow on the first. With a
		// single record, page 0 is both, so both arrows are hidden.
		position = pos;
		setData(pos);
		if (position == mTotal - 1) {
			mRight.setVisibility(View.INVISIBLE);
		} else {
			mRight.setVisibility(View.VISIBLE);
		}

		if (position > 0 && mLeft.getVisibility() == View.INVISIBLE) {
			mLeft.setVisibility(View.VISIBLE);
		}

		if (position == 0) {
			mLeft.setVisibility(View.INVISIBLE);
		}
	}

	public class MyAdapter extends PagerAdapter {

		private ImageView[] ImageViews;

		public MyAdapter() {
			// Starts empty, so getCount is 0 and the pager shows no pages before the first fetch.
			ImageViews = new ImageView[0];
		}

		@Override
		public int getCount() {
			return ImageViews.length;
		}

		// Every page is built anew after notifyDataSetChanged, so a new week shows its own pictures.
		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}

		public ImageView[] getImageViews() {
			return ImageViews;
		}

		public void setImageViews(ImageView[] imageViews) {
			ImageViews = imageViews;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page's key object is its ImageView, so identity is the test.
			return view == object;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(ImageViews[position % ImageViews.length], 0);
			return ImageViews[position % ImageViews.length];
		}
	}

	class getDataTask extends AsyncTask<Void, String, Void> {

		@Override
		protected void onPreExecute() {
			// Hides the empty-week tip, shows progress and disables both date arrows, so the
			// window can't change while a fetch runs.
			mTip.setVisibility(View.GONE);
			mProgress.setVisibility(View.VISIBLE);
			mDateLeft.setEnabled(false);
			mDateRight.setEnabled(false);
		}

		@Override
		protected Void doInBackground(Void... params) {
			DataProvider dataProvider = DataProvider.getInstance();
			// Runs off the UI thread and writes mEcg, mTotal, mImgs and mImageViews, which
			// onPostExecute reads once it finishes.
			mEcg = dataProvider.getEcg(userId, mStartDate, mTrueEndDate);
			mTotal = mEcg.getData().getTotal();
			mImgs = new String[mTotal];

			for (int i = 0; i < mTotal; i++) {
				mImgs[i] = mEcg.getData().getData().get(i).getPicture();
			}

			if (mTotal != 0) {
				mImageViews = new ImageView[mTotal];
				// The array is filled from the end, so ImageView i gets the picture of record
				// mTotal - i - 1, the same reversal setData uses.
				for (int i = mImageViews.length - 1; i >= 0; i--) {
					ImageView imageView = new ImageView(getBaseContext());
					// The picture name is appended to Constants.ECG_URL, and the image loads with
					// the loading and failure images configured in onCreate.
					bitmapUtils.display(imageView, Constants.ECG_URL + mImgs[mTotal - i - 1]);
					mImageViews[i] = imageView;
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			
			// For a non-empty week, swap in the new pages, reset to page 0 and fill the text. The
			// right arrow shows only when there is more than one page.
			if (mTotal != 0) {
				mLeft.setVisibility(View.INVISIBLE);
				adapter.setImageViews(mImageViews);
				adapter.notifyDataSetChanged();
				// A new week starts at its first record.
				position = 0;
				mViewPager.setCurrentItem(position);
				setData(position);
				if (mTotal > 1) {
					mRight.setVisibility(View.VISIBLE);
				} else {
					mRight.setVisibility(View.INVISIBLE);
				}
			} else {
				// For an empty week, clear the pages, show the tip, blank every text field and
				// hide both arrows.
				adapter.setImageViews(new ImageView[0]);
				adapter.notifyDataSetChanged();
				mTip.setVisibility(View.VISIBLE);
				for (TextView field : new TextView[] { mEcgTime, mEcgTv1, mEcgTv2, mEcgTv3, mEcgTv4, mEcgTv5, mEcgTv6 }) {
					field.setText("");
				}
				mLeft.setVisibility(View.INVISIBLE);
				mRight.setVisibility(View.INVISIBLE);
			}
			// Runs in both branches and turns both date arrows back on, including the right arrow
			// on the current week.
			mProgress.setVisibility(View.GONE);
			mDateLeft.setEnabled(true);
			mDateRight.setEnabled(true);
		}
	}
}
