/*
 * Walks the app from its launcher activity through up to five screens, saving each one as a PNG
 * under target/screens. Each round builds the activity from the current intent, lets the main
 * looper run for three seconds, draws the window into a bitmap, then takes the next activity that
 * screen started as the following intent.
 */
package com.zalrilor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.zalrilor.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command's run (see README): launches the manifest's launcher activity against the
 * server stand-in that the start script runs, follows each screen it opens and saves a PNG of it
 * under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		// Set before any activity is built, so screens that load ECG pictures use a path under
		// BASE_URL.
		Constants.ECG_URL = Constants.BASE_URL + "EcgPic/";
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		File dir = new File("target/screens");
		dir.mkdirs();
		// Ends when a screen started no activity or after the fifth screen; n prefixes the file
		// name, e.g. "1-" plus the class's simple name.
		for (int n = 1; intent != null && n <= 5; n++) {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			Activity activity = Robolectric.buildActivity(type, intent).setup().get();
			// Advances the looper clock three seconds so posted and delayed work runs before the
			// capture.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
			save(activity, new File(dir, n + "-" + type.getSimpleName() + ".png"));
			// Consumes the started intent; null ends the loop.
			intent = shadowOf(activity).getNextStartedActivity();
		}
	}

	private static void save(Activity activity, File file) throws Exception {
		View root = activity.getWindow().getDecorView();
		// Both measure and layout must run before draw so the view tree is sized to match the 480
		// by 800 bitmap.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality argument of 100 has no effect on the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen saved: " + file);
	}
}
