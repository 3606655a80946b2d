/*
 * Runs the screens behind MainPage's menu for user 1, whose phone is PHONE: the push and follow
 * switches, password change, the about page, log-out, profile edits, feedback and the list of
 * pushed messages. Most tests start with open, which loads MainPage, waits for its progress view
 * to disappear and switches to a menu page by index; index 4 is settings, 5 feedback and 3
 * messages. click idles the main looper after each tap so posted work has run before an assertion.
 * Results are checked on screen (texts, toasts, dialogs) and in the test server's records through
 * me() and server.feedback().
 */
package com.zalrilor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.dortatra.zalrilor.R;
import com.zalrilor.activity.AboutAppIntro;
import com.zalrilor.activity.ChangePassport;
import com.zalrilor.activity.HeightAlter;
import com.zalrilor.activity.MainPage;
import com.zalrilor.activity.MessageListViewItemShow;
import com.zalrilor.activity.MessageShow;
import com.zalrilor.activity.NameAlter;
import com.zalrilor.activity.SelfInfo;
import com.zalrilor.activity.WeightAlter;
import com.zalrilor.jpush.JPushMsgReceiver;
import com.zalrilor.provider.DataProvider;
import com.zcw.togglebutton.ToggleButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;
import java.util.Scanner;

import stubserver.VitalsServer;

/** Settings, profile, feedback and messages, from the menu of MainPage. */
public class SettingsTest extends AppTest {
	static final String PHONE = "13800138000";
	/**
	 * Set by every call to open to that MainPage's controller, so tests can pause, resume or
	 * recreate the page they opened.
	 */
	ActivityController<MainPage> host;

