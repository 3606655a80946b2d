/*
 * Stand-in for xUtils' bitmap size type (returned by BitmapCommonUtils.getScreenSize and its
 * scaleDown), since xUtils cannot be had here. A width and height in pixels.
 */
package com.lidroid.xutils.bitmap.core;

public class BitmapSize {

	private final int width;
	private final int height;

	public BitmapSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	/** This size divided by the given factor (at least 1 pixel each way). */
	public BitmapSize scaleDown(int factor) {
		return new BitmapSize(Math.max(1, width / factor), Math.max(1, height / factor));
	}

	@Override
	public String toString() {
		return width + "x" + height;
	}
}
