/*
 * Stand-in for the SlidingMenu library (com.jeremyfeinstein.slidingmenu), which cannot be had here.
 * A FrameLayout holding a "behind" container (the menu) under an "above" container (the content).
 * When the menu shows, the content is shifted right so that only behindOffset pixels of it stay
 * visible and the menu shows to its left; when it is closed, the menu is hidden. A swipe to the
 * right on the content opens the menu (anywhere for TOUCHMODE_FULLSCREEN, from the left edge for
 * TOUCHMODE_MARGIN), a swipe to the left or a tap on the visible part of the content closes it.
 * Moves are instant (no animation); fade and scroll scale are kept but have no visible effect.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

	/** The menu lies to the left of the content (the only mode supported). */
	public static final int LEFT = 0;
	/** Swipes from the left edge of the content open the menu. */
	public static final int TOUCHMODE_MARGIN = 0;
	/** Swipes anywhere on the content open the menu. */
	public static final int TOUCHMODE_FULLSCREEN = 1;

	/** Width of the edge strip used by TOUCHMODE_MARGIN, in dp. */
	private static final int MARGIN_DP = 48;

	private final FrameLayout mBehind;
	private final FrameLayout mAbove;
	private final int mTouchSlop;
	private final int mMarginWidth;

	private int mMode = LEFT;
	private boolean mSlidingEnabled = true;
	private int mBehindOffset;
	private int mTouchModeAbove = TOUCHMODE_MARGIN;
	private float mBehindScrollScale;
	private float mFadeDegree;
	private boolean mMenuShowing;

	private float mDownX;
	private float mDownY;
	private boolean mTracking;

	public SlidingMenu(Context context) {
		super(context);
		mBehind = new FrameLayout(context);
		mAbove = new FrameLayout(context);
		addView(mBehind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(mAbove, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mMarginWidth = (int) (MARGIN_DP * context.getResources().getDisplayMetrics().density + 0.5f);
		applyState();
	}

	/** Container of the content set with setContentView. */
	public FrameLayout getAboveContainer() {
		return mAbove;
	}

	/** Container of the menu set with setBehindContentView. */
	public FrameLayout getBehindContainer() {
		return mBehind;
	}

	public void setMode(int mode) {
		mMode = mode;
	}

	public void setSlidingEnabled(boolean enabled) {
		mSlidingEnabled = enabled;
	}

	public void setBehindOffsetRes(int resId) {
		mBehindOffset = getResources().getDimensionPixelSize(resId);
		LayoutParams lp = (LayoutParams) mBehind.getLayoutParams();
		lp.rightMargin = mBehindOffset;
		mBehind.setLayoutParams(lp);
		applyState();
	}

	public void setTouchModeAbove(int touchMode) {
		mTouchModeAbove = touchMode;
	}

	public void setBehindScrollScale(float scale) {
		mBehindScrollScale = scale;
	}

	public void setFadeDegree(float degree) {
		mFadeDegree = degree;
	}

	/** Shows the menu when the content shows, and the content when the menu shows. */
	public void toggle(boolean animate) {
		if (mMenuShowing) {
			showContent();
		} else {
			showMenu();
		}
	}

	public void showMenu() {
		mMenuShowing = true;
		applyState();
	}

	public void showContent() {
		mMenuShowing = false;
		applyState();
	}

	public boolean isMenuShowing() {
		return mMenuShowing;
	}

	/** Left edge of the content while the menu shows. */
	private int openLeft() {
		int width = getWidth();
		if (width == 0) {
			width = getResources().getDisplayMetrics().widthPixels;
		}
		return Math.max(0, width - mBehindOffset);
	}

	private void applyState() {
		if (mMenuShowing) {
			mBehind.setVisibility(View.VISIBLE);
			mAbove.setTranslationX(openLeft());
		} else {
			mAbove.setTranslationX(0);
			mBehind.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		applyState();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mDownY = ev.getY();
			if (mMenuShowing) {
				// Touches on the visible part of the content belong to the menu (tap or swipe closes it).
				mTracking = mDownX >= openLeft();
				return mTracking;
			}
			mTracking = mSlidingEnabled && (mTouchModeAbove == TOUCHMODE_FULLSCREEN
					|| (mTouchModeAbove == TOUCHMODE_MARGIN && mDownX <= mMarginWidth));
			return false;
		case MotionEvent.ACTION_MOVE:
			if (mTracking && !mMenuShowing) {
				float dx = ev.getX() - mDownX;
				float dy = ev.getY() - mDownY;
				if (dx > mTouchSlop && dx > 2 * Math.abs(dy)) {
					return true;
				}
			}
			return false;
		default:
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mDownY = ev.getY();
			return mTracking;
		case MotionEvent.ACTION_UP:
			if (mTracking) {
				float dx = ev.getX() - mDownX;
				if (mMenuShowing) {
					if (dx < -mTouchSlop || Math.abs(dx) <= mTouchSlop) {
						showContent();
					}
				} else if (dx > mTouchSlop) {
					showMenu();
				}
			}
			mTracking = false;
			return true;
		case MotionEvent.ACTION_CANCEL:
			mTracking = false;
			return true;
		default:
			return mTracking;
		}
	}
}
