/*
 * Drives the Login screen through its fields and button, then checks either the MainPage it opens
 * or the error text it shows. The static helpers type, text, clickTo, started, userName and login
 * are imported by PasswordTest and RegisterTest, so a change to their waits or return values
 * changes those tests too.
 */
package com.zalrilor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.dortatra.zalrilor.R;
import com.zalrilor.activity.Login;
import com.zalrilor.activity.MainPage;
import com.zalrilor.models.UserInfoModel;
import com.zalrilor.utils.Md5Util;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LoginTest extends AppTest {

	static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Clicks the view and opens the activity that this starts. */
	static <T extends Activity> T clickTo(Activity a, int id, Class<T> type) throws Exception {
		a.findViewById(id).performClick();
		return started(a, type);
	}

	static <T extends Activity> T started(Activity a, Class<T> type) throws Exception {
		// The start can come after a server reply rather than during the click, so this waits
		// until an activity is queued on `a` before next opens it.
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		return next(a, type);
	}

	/** The user in MainPage's "SelfInfo" extra, once its health page has loaded and shows the same name. */
	static String userName(MainPage main) throws Exception {
		// The name comes from the extra MainPage was started with, so comparing it with the shown
		// name checks that the loaded page belongs to the user passed in.
		String name = ((UserInfoModel) main.getIntent().getSerializableExtra("SelfInfo")).getData().getName();
		// The name field is only read once the progress view is gone, since it is filled when the
		// health page has loaded.
		waitFor(() -> main.findViewById(R.id.progress).getVisibility() == View.GONE);
		assertEquals(name, text(main, R.id.fr_main_name));
		return name;
	}

	/** Tries the password on a new Login screen: "" when it opens MainPage, else the error text. */
	static String login(String phone, String pass) throws Exception {
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		type(login, R.id.tele_num_edit_id, phone);
		type(login, R.id.passport_edit_id, pass);
		login.findViewById(R.id.login_button_id).performClick();
		// Stops on whichever comes first: a started activity, which leaves the error text empty so
		// "" is returned, or a non-empty error text.
		waitFor(() -> shadowOf(login).peekNextStartedActivity() != null || !text(login, R.id.pass_error_id).isEmpty());
		return text(login, R.id.pass_error_id);
	}

	@Test
	public void rightLoginOpensMainPageAndIsSaved() throws Exception {
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		type(login, R.id.tele_num_edit_id, "13800138000");
		type(login, R.id.passport_edit_id, "123456");
		MainPage main = clickTo(login, R.id.login_button_id, MainPage.class);
		assertEquals("张明", userName(main));
		// The saved login is read back in the same shape LaunchTest.saveLogin writes: flag, phone
		// and the MD5 of the password.
		SharedPreferences sp = login.getSharedPreferences("login", 0);
		assertTrue(sp.getBoolean("login", false));
		assertEquals("13800138000", sp.getString("name", null));
		assertEquals(Md5Util.strToMd5("123456"), sp.getString("pass", null));
		// A fresh Login pre-fills the saved phone but leaves the password empty.
		Login again = Robolectric.buildActivity(Login.class).setup().get();
		assertEquals("13800138000", text(again, R.id.tele_num_edit_id));
		assertEquals("", text(again, R.id.passport_edit_id));
	}

	@Test
	public void wrongInputShowsItsMessage() throws Exception {
		// Each call builds a new Login, so no error text carries over; the cases cover an empty
		// phone, a ten-digit phone, an empty password, a wrong password and a phone with no
		// account, the last two sharing one message.
		assertEquals("手机号不能为空", login("", "123456"));
		assertEquals("手机号不足11位", login("1380013800", "123456"));
		assertEquals("密码不能为空", login("13800138000", ""));
		assertEquals("手机号或密码错误", login("13800138000", "654321"));
		assertEquals("手机号或密码错误", login("13600136000", "123456"));
	}
}
