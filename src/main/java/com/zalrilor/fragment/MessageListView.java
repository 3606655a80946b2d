/*
 * Message box screen that reads a JSON array of messages from SharedPreferences and lists them
 * newest first. Tapping a message opens it in MessageListViewItemShow, and a confirmation in the
 * menu dialog deletes every stored message. onCreateView rebuilds the list on each call and keeps
 * jsonArr and jsonDataLength, which the click handler uses to map a row back to its array index.
 * The dialog is shown with this fragment as its target, so its answer comes back through
 * onActivityResult. The host activity must implement Click for the back button.
 */
package com.zalrilor.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.zalrilor.activity.MessageListViewItemShow;
import com.zalrilor.myinterface.Click;
import com.zalrilor.utils.DebugTAG;
import com.caldaren.dialogfragment.MessageListViewMenu;
import com.dortatra.zalrilor.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 1.显示的是消息盒子主界面<br/>
 * 2.显示消息列表 <br/>
 * 3.删除消息
 */
public class MessageListView extends Fragment {

	/**
	 * 主界面
	 */
	private View rootView = null;
	
	/**
	 * 返回按钮
	 */
	private ImageButton backBtn;
	
	/**
	 * 标题
	 */
	private TextView   titleTex;
	
	/**
	 * 菜单
	 */
	private ImageButton menuButton;
	
	/**
	 * 消息数据已空时的提示信息
	 */
	private TextView mHidTex;
	
	/**
	 * ListView使用到的适配器SimpleAdapter
	 */
	private SimpleAdapter simple;
	
	/**
	 * ListView显示的三个部分:Title,Message,Time
	 */
	private List<Map<String, String>>  listItems;
	
	/**
	 * 显示消息的ListView
	 */
	private ListView mListView;
	
	/**
	 * 使用Click接口来改变Fragment
	 */
	private Click mClick;
	
	/**
	 * 操作使用到的SharedPreferences
	 */
	private SharedPreferences preferences;
	
	/**
	 * 用于修改SharedPreferences中的数据
	 */
	private SharedPreferences.Editor editor;
	

	/**
	 * SharedPreferences保存的文件
	 */
	private final String CONTENT_STORE = "com.zalrilor";
	
	/**
	 * 使用json保存数据时使用到的父类jsonArray(可包含多个json) 
	 */
	private JSONArray jsonArr;
	
	/**
	 * 保存数据使用到,子类json
	 */
	private JSONObject inner;
	
	/**
	 * 标志jsonArray数组的长度
	 */
	private int jsonDataLength = 0;
	
	/**
	 * 消息数据
	 */
	private String messageJson = null;
	
	/**
	 * 菜单对话框的请求码
	 */
	final int REQUEST_CODE = 9;
	
