/*
 * Tests of the follow list reached from the sliding menu, run against the in-process VitalsServer.
 * The tests cover the list's rows, opening a followed person's health page, unfollowing through a
 * long-press dialog, and following by invite code, including refused codes. They also cover
 * sending one's own code by SMS and WeChat, offline, with the server stopped, and when sending is
 * not allowed. openList sets the shared v and list fields that the other helpers read, so each
 * test calls it first; the user id chosen picks a different account in the test data.
 */
package com.zalrilor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.dortatra.zalrilor.R;
import com.zalrilor.activity.InputCode;
import com.zalrilor.activity.OtherHealthPage;
import com.zalrilor.activity.SendCode;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.Collections;

public class AttentionTest extends HostedTest {
	private View v;
	private ListView list;

	/**
	 * The view returned for the menu entry holds the list, its empty hint and the input and send
	 * buttons.
	 */
	private void openList(int userId) throws Exception {
		v = open(userId, R.id.slidingmenu_my_attention);
		list = (ListView) v.findViewById(R.id.fr_attention_list);
	}

	/**
	 * populateItems makes the ListView create its rows from the adapter; getChildAt only sees rows
	 * that exist, so without it the result can be null.
	 */
	private View row(int i) {
		shadowOf(list).populateItems();
		return list.getChildAt(i);
	}

	/**
	 * Starts InputCode from main, types the code and presses ensure; the activity is returned so
	 * the caller can check its tip or whether it finished.
	 */
	private InputCode inputCode(String code) {
		v.findViewById(R.id.fr_attention_input).performClick();
		InputCode input = next(main, InputCode.class);
		((EditText) input.findViewById(R.id.input_code)).setText(code);
		input.findViewById(R.id.input_ensure).performClick();
		return input;
	}

	/**
	 * The SendCode page is returned only after loaded has run on its decor view.
	 */
	private SendCode sendCode() throws Exception {
		v.findViewById(R.id.fr_attention_send).performClick();
		SendCode send = next(main, SendCode.class);
		loaded(send.getWindow().getDecorView());
		return send;
	}

	@Test
	public void listShowsNamePhoneAndPicture() throws Exception {
		openList(1);
		assertEquals(1, list.getCount());
		assertEquals(View.GONE, v.findViewById(R.id.fr_attention_hint).getVisibility());
		View row = row(0);
		assertEquals("李华", text(row, R.id.fr_attention_item_name));
		assertEquals("13900139000", text(row, R.id.fr_attention_item_phone));
		ImageView img = (ImageView) row.findViewById(R.id.fr_attention_item_img1);
		// The picture arrives after background work, so this polls until the drawable is a bitmap
		// 64 pixels wide rather than asserting once.
		waitFor(() -> {
			Drawable d = img.getDrawable();
			return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getWidth() == 64;
		});
	}

	@Test
	public void openingPersonShowsTheirHealthPage() throws Exception {
		openList(1);
		list.performItemClick(row(0), 0, 0);
		// The item click starts the page after background work; peek leaves the intent in place so
		// next can consume it.
		waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		OtherHealthPage page = next(main, OtherHealthPage.class);
		View root = loaded(page.getWindow().getDecorView());
		assertEquals("李华" + page.getString(R.string.health_msg), text(root, R.id.title_tv));
		assertEquals("李华", text(root, R.id.fr_main_name));
	}

	@Test
	public void stopFollowingAfterConfirming() throws Exception {
		openList(1);
		list.getOnItemLongClickListener().onItemLongClick(list, row(0), 0, 0);
		// Cancelling first must leave the server's following list for user 1 unchanged as [2];
		// only the positive button removes the entry, after which the hint shows and the list is
		// empty.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertEquals(Arrays.asList(2), server.following(1));
		list.getOnItemLongClickListener().onItemLongClick(list, row(0), 0, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> v.findViewById(R.id.fr_attention_hint).getVisibility() == View.VISIBLE);
		assertEquals(0, list.getCount());
		assertEquals(Collections.emptyList(), server.following(1));
	}

	@Test
	public void followByCodeAddsThePerson() throws Exception {
		openList(2);
		assertEquals(View.VISIBLE, v.findViewById(R.id.fr_attention_hint).getVisibility());
		InputCode input = inputCode("A8C3E6");
		back(main, input);
		// The list reloads in the background, so this waits for the count to reach 1 before
		// checking the row and the server record.
		waitFor(() -> list.getCount() == 1);
		assertEquals("张明", text(row(0), R.id.fr_attention_item_name));
		assertEquals(Arrays.asList(1), server.following(2));
	}

	@Test
	public void followRefusedShowsServerReason() throws Exception {
		openList(2);
		// Each pair is a code and the exact server message expected in input_tip; on refusal the
		// input page stays open and nothing is recorded.
		for (String[] c : new String[][] {{"ZZZZZZ", "邀请码不存在"}, {"X3P8Z1", "对方不允许被关注"}}) {
			InputCode input = inputCode(c[0]);
			View tip = input.findViewById(R.id.input_tip);
			waitFor(() -> tip.getVisibility() == View.VISIBLE);
			assertEquals(c[1], text(tip.getRootView(), R.id.input_tip));
			assertFalse(input.isFinishing());
		}
		assertEquals(Collections.emptyList(), server.following(2));
	}

	@Test
	public void sendCodeBySmsAndWeChat() throws Exception {
		openList(1);
		SendCode send = sendCode();
		View root = send.getWindow().getDecorView();
		assertEquals("A8C3E6", text(root, R.id.code));
		root.findViewById(R.id.message).performClick();
		Intent sms = shadowOf(send).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:", sms.getDataString());
		assertEquals(send.getString(R.string.message1) + "A8C3E6" + send.getString(R.string.message2),
				sms.getStringExtra("sms_body"));
		root.findViewById(R.id.weixin).performClick();
		assertNull(ShadowDialog.getLatestDialog());
		// WeChat opens no dialog; the SDK's log entry beginning with sendReq is the evidence that
		// the request was made.
		assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream().anyMatch(l -> l.msg.startsWith("sendReq")));
	}

	@Test
	public void sendCodeOfflineOrWithoutServerForwardsNothing() throws Exception {
		openList(1);
		// The network is removed only while the first SendCode opens, then restored and the server
		// stopped before the second, so each case is tested alone; neither button starts an
		// activity or a dialog in either case.
		ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		v.findViewById(R.id.fr_attention_send).performClick();
		SendCode offline = next(main, SendCode.class);
		shadowOf(cm).setActiveNetworkInfo(online);
		server.stop();
		SendCode down = sendCode();
		for (SendCode send : new SendCode[] {offline, down}) {
			send.findViewById(R.id.message).performClick();
			send.findViewById(R.id.weixin).performClick();
			assertNull(shadowOf(send).getNextStartedActivity());
			assertNull(ShadowDialog.getLatestDialog());
		}
	}

	@Test
	public void sendCodeNotAllowedShowsTip() throws Exception {
		openList(3);
		SendCode send = sendCode();
		// Each alert is dismissed before the next click so getLatestAlertDialog refers to the new
		// one.
		for (int button : new int[] {R.id.message, R.id.weixin}) {
			send.findViewById(button).performClick();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertTrue(dialog.isShowing());
			assertEquals(send.getString(R.string.sendcode_tip), shadowOf(dialog).getMessage());
			dialog.dismiss();
		}
		assertNull(shadowOf(send).getNextStartedActivity());
	}
}
