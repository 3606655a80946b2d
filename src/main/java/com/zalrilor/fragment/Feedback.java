/*
 * Shows a feedback form with a problem text and a QQ contact, and posts both with the user's id to
 * the feedback URL when the send button is tapped. The user model comes in through the
 * one-argument constructor, which also puts it in the arguments bundle, and onCreate reads it back
 * from there. The framework restores these arguments when it rebuilds the fragment through the
 * empty constructor. onAttach needs the host activity to implement Click, whose toggle the back
 * button calls. onCreateView reads the user id from the model, so onCreate must have set the model
 * first.
 */
package com.zalrilor.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrilor.models.UserInfoModel;
import com.zalrilor.myinterface.Click;
import com.zalrilor.net.HttpURLUtil;
import com.zalrilor.utils.DebugTAG;
import com.zalrilor.utils.NetworkURL;
import com.dortatra.zalrilor.R;

import java.net.URLEncoder;

import org.json.JSONObject;

public class Feedback extends Fragment {

	/**
	 * 使用Click接口的togget方法,返回上一级
	 */
	private Click mClick;
	/**
	 * 主界面
	 */
	private View rootView = null;

	/**
	 * 返回键
	 */
	private ImageButton backBtn;
	
	/**
	 * 显示Feedback
	 */
	private TextView titleTex;
	
	/**
	 * 确认按钮
	 */
	private Button   sendBtn;
	
	/**
	 * 用户信息
	 */
	private UserInfoModel userInfoModel;
	
	/**
	 * 从userInfoModel转出来的用户ID
	 */
	private Integer userId;
	
	/**
	 * 反馈的问题
	 */
	private EditText mProblem;
	
	/**
	 * 反馈的QQ链接
	 */
	private EditText mLinkQQ;
	
	
	public Feedback(){
		
	}
	
	/**
	 * 带参数的构造方法,为了传入用户信息UserInfoModel
	 */
	public Feedback(UserInfoModel userInfoModel) {
		this.userInfoModel = userInfoModel;
		Bundle args = new Bundle();
		args.putSerializable("userInfoModel", userInfoModel);
		setArguments(args);
	}

	/**
	 * 使用Fragment与Activity绑定
	 */
	@Override
	public void onAttach(Activity activity) {
		// The cast throws ClassCastException if the host activity does not implement Click, so any
		// host must implement it.
		mClick  = (Click) activity;
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		
		if(rootView == null){
			// The view is inflated only once and later calls reuse it; attachToRoot is false
			// because the framework adds the returned view to the container itself.
			rootView = inflater.inflate(R.layout.fadeback, container, false);
		}
		/**
		 * 初始化navigation按钮
		 */
		initView();
		
		/**
		 * 从UserInfoModel获得userId
		 */
		userId = userInfoModel.getData().getId();
		
		/**
		 * 显示标题
		 */
		titleTex.setText("   " + getResources().getString(R.string.fackback));
		
		/**
		 * 避免在重复加载主界面时的异常
		 */
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if(parent != null){
			// A reused view still attached to its old container would make the framework throw
			// when it adds it again, so it is detached first.
			parent.removeView(rootView);
		}
		
		/**
		 * 返回按钮
		 */
		backBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				/**
				 * 通过getActivity()使用Activity中的Click接口
				 */
				mClick.toggle();
			}
		});
		
		/**
		 * 确认按钮,反馈信息
		 */
		sendBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				/**
				 * 获得反馈的问题,和QQ链接
				 */
				String problemStr = mProblem.getText().toString();
				String linkQQ     = mLinkQQ.getText().toString();
				/**
				 * 把参数传递到服务器中去
				 */
				String feedbackUrl = NetworkURL.feedbackUrl;
				// The code stays -1 unless the response parses, so the log in the catch shows -1
				// when the request or the parse fails.
				int code = -1;
				// An empty problem text wins over an empty contact, so only one toast shows per tap.
				if(mProblem.getText().toString().isEmpty()){
					
					Toast.makeText(getActivity(), R.string.fadeback_is_empty, Toast.LENGTH_SHORT).show();
					
				}else if(mLinkQQ.getText().toString().isEmpty()){
					
					Toast.makeText(getActivity(), R.string.fadeback_link_is_empty, Toast.LENGTH_SHORT).show();
					
				}else{
					
					try {
						// The same string is sent both in the query and as the body.
						String params = "userId=" + String.valueOf(userId) + "&content="
								+ URLEncoder.encode(problemStr, "utf-8") + "&contact=" + URLEncoder.encode(linkQQ, "utf-8");
						// For example, userId 7, problem "a b" and contact "123" give
						// userId=7&content=a+b&contact=123, because URLEncoder turns a space into
						// a plus sign.
						String responseJson = HttpURLUtil.postRequest(
								feedbackUrl + "?" + params, params);
						// getInt throws JSONException when the response has no integer Code, and
						// the catch then shows the network error toast.
						code = new JSONObject(responseJson).getInt("Code");
						// Codes other than 0, 500 and 300 end with no toast.
						switch (code) {
						case 0:
							Toast.makeText(getActivity(), R.string.facdback_send_success, Toast.LENGTH_SHORT).show();
							
							// Clearing both fields after success means a repeated tap stops at the
							// empty-problem check instead of sending the same text again.
							mProblem.setText("");
							mLinkQQ.setText("");
							break;
							
						case 500:
							Toast.makeText(getActivity(), R.string.self_message_response_error, Toast.LENGTH_SHORT).show();
							break;
							
						case 300:
							Toast.makeText(getActivity(), R.string.network_error, Toast.LENGTH_SHORT).show();
							break;

						default:
							break;
						}
					} catch (Exception e) {
						Log.d(DebugTAG.TAG, "FadeBack返回的状态码：" + code);
						Toast.makeText(getActivity(), R.string.network_error, Toast.LENGTH_SHORT).show();
						e.printStackTrace();
					}
					
				}
				
				
			}
		});
		
		return rootView;
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		userInfoModel = (UserInfoModel) getArguments().getSerializable("userInfoModel");
		setHasOptionsMenu(true);
	}

	/**
	 * 初始化navigation 按钮
	 */
	private void initView() {
		mProblem = (EditText) rootView.findViewById(R.id.fadeback_prob_edit_id);
		mLinkQQ  = (EditText) rootView.findViewById(R.id.fadeback_link_QQ_id);
		backBtn = (ImageButton) rootView.findViewById(R.id.fr_title_img1);
		titleTex = (TextView) rootView.findViewById(R.id.fr_title_tv);
		sendBtn  = (Button) rootView.findViewById(R.id.fr_title_img2);
	}

}
