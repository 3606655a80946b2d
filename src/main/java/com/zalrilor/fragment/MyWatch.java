/*
 * Shows the watch bound to one user and lets the user bind, unbind or edit its phone number. On
 * the first view creation getDataTask fetches the bound watch through DataProvider off the UI
 * thread. It then shows either the tip layout with the add button (no watch) or the watch's code,
 * bind time, last connect time and phone. The title buttons toggle the host's menu through Click
 * or open BindWatch. Results return through onActivityResult keyed by REQUEST_CODE (bind, then
 * reload) and REQUEST_CODE2 (phone edit). The "count" entry in the "first" preferences is set to 1
 * after a bind and to -1 after a successful unbind.
 */
package com.zalrilor.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrilor.activity.BindWatch;
import com.zalrilor.activity.PhoneNumberEdit;
import com.zalrilor.models.BaseEntity;
import com.zalrilor.models.WatchBindModel;
import com.zalrilor.myinterface.Click;
import com.zalrilor.net.NetInfo;
import com.zalrilor.provider.DataProvider;
import com.zalrilor.utils.MyLog;
import com.dortatra.zalrilor.R;

/**
 * The host activity must implement Click, because onAttach casts it and the menu button calls it.
 */
public class MyWatch extends Fragment implements View.OnClickListener{

	private View rootView ;
	private int userId;
	/**
	 * Request code for BindWatch, used by both the title add button and the bind button, so both
	 * end in the same onActivityResult branch.
	 */
	private final static int REQUEST_CODE=1;
	/**
	 * Request code for PhoneNumberEdit; its result only updates the phone label.
	 */
	private final static int REQUEST_CODE2=2;
	private SharedPreferences sharedPreferences ;
	/**
	 * Copy of the "count" preference, or -1 when the key has never been written.
	 */
	private int watch_count=0;
	/**
	 * Written by getDataTask on its background thread and read afterwards on the UI thread in
	 * onPostExecute.
	 */
	private WatchBindModel watchBindModel ;
	private RelativeLayout progress ;
	/**
	 * Unbind result; unBindTask treats null or a Code other than 0 as failure.
	 */
	private BaseEntity baseEntity ;

	private Click mClick ;
	private ImageButton mImageButton1 ;
	private ImageButton mImageButton2 ;
	private TextView mTitle ;
	
	
	private TextView mIMei ;
	private TextView mBindTime ;
	private TextView mLastTime ;
	private TextView mPhone ;
	private RelativeLayout mLayout ;
	private LinearLayout mTipLayout ;
	private ImageView mEdit ;
	private Button mUnbind ;
	private Button mEnsure ;


	NetInfo netInfo ;
	public MyWatch(){
	}

	/**
	 * userid is also put into the arguments, so onCreateView reads it from there rather than from
	 * the field.
	 */
	public MyWatch(int userid){
		this.userId = userid ;
		Bundle args = new Bundle();
		args.putInt("userid", userid);
		setArguments(args);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// Relies on the arguments bundle that the one-argument constructor sets.
		userId = getArguments().getInt("userid");
		sharedPreferences = getActivity().getSharedPreferences("first", Activity.MODE_PRIVATE);
		watch_count = sharedPreferences.getInt("count", -1);
		
		// rootView is cached, so views are bound and data loaded only on the first creation; later
		// calls return the same tree with the data already shown.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_watch, container, false);
			progress = (RelativeLayout) rootView.findViewById(R.id.progress);
			
			mIMei = (TextView) rootView.findViewById(R.id.fr_watch_imei);
			mBindTime = (TextView) rootView.findViewById(R.id.fr_watch_bind_time);
			mLastTime = (TextView) rootView.findViewById(R.id.fr_watch_last_time);
			mPhone = (TextView) rootView.findViewById(R.id.fr_watch_phone);
			mEdit = (ImageView) rootView.findViewById(R.id.fr_watch_edit);
			mUnbind = (Button) rootView.findViewById(R.id.fr_watch_unbind);
			mTipLayout = (LinearLayout) rootView.findViewById(R.id.fr_watch_tip) ;
			
			mLayout = (RelativeLayout) rootView.findViewById(R.id.placeholder) ;
			mPhone.setOnClickListener(this);
			mUnbind.setOnClickListener(this);
			mEnsure = (Button) rootView.findViewById(R.id.fr_watch_bind);
			mEnsure.setOnClickListener(this);
			
			mImageButton1 = (ImageButton) rootView.findViewById(R.id.fr_title_img1);
			mImageButton2 = (ImageButton) rootView.findViewById(R.id.fr_title_img2);
			
			
			mImageButton1.setImageDrawable(getResources().getDrawable(R.drawable.button_menu_selecter));
			mImageButton2.setImageDrawable(getResources().getDrawable(R.drawable.button_add_selecter));
			mTitle = (TextView) rootView.findViewById(R.id.fr_title_tv);
			
			mTitle.setText(getResources().getString(R.string.my_watch));	
			
			mImageButton1.setOnClickListener(this);
			mImageButton2.setOnClickListener(this);
					
			netInfo = NetInfo.getInstance();
			// When offline nothing is loaded and only a toast is shown; the page keeps its
			// inflated defaults.
			if (netInfo.isConnect(getActivity())) {
				new getDataTask().execute();
			}else {
				Toast.makeText(getActivity(), getResources().getString(R.string.network_error),
						Toast.LENGTH_SHORT).show();
			}

		}

		

		// A cached rootView can still be attached to the container of an earlier creation;
		// detaching it avoids the "child already has a parent" IllegalStateException when it is
		// returned again.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}

