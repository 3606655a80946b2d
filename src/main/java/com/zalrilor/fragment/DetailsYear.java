/*
 * An empty fragment with no views or behavior of its own.
 */
package com.zalrilor.fragment;

import android.support.v4.app.Fragment;

public class DetailsYear extends Fragment {

}
