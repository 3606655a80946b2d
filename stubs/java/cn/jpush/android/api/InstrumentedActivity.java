/*
 * Stand-in for JPush's InstrumentedActivity, which cannot be had here: a plain Activity.
 */
package cn.jpush.android.api;

import android.app.Activity;

public class InstrumentedActivity extends Activity {
}
