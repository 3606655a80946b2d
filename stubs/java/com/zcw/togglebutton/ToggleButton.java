/*
 * Stand-in for the zcw ToggleButton library, which cannot be had here: a two-state switch view.
 * It draws a rounded track (green when on, grey when off) with a white knob at the right (on) or
 * left (off) end. A click flips the state and tells the OnToggleChanged listener; setToggleOn and
 * setToggleOff only set the state, without calling the listener.
 */
package com.zcw.togglebutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ToggleButton extends View {

	public interface OnToggleChanged {
		void onToggle(boolean on);
	}

	private static final int COLOR_ON = Color.rgb(0x4C, 0xD9, 0x64);
	private static final int COLOR_OFF = Color.rgb(0xCC, 0xCC, 0xCC);
	private static final int COLOR_KNOB = Color.WHITE;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();
	private boolean toggleOn;
	private OnToggleChanged listener;

	public ToggleButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
	}

	public void setOnToggleChanged(OnToggleChanged listener) {
		this.listener = listener;
	}

	public void setToggleOn() {
		setState(true);
	}

	public void setToggleOff() {
		setState(false);
	}

	/** Current state: true when the switch is on. */
	public boolean isToggleOn() {
		return toggleOn;
	}

	private void setState(boolean on) {
		toggleOn = on;
		setSelected(on);
		invalidate();
	}

	@Override
	public boolean performClick() {
		setState(!toggleOn);
		if (listener != null) {
			listener.onToggle(toggleOn);
		}
		return super.performClick();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		int w = resolveSize((int) (50 * density + 0.5f), widthMeasureSpec);
		int h = resolveSize((int) (30 * density + 0.5f), heightMeasureSpec);
		setMeasuredDimension(w, h);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float w = getWidth() - getPaddingLeft() - getPaddingRight();
		float h = getHeight() - getPaddingTop() - getPaddingBottom();
		if (w <= 0 || h <= 0) {
			return;
		}
		float left = getPaddingLeft();
		float top = getPaddingTop();
		float radius = h / 2f;
		paint.setColor(toggleOn ? COLOR_ON : COLOR_OFF);
		rect.set(left, top, left + w, top + h);
		canvas.drawRoundRect(rect, radius, radius, paint);
		float inset = h * 0.08f;
		float knobRadius = radius - inset;
		float cx = toggleOn ? left + w - radius : left + radius;
		paint.setColor(COLOR_KNOB);
		canvas.drawCircle(cx, top + radius, knobRadius, paint);
	}
}