	/** MainPage for user 1 once its health page has loaded, switched to a menu entry as LeftMenu does. */
	MainPage open(int fragment) throws Exception {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), MainPage.class)
				.putExtra("SelfInfo", DataProvider.getInstance().getUserInfoData(1));
		MainPage main = (host = Robolectric.buildActivity(MainPage.class, i).setup()).get();
		// The first page is left to finish loading before setFragment replaces it.
		waitFor(() -> main.findViewById(R.id.progress).getVisibility() == View.GONE);
		main.setFragment(fragment);
		// Idling runs the fragment change and any posted work, so the new page's views can be
		// found on main.
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		// Many click handlers post work to the main looper; idling here lets it finish before the
		// caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	static String str(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	/** Opens the edit screen `from` started for result, then hands its result back on save. */
	static <T extends Activity> void edit(Activity from, int row, Class<T> type, String value) {
		click(from, row);
		// The request is read before next runs, so receiveResult can be given the same intent
		// `from` sent.
		Intent request = shadowOf(from).peekNextStartedActivity();
		T edit = next(from, type);
		type(edit, R.id.alter_edit, value);
		// fr_title_img2 is the save button on the edit screens; a valid value makes the edit
		// screen finish with a result.
		click(edit, R.id.fr_title_img2);
		assertTrue(edit.isFinishing());
		// Robolectric does not deliver activity results by itself, so the result is handed to
		// `from` as the system would.
		shadowOf(from).receiveResult(request, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
	}

	VitalsServer.User me() {
		return server.user(PHONE);
	}

	@Test
	public void pushSwitchStopsAndResumesPushAndIsRemembered() throws Exception {
		MainPage main = open(4);
		ToggleButton push = (ToggleButton) main.findViewById(R.id.set_switch_btn_id);
		assertTrue(push.isToggleOn());
		click(main, R.id.set_switch_btn_id);
		// Turning the switch off stops push through JPushInterface and toasts the matching string.
		assertTrue(JPushInterface.isPushStopped(main));
		assertEquals(str(R.string.allow_not_make_toast), toast());
		// Pausing, resuming and showing the page again checks that the switch is rebuilt from
		// saved state, not kept in the old view.
		host.pause().resume();
		main.setFragment(4);
		shadowOf(Looper.getMainLooper()).idle();
		push = (ToggleButton) main.findViewById(R.id.set_switch_btn_id);
		assertFalse(push.isToggleOn());
		click(main, R.id.set_switch_btn_id);
		assertFalse(JPushInterface.isPushStopped(main));
		assertEquals(str(R.string.allow_make_toast), toast());
	}

	@Test
	public void pushSwitchShowsTheSavedChoiceAfterARestart() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// Both the saved "notify" choice and JPush's stopped state are set, as an earlier run
		// would leave them, before the page is built.
		app.getSharedPreferences("com.dortatra.zalrilor.setting", 0).edit().putBoolean("notify", false).commit();
		JPushInterface.stopPush(app);
		assertFalse(((ToggleButton) open(4).findViewById(R.id.set_switch_btn_id)).isToggleOn());
	}

	@Test
	public void allowFollowSwitchStartsFromServerAndPutsTheNewValue() throws Exception {
		// The switch is filled from the server's allowAttention, so a single tap must send true
		// back.
		me().allowAttention = false;
		MainPage main = open(4);
		assertFalse(((ToggleButton) main.findViewById(R.id.set_let_others_attion_switch_id)).isToggleOn());
		click(main, R.id.set_let_others_attion_switch_id);
		assertTrue(me().allowAttention);
		assertEquals(str(R.string.allow_attion), toast());
	}

	@Test
	public void changePasswordOpensAndChangesItAboutShowsThePage() throws Exception {
		MainPage main = open(4);
		click(main, R.id.set_pass_change_btn_id);
		ChangePassport change = next(main, ChangePassport.class);
		type(change, R.id.change_old_pass, "123456");
		type(change, R.id.change_new_papp, "654321");
		type(change, R.id.change_new_papp_again, "654321");
		click(change, R.id.change_pass_login_btn);
		assertTrue(change.isFinishing());
		assertEquals("c3a5d5e3db1f84500ea96e43e1d80fe1", me().password);

		click(main, R.id.set_about_app_btn_id);
		AboutAppIntro about = next(main, AboutAppIntro.class);
		assertEquals(str(R.string.set_about_app), text(about, R.id.title_tv));
		// The about page is a bundled asset loaded into the WebView; the test reads the asset
		// itself to check its content.
		String url = shadowOf((WebView) about.findViewById(R.id.about_web)).getLastLoadedUrl();
		assertEquals("file:///android_asset/about.html", url);
		// The \A delimiter matches only at the start of input, so Scanner returns the whole file
		// as one token.
		String page = new Scanner(about.getAssets().open("about.html"), "UTF-8").useDelimiter("\\A").next();
		assertTrue(page.contains("健康"));
	}

	@Test
	public void logOutAsksThenClearsTheSavedLoginAndFinishes() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// The flag is set first so the test can see log-out clear it.
		app.getSharedPreferences("login", 0).edit().putBoolean("login", true).commit();
		MainPage main = open(4);
		click(main, R.id.set_login_quit_btn_id);
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Reading with default true means the check passes only if log-out stored false, not if it
		// removed the key.
		assertFalse(app.getSharedPreferences("login", 0).getBoolean("login", true));
		assertTrue(main.isFinishing());
	}

	@Test
	public void eachProfileEditReachesTheServerAndShows() throws Exception {
		MainPage main = open(4);
		click(main, R.id.set_self_info_btn_id);
		SelfInfo self = next(main, SelfInfo.class);
		assertEquals("张明", text(self, R.id.self_info_name));
		// Name, height and weight each go through their own edit screen started for result by
		// SelfInfo, with edit passing the result back.
		edit(self, R.id.self_info_name_layout, NameAlter.class, "张小明");
		edit(self, R.id.self_info_height_layout, HeightAlter.class, "180");
		edit(self, R.id.self_info_weight_layout, WeightAlter.class, "70.5");

		click(self, R.id.self_info_gender_layout);
		AlertDialog gender = (AlertDialog) ShadowDialog.getLatestDialog();
		// Gender and birthday are picked in dialogs on SelfInfo itself, not in separate screens.
		gender.findViewById(R.id.gender_dialog_famale).performClick();
		gender.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		click(self, R.id.self_info_birth_layout);
		DatePickerDialog birth = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Month 0 is January, so both the screen and the server show 1990-01-02.
		birth.updateDate(1990, 0, 2);
		birth.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("张小明", text(self, R.id.self_info_name));
		assertEquals("180", text(self, R.id.self_info_height));
		assertEquals("70.5", text(self, R.id.self_info_weight));
		assertEquals(str(R.string.female), text(self, R.id.self_info_gender));
		assertEquals("1990-01-02", text(self, R.id.self_info_birth));
		VitalsServer.User u = me();
		assertEquals("张小明", u.name);
		assertEquals(180, u.height);
		assertEquals(70.5, u.weight, 0);
		// Choosing female is stored as gender false, the reverse of RegisterTest's male choice.
		assertFalse(u.gender);
		assertEquals("1990-01-02", u.birthday);
	}

	/** An edit screen started as SelfInfo starts it. */
	static <T extends Activity> T start(Class<T> type, String key, Object value) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("userId", 1);
		// The extra is put with the value's own boxed type, Integer for height, Double for weight
		// and String for the name, since Intent has a separate putExtra for each.
		if (value instanceof Integer) i.putExtra(key, (Integer) value);
		else if (value instanceof Double) i.putExtra(key, (Double) value);
		else i.putExtra(key, (String) value);
		return Robolectric.buildActivity(type, i).setup().get();
	}

	/**
	 * A refused value keeps the screen open and toasts the given message; the value is passed as
	 * the assertion message so a failing case names itself.
	 */
	static void refuses(Activity edit, String value, int message) {
		type(edit, R.id.alter_edit, value);
		click(edit, R.id.fr_title_img2);
		assertFalse(value, edit.isFinishing());
		assertEquals(value, str(message), toast());
	}

	@Test
	public void profileRefusesBadValues() throws Exception {
		NameAlter name = start(NameAlter.class, "Name", "张明");
		refuses(name, "", R.string.can_not_empty);
		refuses(name, "张明!", R.string.input_contain_error);
		HeightAlter height = start(HeightAlter.class, "Height", 170);
		// 29 and 251 are refused while 250 is accepted below, so 250 is the highest height
		// allowed; weights of 19.9 and 200.1 are refused too.
		refuses(height, "29", R.string.input_error);
		refuses(height, "251", R.string.input_error);
		WeightAlter weight = start(WeightAlter.class, "Weight", 65.5);
		refuses(weight, "19.9", R.string.input_error);
		refuses(weight, "200.1", R.string.input_error);
		// The server still holds the starting values, so none of the refused saves changed the
		// record.
		assertEquals("张明", me().name);
		assertEquals(170, me().height);
		assertEquals(65.5, me().weight, 0);
		type(height, R.id.alter_edit, "250");
		click(height, R.id.fr_title_img2);
		assertEquals(250, me().height);

		// SelfInfo reads the user from a Bundle under "data", unlike MainPage, which takes the
		// "SelfInfo" extra directly.
		Bundle data = new Bundle();
		data.putSerializable("userInfoModel", DataProvider.getInstance().getUserInfoData(1));
		Intent i = new Intent(RuntimeEnvironment.getApplication(), SelfInfo.class).putExtra("data", data);
		SelfInfo self = Robolectric.buildActivity(SelfInfo.class, i).setup().get();
		click(self, R.id.self_info_birth_layout);
		DatePickerDialog birth = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// A birthday in the future is refused: a toast shows and both the screen and the server
		// keep the old date.
		birth.updateDate(2999, 0, 1);
		birth.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(str(R.string.self_message_response_error), toast());
		assertEquals("1985-06-15", text(self, R.id.self_info_birth));
		assertEquals("1985-06-15", me().birthday);
	}

	@Test
	public void feedbackIsStoredAndTheFormCleared() throws Exception {
		MainPage main = open(5);
		// The & in the text checks that the problem reaches the server whole.
		type(main, R.id.fadeback_prob_edit_id, "心率不准&步数偏少");
		type(main, R.id.fadeback_link_QQ_id, "QQ 12345");
		click(main, R.id.fr_title_img2);
		assertEquals(str(R.string.facdback_send_success), toast());
		assertEquals("", text(main, R.id.fadeback_prob_edit_id));
		assertEquals("", text(main, R.id.fadeback_link_QQ_id));
		Map<String, String> f = server.feedback().get(0);
		assertEquals("心率不准&步数偏少", f.get("content"));
		assertEquals("QQ 12345", f.get("contact"));
		// The server keeps the user id as the string "1".
		assertEquals("1", f.get("userId"));
	}

	@Test
	public void feedbackNeedsProblemAndContact() throws Exception {
		MainPage main = open(5);
		// With both fields empty the missing problem is reported first; once it is filled, the
		// missing contact is reported.
		click(main, R.id.fr_title_img2);
		assertEquals(str(R.string.fadeback_is_empty), toast());
		type(main, R.id.fadeback_prob_edit_id, "无法绑定");
		click(main, R.id.fr_title_img2);
		assertEquals(str(R.string.fadeback_link_is_empty), toast());
		assertTrue(server.feedback().isEmpty());
	}

	@Test
	public void menuPagesSurviveTheSystemRecreatingMainPage() throws Exception {
		// Each page is opened, then recreated; after recreate host.get() is the new MainPage, so
		// the wait checks the rebuilt page finishes loading.
		for (int fragment : new int[] {0, 1, 4, 5}) {
			open(fragment);
			host.recreate();
			waitFor(() -> host.get().findViewById(R.id.progress).getVisibility() == View.GONE);
		}
	}

	/** A push broadcast as the system sends it to the manifest's receiver. */
	static void push(String action, String titleKey, String title, String textKey, String text) {
		Context app = RuntimeEnvironment.getApplication();
		// setClass sends the broadcast straight to JPushMsgReceiver, and idling lets its handling
		// finish before the test goes on.
		app.sendBroadcast(new Intent(action).setClass(app, JPushMsgReceiver.class).putExtra(titleKey, title).putExtra(textKey, text));
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String now() {
		// Minute-level time in the format the list shows; tests take it before and after pushing,
		// since the minute can change in between.
		return new SimpleDateFormat("MM-dd HH:mm").format(new Date());
	}

	static void row(ListView list, int i, String title, String message, String... times) {
		View row = list.getChildAt(i);
		assertEquals(title, ((TextView) row.findViewById(R.id.msg_show_title)).getText().toString());
		assertEquals(message, ((TextView) row.findViewById(R.id.msg_show_message)).getText().toString());
		// The shown time must equal one of the given strings, which allows for a minute boundary
		// between before and after.
		assertTrue(Arrays.asList(times).contains(((TextView) row.findViewById(R.id.msg_show_time)).getText().toString()));
	}

	@Test
	public void pushedMessagesAreListedNewestFirstOpenedAndCleared() throws Exception {
		String before = now();
		// A custom message and a notification are pushed before the page opens, so the list is
		// built from what the receiver stored.
		push(JPushInterface.ACTION_MESSAGE_RECEIVED, JPushInterface.EXTRA_TITLE, "服药提醒", JPushInterface.EXTRA_MESSAGE, "请按时服药");
		push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, JPushInterface.EXTRA_NOTIFICATION_TITLE, "心率异常",
				JPushInterface.EXTRA_ALERT, "今天心率偏高");
		MainPage main = open(3);
		String after = now();
		ListView list = (ListView) main.findViewById(R.id.msg_listview_id);
		assertEquals(2, list.getCount());
		// Newest first: the notification, pushed second, is row 0.
		row(list, 0, "心率异常", "今天心率偏高", before, after);
		row(list, 1, "服药提醒", "请按时服药", before, after);
		list.performItemClick(list.getChildAt(1), 1, 1);
		MessageListViewItemShow item = next(main, MessageListViewItemShow.class);
		assertEquals("服药提醒", text(item, R.id.msg_show_title_id));
		assertEquals("请按时服药", text(item, R.id.msg_show_text_id));

		click(main, R.id.fr_title_img2);
		// The title button opens a dialog fragment tagged "MessageMenu", whose clear button
		// empties the list.
		DialogFragment menu = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("MessageMenu");
		menu.getDialog().findViewById(R.id.empty_listview_btn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, list.getCount());
		assertEquals(View.VISIBLE, main.findViewById(R.id.no_message_id).getVisibility());
		// Clearing also removes the stored messages, kept under the key "com.zalrilor" in
		// preferences of the same name.
		assertFalse(main.getSharedPreferences("com.zalrilor", 0).contains("com.zalrilor"));
	}

	@Test
	public void openedNotificationShowsInMessageShow() throws Exception {
		push(JPushInterface.ACTION_NOTIFICATION_OPENED, JPushInterface.EXTRA_NOTIFICATION_TITLE, "心率异常",
				JPushInterface.EXTRA_ALERT, "今天心率偏高");
		// Opening a notification starts MessageShow from the application, so the intent is read
		// from the application's shadow and the activity is built from it.
		Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(MessageShow.class.getName(), i.getComponent().getClassName());
		MessageShow show = Robolectric.buildActivity(MessageShow.class, i).setup().get();
		assertEquals("心率异常", text(show, R.id.msg_show_title_id));
		assertEquals("今天心率偏高", text(show, R.id.msg_show_text_id));
	}
}
