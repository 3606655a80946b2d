/*
 * Checks where the Welcome screen leads at launch, depending on the login saved in the "login"
 * shared preferences and on whether the test server is up. Each test may save a login through
 * saveLogin, builds Welcome, and then expects either Login or MainPage to be the activity it
 * starts.
 */
package com.zalrilor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.zalrilor.activity.Login;
import com.zalrilor.activity.MainPage;
import com.zalrilor.activity.Welcome;
import com.zalrilor.utils.Md5Util;
import com.dortatra.zalrilor.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

public class LaunchTest extends AppTest {

	@Test
	public void withoutSavedLoginWelcomeOpensLogin() {
		Welcome welcome = Robolectric.buildActivity(Welcome.class).setup().get();
		// Runs main-looper work scheduled up to two seconds ahead, so whatever Welcome posts with
		// a delay has run before next looks for the started activity.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Login login = next(welcome, Login.class);
		assertNotNull(login.findViewById(R.id.login_button_id));
	}

	/**
	 * Writes the saved login the way the app keeps it: a true "login" flag, the phone under "name"
	 * and the MD5 of the password. commit() writes at once, so Welcome sees it when it is created.
	 */
	private static void saveLogin(String phone, String pass) {
		RuntimeEnvironment.getApplication().getSharedPreferences("login", Context.MODE_PRIVATE).edit()
				.putBoolean("login", true).putString("name", phone).putString("pass", Md5Util.strToMd5(pass)).commit();
	}

	@Test
	public void withSavedLoginWelcomeOpensMainPage() throws Exception {
		saveLogin("13900139000", "123456");
		Welcome welcome = Robolectric.buildActivity(Welcome.class).setup().get();
		assertEquals("李华", LoginTest.userName(LoginTest.started(welcome, MainPage.class)));
	}

	@Test
	public void withStaleSavedLoginWelcomeOpensLogin() throws Exception {
		// The saved hash is of 654321 while this account's password is 123456, so the saved login
		// is stale and Welcome must fall back to Login.
		saveLogin("13900139000", "654321");
		Welcome welcome = Robolectric.buildActivity(Welcome.class).setup().get();
		next(welcome, Login.class);
	}

	@Test
	public void withSavedLoginAndNoServerWelcomeOpensLogin() throws Exception {
		saveLogin("13900139000", "123456");
		// With the server stopped, the saved-login check cannot reach it, and Welcome is expected
		// to open Login as if nothing were saved.
		server.stop();
		Welcome welcome = Robolectric.buildActivity(Welcome.class).setup().get();
		next(welcome, Login.class);
	}
}
