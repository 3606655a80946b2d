/*
 * Shows the people one user follows. onCreateView builds the view once and calls loadData.
 * getDataTask fetches the relationships through DataProvider into relationshipModel and then
 * refills mList, which the adapter shares. Tapping a row runs getUserInfoTask, which opens
 * OtherHealthPage with that person's profile. A long press asks for confirmation and runs
 * cancelTask, which reloads the list when it succeeds. The input button starts InputCode for
 * result, and an "ok" answer reloads the list. Every network action first checks NetInfo and only
 * shows a toast when offline. Every task shows the progress overlay while it runs and skips
 * updating the UI once the fragment is detached.
 */
package com.zalrilor.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrilor.activity.InputCode;
import com.zalrilor.activity.OtherHealthPage;
import com.zalrilor.activity.SendCode;
import com.zalrilor.adapter.AttentionListAdapter;
import com.zalrilor.models.BaseEntity;
import com.zalrilor.models.RelationshipData;
import com.zalrilor.models.RelationshipModel;
import com.zalrilor.models.UserInfoModel;
import com.zalrilor.myinterface.Click;
import com.zalrilor.net.NetInfo;
import com.zalrilor.provider.DataProvider;
import com.zalrilor.utils.MyLog;
import com.dortatra.zalrilor.R;

import java.util.ArrayList;

/**
 * Fragment listing the people one user follows, with actions to open a person's health page,
 * stop following, follow by invitation code and send the user's own code. The host activity must
 * implement Click, because onAttach casts it.
 */
