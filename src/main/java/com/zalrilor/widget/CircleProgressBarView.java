package com.zalrilor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring whose arc, drawn clockwise from the top, shows progress of max in the colour set; the
 * rest of the ring is light grey. roundWidth is the ring width and centre the distance from the
 * centre to the ring's outer edge, both in pixels. The ring is drawn at the middle of the view;
 * with wrap_content the view is 2 * centre wide and high.
 */
public class CircleProgressBarView extends View
{
	/**
	 * The part of the ring not covered by progress, drawn under the arc.
	 */
	private static final int RING_BG_COLOR = Color.rgb(0xdd, 0xdd, 0xdd);

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();

	private int max = 100;
	private int progress = 0;
	private int color = Color.rgb(0x80, 0xbd, 0x91);
	private int roundWidth = 10;
	private int centre = 0;

	public CircleProgressBarView(Context context)
	{
		this(context, null);
	}

	public CircleProgressBarView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public CircleProgressBarView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeCap(Paint.Cap.BUTT);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// Centre 0 or less gives no preferred size, so wrap_content falls back to the suggested
		// minimum. Centre 50 asks for 100 x 100 px.
		int size = centre > 0 ? centre * 2 : 0;
		setMeasuredDimension(resolveSize(Math.max(size, getSuggestedMinimumWidth()), widthMeasureSpec),
				resolveSize(Math.max(size, getSuggestedMinimumHeight()), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		float outer = Math.min(cx, cy);
		// Centre can only shrink the ring. A centre larger than half the smaller side is ignored,
		// so the ring stays inside the view.
		if (centre > 0 && centre < outer)
		{
			outer = centre;
		}
		// The stroke is centred on the path, so the radius is pulled in by half the width to keep
		// the outer edge at outer. With outer 50 and roundWidth 10, radius is 45 and the ring
		// covers 40..50.
		float radius = outer - roundWidth / 2f;
		// Nothing is drawn when the ring is wider than the space it has.
		if (radius <= 0)
		{
			return;
		}
		paint.setStrokeWidth(roundWidth);
		oval.set(cx - radius, cy - radius, cx + radius, cy + radius);

		paint.setColor(RING_BG_COLOR);
		canvas.drawCircle(cx, cy, radius, paint);

		// Skipping max 0 keeps the sweep from dividing by zero.
		if (max > 0 && progress > 0)
		{
			paint.setColor(color);
			// -90 starts the arc at the top. The sweep uses progress capped at max, because a
			// later setMax can drop below the stored progress. Progress 22 of 100 sweeps 79.2
			// degrees.
			canvas.drawArc(oval, -90, 360f * Math.min(progress, max) / max, false, paint);
		}
	}

	public synchronized int getMax()
	{
		return max;
	}

	/**
	 * Max 0 is accepted; the ring then shows only its grey background.
	 */
	public synchronized void setMax(int max)
	{
		if (max < 0)
		{
			throw new IllegalArgumentException("max not less than 0");
		}
		this.max = max;
		postInvalidate();
	}

	public synchronized int getProgress()
	{
		return progress;
	}

	/** Clamped to 0..max. */
	public synchronized void setProgress(int progress)
	{
		if (progress < 0)
		{
			progress = 0;
		}
		// The cap uses max as it is now; lowering max later does not change the stored progress.
		if (progress > max)
		{
			progress = max;
		}
		this.progress = progress;
		postInvalidate();
	}

	public int getColor()
	{
		return color;
	}

	public void setColor(int color)
	{
		this.color = color;
		postInvalidate();
	}

	public void setRoundWidth(int roundWidth)
	{
		this.roundWidth = roundWidth;
		postInvalidate();
	}

	public void setCentre(int centre)
	{
		this.centre = centre;
		// Centre changes the measured size, so a new layout is needed as well as a redraw.
		requestLayout();
		postInvalidate();
	}
}
