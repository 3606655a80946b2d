/*
 * Stand-in for the Baidu auto-update SDK's UICheckUpdateCallback, which cannot be had here:
 * told when the update check has finished.
 */
package com.baidu.autoupdatesdk;

public interface UICheckUpdateCallback {
	void onCheckComplete();
}
