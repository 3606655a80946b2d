/*
 * Tests sign-up from Login: UserRegister asks for an SMS code and takes the password,
 * AfterRegister then collects the profile, and submitting it through a confirm dialog opens
 * MainPage. register and registered build the path up to each screen and submit finishes it. The
 * tests check both the screens and the user record the test server holds under PHONE.
 */
package com.zalrilor;

import static com.zalrilor.LoginTest.clickTo;
import static com.zalrilor.LoginTest.started;
import static com.zalrilor.LoginTest.text;
import static com.zalrilor.LoginTest.type;
import static com.zalrilor.LoginTest.userName;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;

import com.dortatra.zalrilor.R;
import com.zalrilor.activity.AfterRegister;
import com.zalrilor.activity.Login;
import com.zalrilor.activity.MainPage;
import com.zalrilor.activity.UserRegister;
import com.zalrilor.utils.Md5Util;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.VitalsServer;

public class RegisterTest extends AppTest {
	/**
	 * A phone with no account yet, so the code request succeeds; the taken-phone case uses the
	 * phone LoginTest logs in with.
	 */
	static final String PHONE = "13600136000";

	private UserRegister register(String phone) throws Exception {
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		UserRegister reg = clickTo(login, R.id.register_id, UserRegister.class);
		type(reg, R.id.tele_num_edit_id, phone);
		reg.findViewById(R.id.vertify_code_acquire_login_code_id).performClick();
		return reg;
	}

	/** Registers PHONE with password abc123, up to the profile page. */
	private AfterRegister registered() throws Exception {
		UserRegister reg = register(PHONE);
		// The success text of the code request shows in the same TextView that later shows errors.
		assertEquals("验证码已发送，请查收短信", text(reg, R.id.user_reg_vertify_code_err_id));
		type(reg, R.id.vertify_code_edit_id, server.smsCode(PHONE));
		type(reg, R.id.passport_edit_id, "abc123");
		return clickTo(reg, R.id.user_reg_register_button_id, AfterRegister.class);
	}

	/** Submits the profile and confirms, which opens the main page. */
	private static MainPage submit(AfterRegister after) throws Exception {
		after.findViewById(R.id.first_reg_submit_btn).performClick();
		// DatePickerDialog is itself an AlertDialog, so the wait skips it and stops only at the
		// confirm dialog the submit button opens.
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && !(ShadowDialog.getLatestDialog() instanceof DatePickerDialog));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		return started(after, MainPage.class);
	}

	@Test
	public void registerWithProfileOpensMainPage() throws Exception {
		AfterRegister after = registered();
		VitalsServer.User u = server.user(PHONE);
		// The account exists on the server as soon as UserRegister hands over to AfterRegister,
		// before any profile is sent, and its password is kept as MD5.
		assertEquals(Md5Util.strToMd5("abc123"), u.password);

		after.findViewById(R.id.first_reg_submit_btn).performClick();
		// With no name, submitting only shows a toast and opens no dialog.
		assertEquals("姓名为必填项", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());

		type(after, R.id.first_reg_name_edit, "赵丽");
		after.findViewById(R.id.first_reg_birth).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
		DatePickerDialog birth = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months count from zero, so month 4 is May and the server receives 1990-05-20.
		birth.updateDate(1990, 4, 20);
		birth.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		type(after, R.id.first_reg_height, "163");
		type(after, R.id.first_reg_weight, "52.5");
		// Tapping the male option is stored on the server as gender true.
		after.findViewById(R.id.first_reg_male).performClick();
		MainPage main = submit(after);
		assertEquals("赵丽", userName(main));
		assertEquals("赵丽", u.name);
		assertEquals("1990-05-20", u.birthday);
		assertEquals(163, u.height);
		assertEquals(52.5, u.weight, 0.01);
		assertTrue(u.gender);
	}

	@Test
	public void registerWithOnlyTheNameStoresIt() throws Exception {
		AfterRegister after = registered();
		type(after, R.id.first_reg_name_edit, "赵丽");
		assertEquals("赵丽", userName(submit(after)));
		VitalsServer.User u = server.user(PHONE);
		assertEquals("赵丽", u.name);
		// Profile fields left empty stay unset on the server: the birthday is null.
		assertNull(u.birthday);
	}

	@Test
	public void takenPhoneAndWrongCodeAreRefused() throws Exception {
		UserRegister taken = register("13800138000");
		assertEquals("手机号或密码错误", text(taken, R.id.user_reg_vertify_code_err_id));
		// A taken phone gets no SMS code recorded on the server.
		assertNull(server.smsCode("13800138000"));
		UserRegister reg = register(PHONE);
		type(reg, R.id.vertify_code_edit_id, "x");
		type(reg, R.id.passport_edit_id, "abc123");
		reg.findViewById(R.id.user_reg_register_button_id).performClick();
		assertEquals("验证码错误", text(reg, R.id.user_reg_vertify_code_err_id));
		// With a wrong code no account is created for PHONE.
		assertNull(server.user(PHONE));
	}
}
