package com.zalrilor;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zalrilor.activity.Login;
import com.zalrilor.activity.Welcome;
import com.dortatra.zalrilor.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class LaunchTest extends AppTest {

	@Test
	public void withoutSavedLoginWelcomeOpensLogin() {
		Welcome welcome = Robolectric.buildActivity(Welcome.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Login login = next(welcome, Login.class);
		assertNotNull(login.findViewById(R.id.login_button_id));
	}
}