public class MyAttentionList extends Fragment implements View.OnClickListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	/**
	 * Inflated once and reused across onCreateView calls, like MyWatch.
	 */
	private View rootView;
	/**
	 * Read from the arguments in onCreate, so it survives when the fragment is re-created through
	 * the empty constructor.
	 */
	private int userId;
	/**
	 * Marks a return from InputCode.
	 */
	private final static int REQUEST_CODE = 1;

	/**
	 * Written by getDataTask in the background and read in its onPostExecute.
	 */
	private RelationshipModel relationshipModel;
	/**
	 * The same list object is given to the adapter and refilled in place, so a position in
	 * onItemClick matches the row on screen.
	 */
	private ArrayList<RelationshipData> mList = new ArrayList<RelationshipData>();
	private AttentionListAdapter mAdapter;
	/**
	 * An overlay shown in each task's onPreExecute and hidden in its onPostExecute.
	 */
	private RelativeLayout progress;

	private Click mClick;
	private ImageButton mImageButton1;
	private TextView mTitle;

	private ListView mListView;
	private TextView mHint;
	private Button mInputCode;
	private Button mSendCode;

	/**
	 * The framework uses this constructor to re-create the fragment; userId then comes from the
	 * arguments it restores.
	 */
	public MyAttentionList() {
	}

	/**
	 * Puts the id into the arguments, since onCreate reads it only from there.
	 */
	public MyAttentionList(int userid) {
		this.userId = userid;
		Bundle args = new Bundle();
		args.putInt("userid", userid);
		setArguments(args);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Overwrites any value the constructor set, so the arguments are the single source of the
		// id.
		userId = getArguments().getInt("userid");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Only the first call inflates the view and loads data; later calls reuse the view and the
		// list without reloading.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_attention, container, false);
			progress = (RelativeLayout) rootView.findViewById(R.id.progress);

			mListView = (ListView) rootView.findViewById(R.id.fr_attention_list);
			mHint = (TextView) rootView.findViewById(R.id.fr_attention_hint);
			mInputCode = (Button) rootView.findViewById(R.id.fr_attention_input);
			mSendCode = (Button) rootView.findViewById(R.id.fr_attention_send);

			mAdapter = new AttentionListAdapter(getActivity(), mList);
			mListView.setAdapter(mAdapter);
			mListView.setOnItemClickListener(this);
			mListView.setOnItemLongClickListener(this);
			mInputCode.setOnClickListener(this);
			mSendCode.setOnClickListener(this);

			mImageButton1 = (ImageButton) rootView.findViewById(R.id.fr_title_img1);
			mImageButton1.setImageDrawable(getResources().getDrawable(R.drawable.button_menu_selecter));
			mTitle = (TextView) rootView.findViewById(R.id.fr_title_tv);
			mTitle.setText(getResources().getString(R.string.frag_my_attention));
			mImageButton1.setOnClickListener(this);

			loadData();
		}

		// A view that still has a parent cannot be added again, so the kept view is detached from
		// its old container first.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}

		return rootView;
	}

	@Override
	public void onAttach(Activity activity) {
		// A host that does not implement Click throws ClassCastException here.
		mClick = (Click) activity;
		super.onAttach(activity);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The list reloads only when InputCode returns RESULT_OK with "result" equal to "ok"; any
		// other return leaves the list as it is.
		if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null
				&& data.getExtras() != null && "ok".equals(data.getExtras().getString("result"))) {
			loadData();
		}
	}

	/**
	 * Reloads the list from the server when the network is up.
	 */
	private void loadData() {
		// When offline, only a toast appears; the list and the hint keep their current state.
		if (NetInfo.getInstance().isConnect(getActivity())) {
			new getDataTask().execute();
		} else {
			Toast.makeText(getActivity(), getResources().getString(R.string.network_error),
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fr_title_img1:
			// The menu button is passed on to the host through Click.
			mClick.toggle();
			break;
		case R.id.fr_attention_input:
			Intent intent = new Intent();
			intent.setClass(getActivity(), InputCode.class);
			intent.putExtra("userid", userId);
			// If an InputCode screen is already in the task, FLAG_ACTIVITY_CLEAR_TOP closes the
			// activities above it instead of stacking another one.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// The answer arrives in onActivityResult with REQUEST_CODE.
			startActivityForResult(intent, REQUEST_CODE);
			break;
		case R.id.fr_attention_send:
			Intent intent2 = new Intent();
			intent2.setClass(getActivity(), SendCode.class);
			intent2.putExtra("userid", userId);
			intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// Started without a result, so returning from SendCode never reloads the list.
			startActivity(intent2);
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		RelationshipData person = mList.get(position);
		if (NetInfo.getInstance().isConnect(getActivity())) {
			// The row's AttentionId is the followed person's user id, which is used to fetch that
			// person's profile.
			new getUserInfoTask(person.getAttentionId()).execute();
		} else {
			Toast.makeText(getActivity(), getResources().getString(R.string.network_error),
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		dialog(mList.get(position));
		// Returning true consumes the long press, so onItemClick does not also fire.
		return true;
	}

	/**
	 * Loads the people the user follows off the UI thread; an empty list shows the hint.
	 */
	class getDataTask extends AsyncTask<Void, String, Void> {

		@Override
		protected void onPreExecute() {
			progress.setVisibility(View.VISIBLE);
		}

		@Override
		protected Void doInBackground(Void... params) {
			DataProvider dataProvider = DataProvider.getInstance();
			// Runs off the UI thread; the result is kept in the field for onPostExecute.
			relationshipModel = dataProvider.getRelationshipData(userId);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// The overlay is hidden before the isAdded check; after that point, getResources and
			// getActivity need an attached fragment.
			progress.setVisibility(View.GONE);
			if (!isAdded()) {
				return;
			}
			// The list is cleared even on failure. For example, Code 500 gives the toast, an empty
			// list and a visible hint.
			mList.clear();
			// A null model or any nonzero Code is reported as a network error.
			if (relationshipModel == null || relationshipModel.Code != 0) {
				Toast.makeText(getActivity(), getResources().getString(R.string.network_error),
						Toast.LENGTH_SHORT).show();
			} else if (relationshipModel.getData() != null && relationshipModel.getData().getData() != null) {
				mList.addAll(relationshipModel.getData().getData());
			}
			MyLog.i("lpj", "attentions " + mList.size());
			mAdapter.setmList(mList);
			mAdapter.notifyDataSetChanged();
			mHint.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * Fetches a followed person's profile off the UI thread and opens their health page.
	 */
	class getUserInfoTask extends AsyncTask<Void, String, Void> {
		private final int attentionId;
		/**
		 * Filled in the background and read in onPostExecute.
		 */
		private UserInfoModel userInfo;

		getUserInfoTask(int attentionId) {
			this.attentionId = attentionId;
		}

		@Override
		protected void onPreExecute() {
			progress.setVisibility(View.VISIBLE);
		}

		@Override
		protected Void doInBackground(Void... params) {
			userInfo = DataProvider.getInstance().getUserInfoData(attentionId);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			progress.setVisibility(View.GONE);
			if (!isAdded()) {
				return;
			}
			// The page opens only for Code 0 with a profile, which is passed whole under
			// "userinfo".
			if (userInfo != null && userInfo.Code == 0 && userInfo.getData() != null) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), OtherHealthPage.class);
				intent.putExtra("userinfo", userInfo);
				startActivity(intent);
			} else {
				Toast.makeText(getActivity(), getResources().getString(R.string.network_error),
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Stops following one person, then reloads the list.
	 */
	class cancelTask extends AsyncTask<Void, String, Void> {
		private final RelationshipData person;
		private BaseEntity baseEntity;

		cancelTask(RelationshipData person) {
			this.person = person;
		}

		@Override
		protected void onPreExecute() {
			progress.setVisibility(View.VISIBLE);
		}

		@Override
		protected Void doInBackground(Void... params) {
			// The parameters form one query string. For example, user 5 no longer following user
			// 12 gives "userId=5&attentionId=12".
			baseEntity = DataProvider.getInstance().CancelAttension(
					"userId=" + userId + "&attentionId=" + person.AttentionId);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			progress.setVisibility(View.GONE);
			if (!isAdded()) {
				return;
			}
			if (baseEntity != null && baseEntity.Code == 0) {
				Toast.makeText(getActivity(), getResources().getString(R.string.attention_cancel_success),
						Toast.LENGTH_SHORT).show();
				// The list is reloaded from the server rather than changed locally, so it matches
				// the server's state.
				loadData();
			} else if (baseEntity != null && baseEntity.Des != null) {
				Toast.makeText(getActivity(), baseEntity.Des, Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(getActivity(), getResources().getString(R.string.network_error),
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Asks for confirmation before no longer following the person.
	 */
	public void dialog(final RelationshipData person) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(getResources().getString(R.string.attention_cancel_title));
		// The person's name fills the format argument of the message.
		builder.setMessage(getResources().getString(R.string.attention_cancel_msg, person.AttentionName));
		builder.setPositiveButton(getResources().getString(R.string.ensure), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// The network is checked when the user confirms, not when the dialog opens.
				if (NetInfo.getInstance().isConnect(getActivity())) {
					new cancelTask(person).execute();
				} else {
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
