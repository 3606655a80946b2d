/*
 * Supplies the four detail pages of a fragment pager, creating a new fragment each time a position
 * is requested.
 */
package com.zalrilor.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zalrilor.fragment.DetailsDay;
import com.zalrilor.fragment.DetailsMonth;
import com.zalrilor.fragment.DetailsYear;

public class FragmentAdapter extends FragmentPagerAdapter {

	private int type;
	public FragmentAdapter(FragmentManager fm, int type) {
		super(fm);
		this.type=type;
	}

	// Constants
	public static final int TAB_COUNT = 4;

	@Override
	public Fragment getItem(int id) {
		Fragment fragment = null;
		switch (id) {
		case 0:
			fragment = new DetailsDay();
			break;
		// Position 1 has no break and falls through, so it also gets a DetailsMonth.
		case 1:

		case 2:
			fragment=new DetailsMonth();
			break;
		case 3:
			fragment=new DetailsYear();
			break;

		}
		return fragment;
	}

	@Override
	public int getCount() {
		// Fixed at four, matching the cases 0 to 3 in getItem.
		return TAB_COUNT;
	}
}
