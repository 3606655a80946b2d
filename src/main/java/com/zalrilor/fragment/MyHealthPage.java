/*
 * Shows one person's health summary: a header with name, age, sex, height, weight, portrait and a
 * BMI gauge, above a list of eight measurement rows. onCreateView builds the view once and keeps
 * it in rootView. It fills the fixed row labels, units and icons, then starts getDataTask when the
 * network is up. The task loads user, watch and exam data off the main thread, and onPostExecute
 * fills the header and row values and hands them to the adapter. The type argument switches
 * between the user's own page (0: menu button, refreshed user info published to MainPage) and
 * someone else's (1: back button).
 */
package com.zalrilor.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrilor.activity.DataDetails2;
import com.zalrilor.activity.DataDetailsEcg;
import com.zalrilor.activity.GaoDeMap;
import com.zalrilor.activity.MainPage;
import com.zalrilor.adapter.MainListAdapter;
import com.zalrilor.models.PhysicalExaModel;
import com.zalrilor.models.UserInfoModel;
import com.zalrilor.models.WatchMonitorModel;
import com.zalrilor.myinterface.Click;
import com.zalrilor.net.NetInfo;
import com.zalrilor.provider.DataProvider;
import com.zalrilor.utils.BitmapHelp;
import com.zalrilor.utils.Constants;
import com.zalrilor.utils.MyLog;
import com.zalrilor.widget.CircleProgressBarView;
import com.dortatra.zalrilor.R;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapCommonUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Keeps a two-argument constructor, but also copies both values into the arguments Bundle so the
 * fields can be read back in onCreate when the fragment is recreated through the no-argument
 * constructor.
 */
@SuppressLint("ValidFragment")
public class MyHealthPage extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {

	private UserInfoModel userInfoModel;
	private WatchMonitorModel watchMonitorModel;
	private PhysicalExaModel physicalExaModel;
	private TextView mName, mTitle;
	private TextView mSex;
	private TextView mStature;
	private TextView mWeight;
	private ImageView mPortrait;
	private ImageButton mImageView1;
	private TextView mAge;
	private ListView mListView;
	private MainListAdapter adapter;
	/**
	 * Static, so every instance shares one loader; onCreateView configures it again each time a
	 * new rootView is built, and initData uses it for the portrait.
	 */
	public static BitmapUtils bitmapUtils;
	private TextView mBmi;
	private Click mClick;
	private ImageView mLocation_img;
	private TextView mLocation_tv, mProgressbarTv;
	private LinearLayout layout;
	private DataProvider dataProvider;
	private RelativeLayout progress;
	private CircleProgressBarView progressBar;

	// 是我的健康就为0，要查看他人的就为1
	private int type;

	/**
	 * Parallel lists indexed by list row: name, unit and img are filled by setName, value and time
	 * by setData, all in the same order of pulse, temperature, steps, blood pressure, oxygen,
	 * glucose, body fat, ECG.
	 */
	private ArrayList<String> name = new ArrayList<String>();
	private ArrayList<String> value = new ArrayList<String>();
	private ArrayList<String> time = new ArrayList<String>();
	private ArrayList<String> unit = new ArrayList<String>();
	private ArrayList<Drawable> img = new ArrayList<Drawable>();
	private ArrayList<String> Tag = new ArrayList<String>();

	/**
	 * Cached across onCreateView calls so returning to the fragment reuses the built view instead
	 * of inflating it again, re-adding rows and restarting the load.
	 */
	private View rootView;

	public MyHealthPage() {
	}

