/*
 * Exercises both ways of replacing a password: the forgotten-password path from Login through
 * ForgetPassport's SMS code to ResetPassport, and ChangePassport opened from MainPage's settings
 * menu. Tests end by logging in through LoginTest.login, so the password the server holds is
 * checked and not only what the screens show. The SMS code is read from the test server with
 * server.smsCode after the screen has asked for one.
 */
package com.zalrilor;

import static com.zalrilor.LoginTest.clickTo;
import static com.zalrilor.LoginTest.login;
import static com.zalrilor.LoginTest.text;
import static com.zalrilor.LoginTest.type;
import static com.zalrilor.LoginTest.userName;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dortatra.zalrilor.R;
import com.zalrilor.activity.ChangePassport;
import com.zalrilor.activity.ForgetPassport;
import com.zalrilor.activity.Login;
import com.zalrilor.activity.MainPage;
import com.zalrilor.activity.ResetPassport;
import com.zalrilor.provider.DataProvider;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PasswordTest extends AppTest {
	/**
	 * WRONG is the refused phone/password message; the tests also expect it for a phone with no
	 * account on ForgetPassport and for a wrong old password on ChangePassport.
	 */
	static final String PHONE = "13800138000", WRONG = "手机号或密码错误";

	@Test
	public void forgottenPasswordIsResetAndLogsIn() throws Exception {
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		ForgetPassport forget = clickTo(login, R.id.forget_passport_id, ForgetPassport.class);
		type(forget, R.id.tele_num_edit_id, PHONE);
		// Asking for the code first makes the server record one for PHONE, which smsCode then
		// reads back.
		forget.findViewById(R.id.vertify_code_acquire_login_code_id).performClick();
		type(forget, R.id.vertify_code_edit_id, server.smsCode(PHONE));
		ResetPassport reset = clickTo(forget, R.id.forget_confirm_button_id, ResetPassport.class);
		type(reset, R.id.reset_passport_edit_id, "newpass1");
		MainPage main = clickTo(reset, R.id.reset_confrim_button_id, MainPage.class);
		assertEquals("张明", userName(main));
		// After the reset the old password is refused and the new one opens MainPage, which login
		// reports as an empty error text.
		assertEquals(WRONG, login(PHONE, "123456"));
		assertEquals("", login(PHONE, "newpass1"));
	}

	@Test
	public void unknownPhoneAndWrongSmsCodeAreRefused() throws Exception {
		ForgetPassport forget = Robolectric.buildActivity(ForgetPassport.class).setup().get();
		type(forget, R.id.tele_num_edit_id, "13600136000");
		forget.findViewById(R.id.vertify_code_acquire_login_code_id).performClick();
		// The phone with no account is refused at the code request, before any code is typed.
		assertEquals(WRONG, text(forget, R.id.forget_login_code_error_id));
		// A new screen is built so the first case's error text cannot satisfy the second
		// assertion.
		forget = Robolectric.buildActivity(ForgetPassport.class).setup().get();
		type(forget, R.id.tele_num_edit_id, PHONE);
		forget.findViewById(R.id.vertify_code_acquire_login_code_id).performClick();
		type(forget, R.id.vertify_code_edit_id, "x");
		forget.findViewById(R.id.forget_confirm_button_id).performClick();
		assertEquals("验证码错误", text(forget, R.id.forget_login_code_error_id));
	}

	private ChangePassport changeScreen() throws Exception {
		// User 1 is the account with phone PHONE and password 123456, which the tests below change
		// and then log in with.
		Intent intent = new Intent().putExtra("SelfInfo", DataProvider.getInstance().getUserInfoData(1));
		MainPage main = Robolectric.buildActivity(MainPage.class, intent).setup().get();
		main.findViewById(R.id.slidingmenu_setting).performClick();
		// The settings fragment's views appear after the click, so the change button is waited for
		// before clickTo looks it up.
		waitFor(() -> main.findViewById(R.id.set_pass_change_btn_id) != null);
		return clickTo(main, R.id.set_pass_change_btn_id, ChangePassport.class);
	}

	private static String change(ChangePassport c, String old, String pass, String again) {
		type(c, R.id.change_old_pass, old);
		type(c, R.id.change_new_papp, pass);
		type(c, R.id.change_new_papp_again, again);
		c.findViewById(R.id.change_pass_login_btn).performClick();
		// Returns the error text whatever the outcome, success message included, so every case
		// reads its result from the same TextView.
		return text(c, R.id.change_error_tex);
	}

	@Test
	public void changedPasswordAloneLogsIn() throws Exception {
		ChangePassport c = changeScreen();
		assertEquals("密码修改成功", change(c, "123456", "abc999", "abc999"));
		assertTrue(c.isFinishing());
		assertEquals(WRONG, login(PHONE, "123456"));
		assertEquals("", login(PHONE, "abc999"));
	}

	@Test
	public void changeChecksItsInput() throws Exception {
		ChangePassport c = changeScreen();
		// All cases reuse one screen, each replacing all three fields; the final login proves none
		// of the refused attempts changed the password.
		assertEquals("原密码不能为空", change(c, "", "abc999", "abc999"));
		assertEquals("新密码不能为空", change(c, "123456", "", "abc999"));
		assertEquals("请再次输入新密码", change(c, "123456", "abc999", ""));
		assertEquals("新密码不能与原密码相同", change(c, "123456", "123456", "123456"));
		assertEquals("两次输入的新密码不一致", change(c, "123456", "abc999", "abc998"));
		assertEquals("手机号或密码错误", change(c, "111111", "abc999", "abc999"));
		assertEquals("", login(PHONE, "123456"));
	}
}
