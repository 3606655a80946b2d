/*
 * Settings page for the signed-in user. It has a push-notification switch, a switch for whether
 * others may follow the user, and entries for profile, password change, about and logout.
 * onCreateView reuses a cached root view, binds the views, and takes userId from the
 * UserInfoModel. It then sets both switches: notifications from preferences, the follow flag from
 * a server GET. Only after that does it attach the listeners. The notification switch calls JPush
 * resumePush or stopPush, and its flag is saved in onPause. The follow switch sends a PUT and
 * toasts by the response Code. Logout writes "login" false and finishes the host activity.
 */
package com.zalrilor.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.zalrilor.activity.AboutAppIntro;
import com.zalrilor.activity.ChangePassport;
import com.zalrilor.activity.SelfInfo;
import com.zalrilor.models.UserInfoModel;
import com.zalrilor.myinterface.Click;
import com.zalrilor.net.HttpURLUtil;
import com.zalrilor.utils.NetworkURL;
import com.dortatra.zalrilor.R;
import com.zcw.togglebutton.ToggleButton;

import org.json.JSONObject;

@SuppressLint("NewApi")
public class Setting extends Fragment {

	private View rootView = null;

	private ToggleButton mNotifyMsg;
	private ToggleButton mLetOtherAttention;
	private TextView mSelfInfo;
	private TextView mAlterPass;
	private TextView mAboutApp;
	private TextView mCancelLogin;
	
	
	private ImageButton backBtn ;
	private TextView titleTex ;
	private Button mButton ;

	private Click mClick;
	/**
	 * Static, so it is shared by every Setting instance and kept for the life of the process;
	 * defaults to true.
	 */
	private static boolean notifyFlag = true;
	/**
	 * Static and only overwritten when the server answers with Code 0, so a failed request leaves
	 * the last known value.
	 */
	private static boolean letOthersKnowFlag = true;
	private UserInfoModel userInfoModel;
	/**
	 * Taken from the UserInfoModel in onCreateView and concatenated into the request strings, e.g.
	 * 42 gives "userId=42".
	 */
	private Integer userId;

	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	/**
	 * notifyFlag is persisted under this file by onPause and read back when the view is made and in onResume.
	 * letOthersKnowFlag is not persisted here; it is loaded from the server instead.
	 */
	private final String SETTING_PREFERENCES = "com.dortatra.zalrilor.setting";
	private final String NOTIFY_FLAG = "notify";
	private final String LET_OTHERS_ATTENTION = "attation";

	public Setting() {

	}

	/**
	 * The model is stored as a Serializable argument, which onCreate reads back.
	 */
	public Setting(UserInfoModel userInfo) {
		this.userInfoModel = userInfo;
		Bundle args = new Bundle();
		args.putSerializable("userInfoModel", userInfo);
		setArguments(args);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		userInfoModel = (UserInfoModel) getArguments().getSerializable("userInfoModel");
	}