	public MyHealthPage(UserInfoModel userInfoModel, int type) {
		this.userInfoModel = userInfoModel;
		this.type = type;
		Bundle args = new Bundle();
		args.putSerializable("userInfoModel", userInfoModel);
		args.putInt("type", type);
		setArguments(args);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Relies on arguments having been set, as the two-argument constructor does; these values
		// replace whatever the constructor stored in the fields.
		userInfoModel = (UserInfoModel) getArguments().getSerializable("userInfoModel");
		type = getArguments().getInt("type");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Everything in this block runs only on the first view creation; later calls just hand
		// back the cached view.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_main, container, false);
			bitmapUtils = BitmapHelp.getBitmapUtils(getActivity());
			bitmapUtils.configDefaultLoadingImage(R.drawable.pagebg);
			bitmapUtils.configDefaultLoadFailedImage(R.drawable.portrait_man_100);
			bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
			// Limits decoded bitmaps to a third of the screen size in RGB_565, with disk caching
			// on and memory caching off.
			bitmapUtils.configDefaultBitmapMaxSize(BitmapCommonUtils.getScreenSize(getActivity()).scaleDown(3));
			bitmapUtils.configDiskCacheEnabled(true);
			bitmapUtils.configMemoryCacheEnabled(false);
			// init must run before initData because initData writes into the header views that
			// init looks up.
			init();
			if (userInfoModel != null) {
				initData();
			}
			setName();
			MyLog.i("lpj", " 网络  " + NetInfo.isConnect(getActivity()));
			if (NetInfo.isConnect(getActivity())) {
				// The task's onPostExecute runs on the main thread only after this method returns,
				// so the adapter created below already exists when the task calls setValue on it.
				new getDataTask().execute();
			} else {
				Toast.makeText(getActivity(), getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
			}
			// Built with only labels, units and icons; values and times arrive later through
			// setValue and setTime.
			adapter = new MainListAdapter(getActivity(), name, unit, img, Tag, getActivity(), userInfoModel.getData()
					.getId());
			mListView.setAdapter(adapter);
			mListView.setOnItemClickListener(this);
		}
		// A cached rootView may still be attached to the previous container, and adding a view
		// that already has a parent throws, so it is detached first.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	public void init() {
		mTitle = (TextView) rootView.findViewById(R.id.title_tv);
		mListView = (ListView) rootView.findViewById(R.id.fr_main_listview);
		mImageView1 = (ImageButton) rootView.findViewById(R.id.title_btn);
		// Inflated without a parent and added as the list header, so the header takes position 0
		// and the measurement rows start at position 1.
		View layout = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_main_header, null);
		mLocation_tv = (TextView) layout.findViewById(R.id.fr_main_loaction_tv);
		mLocation_img = (ImageView) layout.findViewById(R.id.fr_main_location_img);
		mAge = (TextView) layout.findViewById(R.id.fr_main_age);
		mPortrait = (ImageView) layout.findViewById(R.id.fr_main_img);
		MyLog.i("lpj", " age" + mAge);

		progressBar = (CircleProgressBarView) layout.findViewById(R.id.fr_main_progrsessbar);
		MyLog.i(
				"lpj",
				"圆形进度条：width "
						+ Integer.valueOf(getResources().getString(R.string.circleprogressbarview_width)));
		MyLog.i(
				"lpj",
				"圆形进度条：centre "
						+ Integer.valueOf(getResources().getString(R.string.circleprogressbarview_centre)));
		// Ring width and centre are stored as string resources and parsed with Integer.valueOf, so
		// a non-numeric value would throw NumberFormatException here.
		progressBar.setRoundWidth(Integer.valueOf(getResources().getString(R.string.circleprogressbarview_width)));
		progressBar.setCentre(Integer.valueOf(getResources().getString(R.string.circleprogressbarview_centre)));
		mProgressbarTv = (TextView) layout.findViewById(R.id.fr_main_progrsessbar_tv);
		mBmi = (TextView) layout.findViewById(R.id.fr_main_bmi);
		mName = (TextView) layout.findViewById(R.id.fr_main_name);
		mSex = (TextView) layout.findViewById(R.id.fr_main_sex);
		mStature = (TextView) layout.findViewById(R.id.fr_main_stature);
		mWeight = (TextView) layout.findViewById(R.id.fr_main_weight);