	/**
	 * 使用Fragment与Activity绑定
	 */
	@Override
	public void onAttach(Activity activity) {
		
		// Throws ClassCastException if the host activity does not implement Click.
		mClick = (Click) activity;
		
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		
		// Only the inflation is cached; the lookups and the list below run on every call, so the
		// list matches what is stored at that moment.
		if(rootView == null){
			rootView = inflater.inflate(R.layout.message_listview, container, false);
		}
		/**
		 * 初始化,注册组件
		 */
		mListView  = (ListView) rootView.findViewById(R.id.msg_listview_id);
		backBtn    = (ImageButton) rootView.findViewById(R.id.fr_title_img1);
		titleTex   = (TextView) rootView.findViewById(R.id.fr_title_tv);
		menuButton = (ImageButton) rootView.findViewById(R.id.fr_title_img2);
		mHidTex    = (TextView) rootView.findViewById(R.id.no_message_id);
		
		/**
		 * 显示头部文字
		 */
		titleTex.setText(R.string.message);
		
		/**
		 * 通过SharePreferences获得存储的数据
		 */
		preferences = getActivity().getSharedPreferences(CONTENT_STORE, Activity.MODE_PRIVATE);
		
		/**
		 * json解析消息
		 */
         try{
         /**
          * 加载ListView的数据
          */
         messageJson = preferences.getString(CONTENT_STORE, null);
         // A fresh list on each call keeps rows from doubling when the view is recreated. The
         // stored string is read with CONTENT_STORE as both the file name and the key.
         listItems = new ArrayList<Map<String,String>>();
         // When nothing is stored, no adapter is set and simple stays null; onActivityResult uses
         // simple only when messageJson is non-null.
         if(messageJson!=null){
        	 mHidTex.setVisibility(View.GONE);
        	 jsonArr = new JSONArray(messageJson);
    		 jsonDataLength = jsonArr.length(); 
    		 // Walks the array from its end so the last stored message becomes row 0; with three
    		 // messages, indices 2, 1 and 0 become rows 0, 1 and 2.
    		 for(int i = jsonDataLength-1; i >= 0; i--)
    		 {
    			 inner = (JSONObject) jsonArr.get(i);
    			 Map<String, String> listItem = new HashMap<String, String>();
    			 // Content is stored under Message, which the adapter binds to msg_show_message; a
    			 // missing key throws JSONException into the catch before the adapter is set.
    			 listItem.put("Title",     inner.getString("Title"));
    			 listItem.put("Message",   inner.getString("Content"));
    			 listItem.put("Time", inner.getString("Time"));
    			 listItems.add(listItem);
    		 }
    		    simple = new SimpleAdapter(getActivity(), listItems, R.layout.msg_listvie_item2, new String[] {
    		        "Title", "Message", "Time" }, new int[] {
    		        R.id.msg_show_title, R.id.msg_show_message, R.id.msg_show_time });
    		 mListView.setAdapter(simple);
    	 }else{
    		 mHidTex.setVisibility(View.VISIBLE);
    	 }
         }catch (JSONException e) {
     		e.printStackTrace();
     	} 
		
		/**
		 * 菜单按钮,显示MessageListViewMenu
		 * */
		menuButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				MessageListViewMenu menu = new MessageListViewMenu();
				// With this fragment as the target, the dialog can return its answer through
				// onActivityResult with request code 9.
				menu.setTargetFragment(MessageListView.this, REQUEST_CODE);
				menu.show(getFragmentManager(), "MessageMenu");
				
			}
		});
		
		/**
		 * 返回按钮
		 */
		backBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mClick.toggle();
			}
		});
		
		/** 
		 * ListView点击事件,按点击的position取出对应的消息,传递给MessageListViewItemShow显示
		 */
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(getActivity(), MessageListViewItemShow.class);
				
				/**
				 * 通过Bundle将多个数据放进Intent
				 */
				Bundle bundle = new Bundle();
				
				// This undoes the reversed order: with jsonDataLength 3, row 0 reads index 2 and
				// row 2 reads index 0.
				try {
					//解析Json
					JSONObject jsonObj;
					//列表是倒序显示的,按倒序从jsonArr中取出对应的数据
					jsonObj = (JSONObject) jsonArr.get(jsonDataLength-1-position);
					/**
					 * 将获得的数据放入Bundle，然后传递到intent
					 */
					bundle.putString("Title",     jsonObj.getString("Title"));
					bundle.putString("Content",   jsonObj.getString("Content"));
					bundle.putString("Time",      jsonObj.getString("Time"));
					/**
					 * 通过intent,传递到MessageListViewItemShow
					 */
					intent.putExtras(bundle);
					startActivity(intent);
				} catch (JSONException e) {
					Log.d(DebugTAG.TAG, "MessageListView---json---Error");
					e.printStackTrace();
				}
				
			}
			
			
		});
		
		/**
		 * 避免在重复加载主界面时的异常
		 */
		ViewGroup parent = (ViewGroup) rootView.getParent();
		// A reused view still attached to its old container would make the framework throw when it
		// adds it again, so it is detached first.
		if(parent != null){
			parent.removeView(rootView);
		}
		
		return rootView;
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);
		
		/**
		 * 判断请求码与结果码
		 */
		if(requestCode == REQUEST_CODE && resultCode == 0x111){
			/**
			 * 判断是否是点击ok
			 */
			if("OK".equals(data.getStringExtra("OK_RESUTLT"))){
				
				// Only a result with request code 9 and result code 0x111 whose OK_RESUTLT extra
				// equals "OK" gets here.
				editor = preferences.edit();
				if(messageJson!=null){
					/**
					 * 清空列表并删除保存的消息数据
					 */
					listItems.removeAll(listItems);
					simple.notifyDataSetChanged();
					// With the key removed, the next onCreateView reads null and shows the empty
					// hint; commit writes synchronously.
					editor.remove(CONTENT_STORE);
					editor.commit();
					
					mHidTex.setVisibility(View.VISIBLE);
				}
			}
			
		}
		
	}
}
