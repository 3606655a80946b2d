/*
 * Stand-in for the SlidingMenu library's SlidingFragmentActivity, which cannot be had here.
 * A support FragmentActivity whose window content is a SlidingMenu: setContentView puts the
 * content into the menu's above part, setBehindContentView puts the menu into its behind part.
 * The SlidingMenu is installed into the window only when content is first set (or in onPostCreate),
 * so subclasses may still call requestWindowFeature after super.onCreate.
 */
package com.jeremyfeinstein.slidingmenu.lib.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class SlidingFragmentActivity extends FragmentActivity {

	private SlidingMenu mSlidingMenu;
	private boolean mInstalled;

	public SlidingMenu getSlidingMenu() {
		if (mSlidingMenu == null) {
			mSlidingMenu = new SlidingMenu(this);
		}
		return mSlidingMenu;
	}

	private void install() {
		if (!mInstalled) {
			mInstalled = true;
			super.setContentView(getSlidingMenu(), new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
	}

	@Override
	public void setContentView(int layoutResID) {
		FrameLayout above = getSlidingMenu().getAboveContainer();
		above.removeAllViews();
		getLayoutInflater().inflate(layoutResID, above, true);
		install();
	}

	@Override
	public void setContentView(View view) {
		setContentView(view, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		FrameLayout above = getSlidingMenu().getAboveContainer();
		above.removeAllViews();
		above.addView(view, params);
		install();
	}

	public void setBehindContentView(int layoutResID) {
		FrameLayout behind = getSlidingMenu().getBehindContainer();
		behind.removeAllViews();
		getLayoutInflater().inflate(layoutResID, behind, true);
		install();
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		install();
	}
}