		mListView.addHeaderView(layout);

		// Type 0 shows the menu button and the "my health" title; any other type shows a back
		// button and the viewed person's name followed by a suffix string.
		if (type == 0) {
			// 设置我的健康后面的按钮侧拉菜单还是退出
			mImageView1.setImageDrawable(getResources().getDrawable(R.drawable.button_menu_selecter));
			mTitle.setText(getResources().getString(R.string.my_health));
		} else {
			mImageView1.setImageDrawable(getResources().getDrawable(R.drawable.button_back_selecter));
			mTitle.setText(userInfoModel.getData().getName() + getResources().getString(R.string.health_msg));
		}
		mImageView1.setOnClickListener(this);
		mLocation_tv.setOnClickListener(this);
		mLocation_img.setOnClickListener(this);

		progress = (RelativeLayout) rootView.findViewById(R.id.progress);
	}

	@Override
	public void onAttach(Activity activity) {
		// The host activity must implement Click or this cast throws ClassCastException; onClick
		// uses it to toggle the menu.
		mClick = (Click) activity;
		super.onAttach(activity);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_btn:

			// Type 0 toggles the host's menu and type 1 closes the host activity; any other type
			// does nothing.
			if (type == 0) {
				mClick.toggle();
			} else if (type == 1) {
				getActivity().finish();
			}
			break;
		// The location text and the location icon both open the map screen with the same user id.
		case R.id.fr_main_loaction_tv:
			Intent intent = new Intent();
			intent.putExtra("userid", userInfoModel.getData().getId());
			intent.setClass(getActivity(), GaoDeMap.class);
			startActivity(intent);
			break;
		case R.id.fr_main_location_img:
			Intent intent2 = new Intent();
			intent2.putExtra("userid", userInfoModel.getData().getId());
			intent2.setClass(getActivity(), GaoDeMap.class);
			startActivity(intent2);
			break;
		}
	}

	/**
	 * Row order here fixes the meaning of every list position; unit_5 serves both oxygen and body
	 * fat, and the ECG row has an empty unit.
	 */
	public void setName() {
		Resources r = getResources();
		name.add(r.getString(R.string.pulse));
		name.add(r.getString(R.string.temperature));
		name.add(r.getString(R.string.steps));
		name.add(r.getString(R.string.abpm));
		name.add(r.getString(R.string.oxygen_saturation));
		name.add(r.getString(R.string.glucose));
		name.add(r.getString(R.string.body_fat));
		name.add(r.getString(R.string.electrocardiogram));

		unit.add(r.getString(R.string.unit_1));
		unit.add(r.getString(R.string.unit_2));
		unit.add(r.getString(R.string.unit_3));
		unit.add(r.getString(R.string.unit_4));
		unit.add(r.getString(R.string.unit_5));
		unit.add(r.getString(R.string.unit_6));
		unit.add(r.getString(R.string.unit_5));
		unit.add("");
		img.add(getResources().getDrawable(R.drawable.icon_home_new_maibo));
		img.add(getResources().getDrawable(R.drawable.icon_home_new_tiwen));
		img.add(getResources().getDrawable(R.drawable.icon_home_new_yundong));
		img.add(getResources().getDrawable(R.drawable.icon_home_new_xueya));
		img.add(getResources().getDrawable(R.drawable.icon_home_new_xueyang));
		img.add(getResources().getDrawable(R.drawable.icon_home_new_xuetang));
		img.add(getResources().getDrawable(R.drawable.icon_home_new_tizhi));
		img.add(getResources().getDrawable(R.drawable.icon_home_new_xindiantu));

	}

	/**
	 * Runs the three data fetches in the background while the progress overlay covers the page.
	 */
	class getDataTask extends AsyncTask<Void, String, Void> {

		@Override
		protected void onPreExecute() {
			progress.setVisibility(View.VISIBLE);
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			// For the user's own page the user record is fetched again and replaces the field, so
			// the header shows fresh data; watch and exam data are then fetched by the same id.
			dataProvider = DataProvider.getInstance();
			if (type == 0) {
				userInfoModel = dataProvider.getUserInfoData(userInfoModel.getData().getId());
			}
			watchMonitorModel = dataProvider.getWatchMonitorDataById(userInfoModel.getData().getId());
			physicalExaModel = dataProvider.getPhysicalExaDataById(userInfoModel.getData().getId());
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// MainPage receives the refreshed user info before the isAdded check, so it is updated
			// even if this page is no longer shown.
			if (type == 0) {
				MainPage.userInfo = userInfoModel;
			}
			// The menu may have replaced this page while it loaded.
			if (!isAdded()) {
				return;
			}
			// 设置个人信息一块
			initData();
			// 设置列表数据
			setData();
			// The values and times were just appended by setData, in row order.
			if (value.size() == 0) {
				Toast.makeText(getActivity(), "未获取到数据！", Toast.LENGTH_SHORT).show();
			} else {
				adapter.setValue(value);
				adapter.setTime(time);
				adapter.notifyDataSetChanged();
			}
			// Hidden on the success path too, after the adapter has been refreshed.
			progress.setVisibility(View.GONE);
			super.onPostExecute(result);
		}

	}

	// 获取数据之后进行赋值
	public void setData() {

		// Each measurement appends one value and one time; an absent measurement appends two empty
		// strings so the lists stay aligned with the row labels.
		if (watchMonitorModel.Data.Pulse != null) {
			value.add(String.valueOf(watchMonitorModel.Data.Pulse.Pulse));
			time.add(watchMonitorModel.Data.Pulse.Time);
		} else {
			value.add("");
			time.add("");
		}

		if (watchMonitorModel.Data.Temperature != null) {
			value.add(String.valueOf((watchMonitorModel.Data.Temperature.Temperature)));
			time.add(watchMonitorModel.Data.Temperature.Time);
		} else {
			value.add("");
			time.add("");
		}

		if (watchMonitorModel.Data.Step != null) {
			value.add(String.valueOf((watchMonitorModel.Data.Step.Step)));
			time.add(watchMonitorModel.Data.Step.Time);
		} else {
			value.add("");
			time.add("");
		}

		// Blood pressure becomes "systolic/diastolic", for example 120 and 80 give "120/80".
		if (physicalExaModel.Data.BloodPress != null) {
			value.add(String.valueOf((physicalExaModel.Data.BloodPress.SystolicPressure)) + "/"
					+ String.valueOf((physicalExaModel.Data.BloodPress.DiastolicPressure)));
			time.add(physicalExaModel.Data.BloodPress.Time);
		} else {
			value.add("");
			time.add("");
		}

		if (physicalExaModel.Data.Spo != null) {
			value.add(String.valueOf((physicalExaModel.Data.Spo.Oxygen)));
			time.add(physicalExaModel.Data.Spo.Time);
		} else {
			value.add("");
			time.add("");
		}

		if (physicalExaModel.Data.BloodSugar != null) {
			value.add(String.valueOf((physicalExaModel.Data.BloodSugar.BloodSugar)));
			time.add(physicalExaModel.Data.BloodSugar.Time);
		} else {
			value.add("");
			time.add("");
		}

		if (physicalExaModel.Data.BodyFat != null) {
			value.add(String.valueOf((physicalExaModel.Data.BodyFat.FatContent)));
			time.add(physicalExaModel.Data.BodyFat.Time);
		} else {
			value.add("");
			time.add("");
		}

		if (physicalExaModel.Data.Ecg != null) {
			time.add(physicalExaModel.Data.Ecg.Time);
		} else {
			value.add("");
			time.add("");
		}
	}

	/**
	 * NewApi is suppressed for View.setBackground(Drawable), which needs API 16.
	 */
	@SuppressLint("NewApi")
	public void initData() {

		mName.setText(userInfoModel.getData().Name);

		// 头像赋值
		bitmapUtils.display(mPortrait, Constants.BASE_URL + userInfoModel.getData().getPicture());

		mAge.setText(String.valueOf(userInfoModel.getData().Age));
		if (userInfoModel.getData().Gender == true) {
			mSex.setText(getResources().getString(R.string.male));
		} else {
			mSex.setText(getResources().getString(R.string.female));
		}
		// Two decimals with at least one integer digit, for example 22.857 gives "22.86".
		DecimalFormat df = new DecimalFormat("######0.00");

		// Height is divided by 100 to get metres. For weight 70 and height 175: 1.75 × 1.75 =
		// 3.0625, and 70 / 3.0625 ≈ 22.857. A zero height with positive weight gives Infinity,
		// which falls into the last band.
		double bmi = userInfoModel.getData().Weight
				/ ((userInfoModel.getData().Height / 100.0) * (userInfoModel.getData().Height / 100.0));

		// Bands are below 19.8 (status 1, green), 19.8 to 24.2 (status 2, green), above 24.2 up to
		// 25 (status 3, orange) and above 25 (status 4, orange). A BMI of exactly 24.2 matches the
		// second band first.
		if (bmi < 19.8) {
			progressBar.setColor(getResources().getColor(R.color.progressbar1));
			mProgressbarTv.setText(getResources().getString(R.string.statue_1));
			mProgressbarTv.setBackground(getResources().getDrawable(R.drawable.icon_lumpbg_green));
		} else if (bmi >= 19.8 && bmi <= 24.2) {
			progressBar.setColor(getResources().getColor(R.color.progressbar1));
			mProgressbarTv.setText(getResources().getString(R.string.statue_2));
			mProgressbarTv.setBackground(getResources().getDrawable(R.drawable.icon_lumpbg_green));
		} else if (bmi >= 24.2 && bmi <= 25) {
			progressBar.setColor(getResources().getColor(R.color.progressbar3));
			mProgressbarTv.setText(getResources().getString(R.string.statue_3));
			mProgressbarTv.setBackground(getResources().getDrawable(R.drawable.icon_lumpbg_orange));
		} else if (bmi > 25) {
			progressBar.setColor(getResources().getColor(R.color.progressbar3));
			mProgressbarTv.setText(getResources().getString(R.string.statue_4));
			mProgressbarTv.setBackground(getResources().getDrawable(R.drawable.icon_lumpbg_orange));
		}

		// The gauge runs from 0 to 25. Progress is the BMI truncated to an int and capped at 25,
		// so 22.857 shows 22 and 31.4 shows 25.
		progressBar.setMax(25);
		if (bmi >= 25) {
			progressBar.setProgress(25);
		} else {
			progressBar.setProgress((int) bmi);
		}
		mBmi.setText(String.valueOf(df.format(bmi)));

		mWeight.setText(String.valueOf(userInfoModel.getData().Weight));
		mStature.setText(String.valueOf(userInfoModel.getData().Height));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position 0 is the header. The last position (8, with eight rows plus the header) is the
		// ECG row. Positions 1 to 7 are passed on as the detail type, so pulse is 1 and body fat
		// is 7.
		if (position == 0) {
			return;
		} else if (position == parent.getCount() - 1) {
			Intent intent = new Intent();
			intent.setClass(getActivity(), DataDetailsEcg.class);
			intent.putExtra("userid", userInfoModel.getData().getId());
			startActivity(intent);
		} else {
			Intent intent = new Intent();
			intent.setClass(getActivity(), DataDetails2.class);
			intent.putExtra("type", position);
			intent.putExtra("userid", userInfoModel.getData().getId());
			startActivity(intent);
		}

	}
}