		return rootView;

	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		switch (requestCode) {
		case REQUEST_CODE:
			if (resultCode == Activity.RESULT_OK) {
				Bundle extras = data.getExtras();
				// A bind counts only with RESULT_OK and a "result" extra equal to "ok"; any other
				// outcome leaves the page unchanged.
				if (extras.getString("result").equals("ok")) {
					
					mTipLayout.setVisibility(View.GONE);
					SharedPreferences.Editor editor = sharedPreferences.edit();
					// 1 marks a bound watch; unBindTask writes -1 back after the server confirms
					// an unbind.
					editor.putInt("count", 1);
					editor.commit();
					
					if (netInfo.isConnect(getActivity())) {
						new getDataTask().execute();
					}else {
						Toast.makeText(getActivity(), getResources().getString(R.string.network_error),
								Toast.LENGTH_SHORT).show();
					}
					
				}
			}
			break;
		case REQUEST_CODE2:
			if (resultCode == Activity.RESULT_OK) {
				Bundle extras = data.getExtras();
				// Only the label is updated from the returned "phone" extra; no reload is made.
				mPhone.setText(extras.getString("phone"));
				
			}
				
			break;

		}
		
	}


	@Override
	public void onAttach(Activity activity) {
		// Throws ClassCastException if the activity does not implement Click.
		mClick = (Click) activity ;
		super.onAttach(activity);
	}


	class getDataTask extends AsyncTask<Void, String, Void>{

		@Override
		protected void onPreExecute() {
			progress.setVisibility(View.VISIBLE);
		}

		@Override
		protected Void doInBackground(Void... params) {
			DataProvider dataProvider = DataProvider.getInstance();
			watchBindModel = dataProvider.getWatchs(userId);
			
			MyLog.i("lpj", "get watchs "+watchBindModel.Des);

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// The menu may have replaced this page while it loaded.
			if (!isAdded()) {
				return;
			}
			// When Des equals the des_watch string, the page shows the tip layout and the add
			// button. Any other Des is taken as a bound watch, and its Data fields are shown.
			if (watchBindModel.Des.equals(getResources().getString(R.string.des_watch))) {
				mLayout.setVisibility(View.GONE);
				progress.setVisibility(View.GONE);
				mTipLayout.setVisibility(View.VISIBLE);
				mImageButton2.setVisibility(View.VISIBLE);
			}
			else {

				mIMei.setText(watchBindModel.Data.Code);
				mBindTime.setText(watchBindModel.Data.BindTime);
				mLastTime.setText(watchBindModel.Data.LastConnectTime);
				mPhone.setText(watchBindModel.Data.WatchNum);
				
				progress.setVisibility(View.GONE);
				mLayout.setVisibility(View.GONE);
				// INVISIBLE hides the add button but keeps its space in the title bar.
				mImageButton2.setVisibility(View.INVISIBLE);

			}
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fr_title_img1:
			mClick.toggle();
			break;
		case R.id.fr_title_img2:
			Intent intent = new Intent();
			intent.setClass(getActivity(), BindWatch.class);
			intent.putExtra("userid", userId);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivityForResult(intent, REQUEST_CODE);
			break;
		case R.id.fr_watch_phone:
			Intent intent3 = new Intent();
			intent3.setClass(getActivity(), PhoneNumberEdit.class);
			intent3.putExtra("userid", userId);
			intent3.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivityForResult(intent3, REQUEST_CODE2);
			break;
		case R.id.fr_watch_unbind:
			dialog();
			break;
		// Same launch as the title add button, so either path reloads the data through
		// REQUEST_CODE.
		case R.id.fr_watch_bind:
			Intent intent2 = new Intent();
			intent2.setClass(getActivity(), BindWatch.class);
			intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent2.putExtra("userid", userId);
			startActivityForResult(intent2, REQUEST_CODE);
			break;
		default:
			break;
		}
		
	}
	
	class unBindTask extends AsyncTask<Void, String, Void>{

		@Override
		protected void onPreExecute() {
			progress.setVisibility(View.VISIBLE);
		}

		@Override
		protected Void doInBackground(Void... params) {
			DataProvider dataProvider = DataProvider.getInstance();
			// The IMEI sent is the text getDataTask last put in mIMei, read here on the background
			// thread.
			baseEntity = dataProvider.DeleteWatch(String.valueOf(userId), mIMei.getText().toString());
			
			
			MyLog.i("lpj", "delete watchs "+watchBindModel.Des);

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// The UI is reset to the unbound state and "count" set back to -1 only once the server
			// has unbound the watch.
			if (baseEntity == null || baseEntity.Code != 0) {
				progress.setVisibility(View.GONE);
				return;
			}
			mTipLayout.setVisibility(View.VISIBLE);
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putInt("count", -1);
			editor.commit();
			progress.setVisibility(View.GONE);
			mImageButton2.setVisibility(View.VISIBLE);

		}
		
	}
	
	/**
	 * Confirmation before unbinding. The positive button checks connectivity and only then runs
	 * unBindTask. The negative button just dismisses.
	 */
	public void dialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()) ;
		builder.setMessage(getResources().getString(R.string.tip_dialog)) ;
		builder.setTitle(getResources().getString(R.string.affirm)) ;
		builder.setPositiveButton(getResources().getString(R.string.ensure), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				if (netInfo.isConnect(getActivity())) {
					new unBindTask().execute();
				}else {
					Toast.makeText(getActivity(), getResources().getString(R.string.network_error),
							Toast.LENGTH_SHORT).show();
				}
				
			}
		});
		builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				
			}
		});

		builder.create().show();
	
	}

	

}
