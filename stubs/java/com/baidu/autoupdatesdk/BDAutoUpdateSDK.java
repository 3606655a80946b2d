/*
 * Stand-in for the Baidu auto-update SDK, which cannot be had here: the check never finds an
 * update and calls back onCheckComplete on the main thread (posted, so after the caller returns).
 */
package com.baidu.autoupdatesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class BDAutoUpdateSDK {

	private BDAutoUpdateSDK() {
	}

	public static void uiUpdateAction(Context context, final UICheckUpdateCallback callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (callback != null) {
					callback.onCheckComplete();
				}
			}
		});
	}
}
