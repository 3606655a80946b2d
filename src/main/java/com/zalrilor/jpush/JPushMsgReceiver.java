/*
 * Handles JPush broadcasts by action: logs registration, rich-push and connection events, stores
 * each incoming custom message and notification, and opens MessageShow when a notification is
 * tapped. Both storing branches read a JSON array string from SharedPreferences, append one object
 * with Title, Content and Time, and write the whole array back, so the stored list grows by one
 * entry per broadcast. CONTENT_STORE and CONTENT_STORE_MESSAGE hold the same string, so both
 * branches use the same preferences file and the same key and share one list. printBundle only
 * formats the extras for the first log line.
 */
package com.zalrilor.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.zalrilor.activity.MessageShow;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JPushMsgReceiver extends BroadcastReceiver {
	private static final String TAG = "JPush";
	private SharedPreferences messagePreferences;
	private SharedPreferences preferences;
	private final String CONTENT_STORE = "com.zalrilor";
	private final String CONTENT_STORE_MESSAGE = "com.zalrilor";
	private SharedPreferences.Editor editor;
	private SharedPreferences.Editor messageEditor;
	/**
	 * totalJson is reassigned from storage at the start of each storing branch, so an earlier
	 * broadcast's array never carries into the next write.
	 */
	private JSONArray totalJson;

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		Log.d(TAG, "[JPushMsgReceiver] onReceive - " + intent.getAction()
				+ ", extras: " + printBundle(bundle));

		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			String regId = bundle
					.getString(JPushInterface.EXTRA_REGISTRATION_ID);
			Log.d(TAG, "[JPushMsgReceiver] 接收Registration Id : " + regId);

		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent
				.getAction())) {
			Log.d(TAG,
					"[JPushMsgReceiver] 接收到推送下来的自定义消息: "
							+ bundle.getString(JPushInterface.EXTRA_MESSAGE));
			try{
				messagePreferences = context.getSharedPreferences(CONTENT_STORE_MESSAGE, Context.MODE_PRIVATE);
				messageEditor=messagePreferences.edit();
				// The array is stored under a key equal to the file name; a missing key gives null
				// and starts an empty array, while a stored value that is not a JSON array throws
				// JSONException, which is logged and leaves storage unchanged.
				String s = messagePreferences.getString(CONTENT_STORE_MESSAGE, null);
				if (s == null) {
					totalJson = new JSONArray();
				} else {
					totalJson = new JSONArray(s);
				}
				JSONObject demoJson = new JSONObject();
				demoJson.put("Title",bundle.getString(JPushInterface.EXTRA_TITLE));
				demoJson.put("Content", bundle.getString(JPushInterface.EXTRA_MESSAGE));
				// Time holds month, day, hour and minute with no year, formatted with the device's
				// default locale and time zone.
				String time = new SimpleDateFormat("MM-dd HH:mm").format(new Date());
				demoJson.put("Time", time);
				totalJson.put(demoJson);
				// The full array is rewritten on every broadcast, so the stored string keeps
				// growing; commit writes synchronously and its boolean result is not checked.
				messageEditor.putString(CONTENT_STORE_MESSAGE, totalJson.toString());
				messageEditor.commit();
			}catch (JSONException e) {
				Log.d("-------->","create JsonObject  error");
				e.printStackTrace();
			}

		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent
				.getAction())) {

			Log.d(TAG, "[JPushMsgReceiver] 接收到推送下来的通知");
			int notificationId = bundle
					.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
			Log.d(TAG, "[JPushMsgReceiver] 接收到推送下来的通知的ID: " + notificationId);
			preferences = context.getSharedPreferences(CONTENT_STORE, Context.MODE_PRIVATE);
			editor = preferences.edit();
			try{
				String s = preferences.getString(CONTENT_STORE, null);
				if (s == null) {
					totalJson = new JSONArray();
				} else {
					totalJson = new JSONArray(s);
				}
				JSONObject demoJson = new JSONObject();
				// Notifications take the notification title and alert text, whereas custom
				// messages take EXTRA_TITLE and EXTRA_MESSAGE.
				demoJson.put("Title",bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE));
				demoJson.put("Content", bundle.getString(JPushInterface.EXTRA_ALERT));
				String time = new SimpleDateFormat("MM-dd HH:mm").format(new Date());
				demoJson.put("Time", time);
				totalJson.put(demoJson);
				editor.putString(CONTENT_STORE, totalJson.toString());
				editor.commit();
			}catch (JSONException e) {
				Log.d("-------->","create JsonObject  error");
				e.printStackTrace();
			}
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent
				.getAction())) {
			Log.d(TAG, "[JPushMsgReceiver] 用户点击打开了通知");

			// 打开自定义的Activity
			Intent i = new Intent(context, MessageShow.class);
			i.putExtras(bundle);
			// NEW_TASK is required because the receiver's context is not an Activity; CLEAR_TOP
			// reuses a MessageShow already in the task by closing the activities above it.
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);

		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent
				.getAction())) {
			Log.d(TAG, "[JPushMsgReceiver] 用户收到到RICH PUSH CALLBACK: "
					+ bundle.getString(JPushInterface.EXTRA_EXTRA));

		} else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent
				.getAction())) {
			// A missing extra is reported as disconnected.
			boolean connected = intent.getBooleanExtra(
					JPushInterface.EXTRA_CONNECTION_CHANGE, false);
			Log.w(TAG, "[JPushMsgReceiver]" + intent.getAction()
					+ " connected state change to " + connected);
		} else {
			Log.d(TAG, "[JPushMsgReceiver] Unhandled intent - "
					+ intent.getAction());
		}
	}

	// 打印所有的 intent extra 数据
	private static String printBundle(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		// Each key is read with its own type because Bundle.getString returns null for a value
		// that is not a String, so the int and boolean extras would otherwise log as null.
		for (String key : bundle.keySet()) {
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				sb.append("\nkey:" + key + ", value:"
						+ bundle.getInt(key));
			} else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
				sb.append("\nkey:" + key + ", value:"
						+ bundle.getBoolean(key));
			} else {
				sb.append("\nkey:" + key + ", value:"
						+ bundle.getString(key));
			}
		}
		return sb.toString();
	}
}
