package com.zalrilor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.zalrilor.utils.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.util.Scanner;
import java.util.concurrent.Callable;

import stubserver.VitalsServer;

/** Base of the app's tests: the REST server stand-in runs in-process on the test data. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected VitalsServer server;

	@Before
	public void startServer() throws Exception {
		// Each test gets a fresh server. A subclass's data() decides what it serves.
		server = VitalsServer.start(data());
		// ECG_URL is static, so each test sets it again.
		Constants.ECG_URL = Constants.BASE_URL + "EcgPic/";
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** The server's data: test-data.json unless a test class gives its own. */
	protected String data() {
		InputStream in = AppTest.class.getResourceAsStream("/test-data.json");
		// The "\\A" delimiter reads the whole resource as one token. A missing or empty resource
		// throws.
		return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
	}

	/** Runs the main looper until the condition holds, while background work goes on. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		// Gives up 10 s after the first call.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// The looper is idled before every check, so the condition always sees posted
			// main-thread work at least once.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			// Leaves time for background threads between idles.
			Thread.sleep(20);
		}
	}

	/** Opens the activity that `from` started last, as the system would. */
	public static <T extends Activity> T next(Activity from, Class<T> type) {
		// Consumes the intent. A second call for the same start fails.
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
			throw new AssertionError("expected " + type.getSimpleName() + " but got " + intent);
		}
		return Robolectric.buildActivity(type, intent).setup().get();
	}
}
