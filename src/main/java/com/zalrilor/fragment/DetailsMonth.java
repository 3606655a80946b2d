/*
 * An empty Fragment subclass, used as pager pages; it adds no behaviour.
 */
package com.zalrilor.fragment;

import android.support.v4.app.Fragment;

public class DetailsMonth extends Fragment{
	
}
