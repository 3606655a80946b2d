/*
 * A pager page whose onCreate does nothing beyond the base Fragment's setup.
 */
package com.zalrilor.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public class DetailsDay extends Fragment{

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}
	
}
