/*
 * Shows one monitored user's last known position on an AMap map and refreshes it by polling. A
 * Timer task, scheduled in initViews only when the network is connected, asks DataProvider for the
 * user's Gps every five seconds after a one-second delay and keeps it in the shared gps field.
 * When the coordinates differ from the previous poll, or on the first poll that has data, it posts
 * runnable to the main thread, which clears the map and redraws one marker through setAPoints. The
 * activity forwards its lifecycle calls to the MapView, and onDestroy cancels the timer.
 */
package com.zalrilor.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.zalrilor.models.Gps;
import com.zalrilor.net.NetInfo;
import com.zalrilor.provider.DataProvider;
import com.zalrilor.utils.DateUtil;
import com.zalrilor.utils.MyLog;
import com.dortatra.zalrilor.R;

import java.text.ParseException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 高德地图，实时更新位置；
 * 
 * 
 */
public class GaoDeMap extends Activity {
	private MapView mapView;
	private ImageButton mImageButton;
	private TextView mTitle;
	private Button zoomIn;
	private Button zoomOut;
	private int userId;
	private UiSettings mUiSettings;
	private AMap aMap;
	private Gps gps;
	private String TAG = "FragmentChart1";
	private Timer timer = new Timer();

	private Handler mHandler = new Handler();
	/**
	 * Incremented only on the main thread, and it never resets, so the toast and the fallback
	 * camera move happen once per activity.
	 */
	private int count = 0; // 位置请求失败的次数记录

	/**
	 * Runs on the main thread. Clearing first means at most one marker is shown at a time.
	 */
	Runnable runnable = new Runnable() {

		@Override
		public void run() {
			aMap.clear();
			Gps gps = GaoDeMap.this.gps; // the timer thread may replace the field meanwhile
			if (null != gps && null != gps.getData()) {
				if (null != gps.getData().getLat()
						&& null != gps.getData().getLng()) {
					LatLng point = new LatLng(Double.valueOf(gps.getData()
							.getLat()), Double.valueOf(gps.getData().getLng()));
					setAPoints(gps.getData().getTime(), point);
				}
			}
		}
	};
	MarkerOptions option = null;
	Marker marker = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fragment_map1);
		mapView = (MapView) findViewById(R.id.bmapView);
		// MapView must get onCreate with the saved state before its map is used. onResume, onPause
		// and onDestroy below forward the remaining lifecycle calls to it.
		mapView.onCreate(savedInstanceState);
		mTitle = (TextView) findViewById(R.id.title_tv);
		mImageButton = (ImageButton) findViewById(R.id.title_btn);
		mImageButton.setOnClickListener(listener);
		mTitle.setText(getResources().getString(R.string.gps));
		zoomIn = (Button) findViewById(R.id.btn_map_zoom_in);
		zoomOut = (Button) findViewById(R.id.btn_map_zoom_out);
		zoomIn.setOnClickListener(listener);
		zoomOut.setOnClickListener(listener);

		// 初始化地图
		if (aMap == null) {
			aMap = mapView.getMap();
			mUiSettings = aMap.getUiSettings();
			mUiSettings.setZoomControlsEnabled(false);
			mapView.requestFocus();// 使地图可以聚焦
		}
		// Defaults to -1 when the caller passes no userid, and that value is used as is in every
		// poll.
		userId = getIntent().getIntExtra("userid", -1);
		initViews();
	}

	@Override
	public void onResume() {
		super.onResume();
		mapView.onResume();
		MyLog.i(TAG, "onResume-->");
	}

	@Override
	public void onPause() {
		super.onPause();
		mapView.onPause();
		MyLog.i(TAG, "onPause-->");

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
		// Stops polling so no further tasks post work to the destroyed map.
		timer.cancel();
		MyLog.i(TAG, "onDestroy-->");
	}

	public void initViews() {
		TimerTask task = new TimerTask() {
			@Override
			public void run() {

				DataProvider dataProvider = DataProvider.getInstance();
				// The previous poll's result, kept to detect movement. gps is written on the timer
				// thread and read on the main thread.
				Gps beforeGps = gps;
				gps = dataProvider.getGps(userId); // 监控用户id

				MyLog.i("lpj", gps.Des + " " + gps.Data);
				if (gps.getData() != null) {
					if (beforeGps != null && beforeGps.getData() != null) {
						MyLog.i("lpj", ">>>>>>>>  " + beforeGps.getData().getLat());
						// Redraws only when latitude or longitude changed, so a still position
						// does not re-animate the camera every five seconds.
						if (!(beforeGps.getData().getLat()).equals(gps.getData().getLat()) || !(beforeGps.getData().getLng()).equals(gps.getData().getLng())) {
							mHandler.post(runnable);
						}
					} else {
						mHandler.post(runnable);
					}
				} else {
					mHandler.post(new Runnable() {
						public void run() {
							// After the first empty poll, later empty polls leave the map and
							// camera as they are.
							count++;
							if (count <= 1) { // 只在第一次获取失败时提示
								Toast.makeText(getApplicationContext(),
										getResources().getString(R.string.location_null), Toast.LENGTH_SHORT).show();
								LatLng point = new LatLng(34.242952, 108.972171); // 默认位置
								aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(point, 15f));
							}
						}
					});
				}
			}
		};
		NetInfo netInfo = NetInfo.getInstance();
		// Connectivity is checked only once. When offline, the timer is never scheduled and the
		// screen does not retry.
		if (netInfo.isConnect(getApplicationContext())) {
			timer.schedule(task, 1000, 5000);
		} else {
			Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 点击事件实现缩放操作
	 */
	View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.btn_map_zoom_in) {
				MyLog.i("testMap", "map-->zoomIn();");
				aMap.moveCamera(CameraUpdateFactory.zoomIn());
			} else if (id == R.id.btn_map_zoom_out) {
				MyLog.i("testMap", "map-->zoomOut();");
				aMap.moveCamera(CameraUpdateFactory.zoomOut());
			} else if (id == R.id.title_btn) {
				finish();
			}
		}
	};

	/**
	 * 设置当前位置点，并把地图移动到该地点；
	 * 
	 * @param Time
	 *            最后一次获取位置的时间
	 * @param point
	 *            经纬度形成的点
	 */
	public void setAPoints(String Time, LatLng point) {
		MyLog.i("lpj", "latitude " + point.latitude + "longitude "
				+ point.longitude + "point " + point);
		BitmapDescriptor bitmap = BitmapDescriptorFactory
				.fromResource(R.drawable.icon_marka);
		String str = "";
		try {
			// Replacing T with a space gives DataUtil the space-separated date-time form. Hours
			// above 24 become whole days by integer division, so 50 hours gives 2 天前, while
			// exactly 24 still reads 24 小时前.
			int br_hour = DateUtil.getBetweenHours(Time.replace("T", " "),
					DateUtil.getDateNow());
			if (br_hour > 24) {
				br_hour = br_hour / 24;
				str = br_hour + " 天前";
			} else {
				str = br_hour + " 小时前";
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		option = new MarkerOptions().position(point).title("最后获取时间")
				.snippet(str).icon(bitmap);
		marker = aMap.addMarker(option);
		// Opens the info window at once, so the title and age show without a tap.
		marker.showInfoWindow();
		aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(point, 15f));
	}

}