	@Override
	public void onAttach(Activity activity) {
		mClick = (Click) activity;
		super.onAttach(activity);
	}

	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, Bundle savedInstanceState) {
		// rootView is cached, so later calls reuse the same inflated tree.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.set, container, false);
		}
		// Detaches the cached view from any earlier container so it can be returned again without
		// an IllegalStateException.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		initView();
		
		
		// The UserInfoModel comes from the arguments the one-argument constructor set, so a
		// fragment the system restores through the no-argument constructor has it too.
		userId = userInfoModel.getData().getId();

		// Leading spaces pad the title text inside the title bar.
		titleTex.setText("   "+getResources().getString(R.string.set));
		// On the first creation the listeners are not yet attached when the switches are set, so
		// setting them cannot start the push or server calls in the handlers.
		justifySwitchStatus();
		bindListener();
		return rootView;
	}

	private void initView() {
		mNotifyMsg = (ToggleButton) rootView
				.findViewById(R.id.set_switch_btn_id);
		mLetOtherAttention = (ToggleButton) rootView
				.findViewById(R.id.set_let_others_attion_switch_id);
		mSelfInfo = (TextView) rootView.findViewById(R.id.set_self_info_btn_id);
		mAlterPass = (TextView) rootView
				.findViewById(R.id.set_pass_change_btn_id);
		mAboutApp = (TextView) rootView.findViewById(R.id.set_about_app_btn_id);
		mCancelLogin = (TextView) rootView
				.findViewById(R.id.set_login_quit_btn_id);
		
		backBtn = (ImageButton) rootView.findViewById(R.id.fr_title_img1);
		titleTex =(TextView) rootView.findViewById(R.id.fr_title_tv);
		mButton = (Button) rootView.findViewById(R.id.fr_title_img2);
		// The title's right button is reused here with no text.
		mButton.setText("");
	}

	private void bindListener() {
		mNotifyMsg
				.setOnToggleChanged(new com.zcw.togglebutton.ToggleButton.OnToggleChanged() {

					@Override
					public void onToggle(boolean on) {
						// The flag changes at once but reaches the preferences only in onPause.
						notifyFlag = on;
						if (notifyFlag) {
							JPushInterface.resumePush(getActivity());
							Toast.makeText(getActivity(),
									R.string.allow_make_toast,
									Toast.LENGTH_SHORT).show();
						} else {
							JPushInterface.stopPush(getActivity());
							Toast.makeText(getActivity(),
									R.string.allow_not_make_toast,
									Toast.LENGTH_SHORT).show();
						}
					}
				});
		mLetOtherAttention
				.setOnToggleChanged(new com.zcw.togglebutton.ToggleButton.OnToggleChanged() {

					@Override
					public void onToggle(boolean on) {
						// The local flag takes the new value before the request, whatever the
						// server answers.
						letOthersKnowFlag = on;
						try {
							String allowOthersAttentionStr = NetworkURL.allowOthersAttentionAlter;
							// With userId 42 and the switch on, params are
							// "userId=42&isAllow=true".
							String params = "userId=" + String.valueOf(userId) + "&isAllow=" + on;
							String attentionResponse = HttpURLUtil.putRequest(
									allowOthersAttentionStr,
									params);
							Log.i("cancel——————attation",
									attentionResponse + params);
							JSONObject result = new JSONObject(attentionResponse);
							int code = result.getInt("Code");
							// Code 0 gives a toast matching the new state, 300 a network error
							// toast, 500 a response error toast; any other code shows nothing.
							switch (code) {
							case 0:
								if (on) {
									Toast.makeText(getActivity(),
											R.string.allow_attion,
											Toast.LENGTH_SHORT).show();
								} else {
									Toast.makeText(getActivity(),
											R.string.cancel_attion,
											Toast.LENGTH_SHORT).show();
								}
								break;
							case 300:
								Toast.makeText(getActivity(),
										R.string.network_error,
										Toast.LENGTH_SHORT).show();
								break;
							case 500:
								Toast.makeText(
										getActivity(),
										R.string.self_message_response_error,
										Toast.LENGTH_SHORT).show();
								break;
							default:
								break;
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
		
		backBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				mClick.toggle();
				
			}
		});
		mSelfInfo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// SelfInfo gets the model in a nested Bundle under "data", keyed "userInfoModel".
				Intent intent = new Intent(getActivity(), SelfInfo.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("userInfoModel", userInfoModel);
				intent.putExtra("data", bundle);
				startActivity(intent);
			}
		});
		mAlterPass.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), ChangePassport.class);
				// Passed as an Integer extra under "userId".
				intent.putExtra("userId", userId);
				startActivity(intent);
			}
		});
		mAboutApp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), AboutAppIntro.class);
				startActivity(intent);
			}
		});
		mCancelLogin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				new AlertDialog.Builder(getActivity())
						.setTitle(
								getResources().getString(R.string.tip_quit))
						.setIcon(android.R.drawable.ic_dialog_info)
						.setPositiveButton(
								getResources().getString(R.string.ensure),
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										
										// Logout clears the "login" flag in the "login"
										// preferences with a synchronous commit before finishing
										// the host activity.
										SharedPreferences sharedPreferences = getActivity()
												.getSharedPreferences("login", Activity.MODE_PRIVATE);
										SharedPreferences.Editor editor = sharedPreferences
												.edit();
										editor.putBoolean("login", false);
										editor.commit();
										
										getActivity().finish();
										
									}
								})
						.setNegativeButton(
								getResources().getString(R.string.back),
								new DialogInterface.OnClickListener() {

									// Empty handler; the dialog closes by itself when the button
									// is pressed.
									@Override
									public void onClick(DialogInterface dialog,
											int which) {

									}
								}).show();
			}
		});
	}

	@Override
	public void onPause() {
		// Persists the current notification flag each time the page pauses, so the next
		// justifySwitchStatus or onResume reads it back.
		preferences = getActivity().getSharedPreferences(
				SETTING_PREFERENCES, Activity.MODE_PRIVATE);
		editor = preferences.edit();
		editor.putBoolean(NOTIFY_FLAG, notifyFlag);
		editor.commit();

		super.onPause();
	}

	@Override
	public void onResume() {
		preferences = getActivity().getSharedPreferences(
				SETTING_PREFERENCES, Activity.MODE_PRIVATE);
		// Runs after onCreateView, so it reads the same value justifySwitchStatus just used; true
		// when never saved.
		notifyFlag = preferences.getBoolean(NOTIFY_FLAG, true);

		super.onResume();
	}

	/**
	 * justify the notify switch and friend beyond switch
	 */
	private void justifySwitchStatus() {
		// Read fresh from preferences rather than trusting the static value; true when nothing was
		// saved.
		notifyFlag = getActivity().getSharedPreferences(SETTING_PREFERENCES, Activity.MODE_PRIVATE).getBoolean(NOTIFY_FLAG, true);
		if (notifyFlag) {
			mNotifyMsg.setToggleOn();
		} else {
			mNotifyMsg.setToggleOff();
		}

		try {
			// The query is built by hand, e.g. userId 42 gives "?userId=42".
			String attentionJson = HttpURLUtil.getRequest(NetworkURL.allowOthersAttention + "?" + "userId="+userId);
			Log.i("allow____Attation_response",attentionJson);
			JSONObject result = new JSONObject(attentionJson);
			int code = result.getInt("Code");
			// Only Code 0 replaces the flag with the boolean "Data"; otherwise the switch shows
			// the previous static value.
			if (code == 0) {
				letOthersKnowFlag = result.getBoolean("Data");
			}
			if (letOthersKnowFlag) {
				mLetOtherAttention.setToggleOn();
			} else {
				mLetOtherAttention.setToggleOff();
			}
		} catch (Exception e) {
			// An exception before the switch is set leaves the follow switch in whatever state it
			// last had.
			e.printStackTrace();
		}
	}
}
