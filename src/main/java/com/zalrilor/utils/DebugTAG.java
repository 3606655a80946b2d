/*
 * Log tag string; SelfChangeData passes it to Log.d.
 */
package com.zalrilor.utils;

public class DebugTAG {
	public static String TAG = "com.zalrilor";
}
