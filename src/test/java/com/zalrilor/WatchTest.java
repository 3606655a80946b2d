/*
 * Tests the watch page reached from MainPage's menu through HostedTest.open: the empty state,
 * binding by typing or by scanning a QR code, unbinding and editing the watch's phone number.
 * data() adds two watches to the server's seed data, FREE with no owner and TAKEN bound to user 2,
 * so user 1 starts with no watch and user 2 with one. Results the system would deliver are passed
 * back with HostedTest.back, and checks read both the page and server.watchOf.
 */
package com.zalrilor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.dortatra.zalrilor.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zalrilor.activity.BindWatch;
import com.zalrilor.activity.MipcaActivityCapture;
import com.zalrilor.activity.PhoneNumberEdit;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

public class WatchTest extends HostedTest {
	/**
	 * Both are 15-digit codes, the form the scan check accepts.
	 */
	static final String FREE = "860000000000001", TAKEN = "860000000000002";

	@Override
	protected String data() {
		// Replaces the empty watch list in the seed data; FREE has no UserId so it can be bound,
		// while TAKEN belongs to user 2.
		return super.data().replace("\"watches\": []", "\"watches\": ["
				+ "{\"Code\": \"" + FREE + "\", \"WatchNum\": \"13512345678\", \"LastConnectTime\": \"2024-05-01 09:00:00\"},"
				+ "{\"Code\": \"" + TAKEN + "\", \"UserId\": 2, \"WatchNum\": \"13600000002\", \"BindTime\": \"2024-04-01 10:00:00\", \"LastConnectTime\": \"2024-05-02 07:30:00\"}]");
	}

	private View openWatch(int userId) throws Exception {
		return open(userId, R.id.slidingmenu_my_watch);
	}

	private int count() {
		// -1 means no "count" is saved; a bind sets it to 1 and an unbind leaves -1.
		return main.getSharedPreferences("first", Context.MODE_PRIVATE).getInt("count", -1);
	}

	private BindWatch openBind(View v) {
		v.findViewById(R.id.fr_watch_bind).performClick();
		return next(main, BindWatch.class);
	}

	private void bind(BindWatch bind, String imei) {
		((EditText) bind.findViewById(R.id.bind_watch_ed)).setText(imei);
		bind.findViewById(R.id.bind).performClick();
	}

	/** Scans a QR code holding the text in MipcaActivityCapture and hands the result back. */
	private void scan(BindWatch bind, String text) throws Exception {
		bind.findViewById(R.id.fr_title_img2).performClick();
		MipcaActivityCapture capture = next(bind, MipcaActivityCapture.class);
		// The capture screen's private camera field is read so the test can feed a frame straight
		// to its preview callback.
		Camera camera = ReflectionHelpers.getField(capture, "camera");
		Camera.Parameters p = camera.getParameters();
		// The preview size is set to match the 240 by 240 frame built below, so the decoder reads
		// the buffer with those dimensions.
		p.setPreviewSize(240, 240);
		camera.setParameters(p);
		BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
		// NV21 holds a full-size luma plane followed by chroma at a quarter size in two channels:
		// 240*240 + 240*240/2 = 57600 + 28800 = 86400 = 240*360 bytes.
		byte[] nv21 = new byte[240 * 360];
		// 128 is neutral chroma, so the frame is grey-scale; the loop then overwrites the first
		// 57600 luma bytes.
		Arrays.fill(nv21, (byte) 128);
		for (int i = 0; i < 240 * 240; i++) {
			// i % 240 is the column and i / 240 the row; dark modules become luma 0 and light ones
			// 255, so for example i = 241 reads module (1, 1).
			nv21[i] = (byte) (m.get(i % 240, i / 240) ? 0 : 255);
		}
		shadowOf(camera).invokePreviewCallback(nv21);
		// The capture screen finishes with the decoded text, and back delivers it to BindWatch.
		back(bind, capture);
	}

	@Test
	public void noWatchShowsBindTipAndAddButton() throws Exception {
		View v = openWatch(1);
		assertEquals(View.VISIBLE, v.findViewById(R.id.fr_watch_tip).getVisibility());
		assertEquals(View.VISIBLE, v.findViewById(R.id.fr_title_img2).getVisibility());
	}

	@Test
	public void bindByTypingShowsTheWatch() throws Exception {
		View v = openWatch(1);
		v.findViewById(R.id.fr_title_img2).performClick();
		BindWatch bind = next(main, BindWatch.class);
		bind(bind, FREE);
		// A successful bind finishes BindWatch; its result goes to MainPage and the page is then
		// waited on until it shows FREE.
		back(main, bind);
		waitFor(() -> text(v, R.id.fr_watch_imei).equals(FREE));
		assertEquals(1, count());
		assertEquals(View.GONE, v.findViewById(R.id.fr_watch_tip).getVisibility());
		// The bind time is set by the server, so the expected text is read from the server record.
		assertEquals(server.watchOf(1).bindTime, text(v, R.id.fr_watch_bind_time));
		// The seed's last-connect time is shown with a T between date and time.
		assertEquals("2024-05-01T09:00:00", text(v, R.id.fr_watch_last_time));
		assertEquals("13512345678", text(v, R.id.fr_watch_phone));
	}

	@Test
	public void refusedBindShowsServerReason() throws Exception {
		BindWatch bind = openBind(openWatch(1));
		bind(bind, TAKEN);
		waitFor(() -> bind.findViewById(R.id.bind_watch_tip).getVisibility() == View.VISIBLE);
		// The refusal text comes from the server; BindWatch stays open and user 1 still has no
		// watch.
		assertEquals("该手表已被其他用户绑定", text(bind.getWindow().getDecorView(), R.id.bind_watch_tip));
		assertFalse(bind.isFinishing());
		assertNull(server.watchOf(1));
	}

	@Test
	public void scanFillsImei() throws Exception {
		BindWatch bind = openBind(openWatch(1));
		scan(bind, FREE);
		assertEquals(FREE, text(bind.getWindow().getDecorView(), R.id.bind_watch_ed));
	}

	@Test
	public void scanOfCodeNotFifteenDigitsFails() throws Exception {
		BindWatch bind = openBind(openWatch(1));
		View root = bind.getWindow().getDecorView();
		// A short alphanumeric code and a 15-character code with a dot are both refused, so length
		// alone does not pass; each leaves the field empty.
		for (String code : new String[] {"ABC123", "8600000000000.1"}) {
			scan(bind, code);
			assertEquals(bind.getString(R.string.scan_failed2), text(root, R.id.bind_watch_tip));
			assertEquals("", text(root, R.id.bind_watch_ed));
		}
	}

	@Test
	public void unbindAfterConfirming() throws Exception {
		View v = openWatch(2);
		assertEquals(TAKEN, text(v, R.id.fr_watch_imei));
		v.findViewById(R.id.fr_watch_unbind).performClick();
		// Cancelling the dialog keeps the binding on the server.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertNotNull(server.watchOf(2));
		v.findViewById(R.id.fr_watch_unbind).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> v.findViewById(R.id.fr_watch_tip).getVisibility() == View.VISIBLE);
		assertNull(server.watchOf(2));
		assertEquals(-1, count());
		assertEquals(View.VISIBLE, v.findViewById(R.id.fr_title_img2).getVisibility());
	}

	@Test
	public void watchScreenSurvivesTheSystemRecreatingMainPage() throws Exception {
		openWatch(2);
		// Only checks that recreating MainPage with the watch page shown and idling throws
		// nothing.
		main.recreate();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void phoneNumberEditSavesAndShows() throws Exception {
		View v = openWatch(2);
		v.findViewById(R.id.fr_watch_phone).performClick();
		PhoneNumberEdit edit = next(main, PhoneNumberEdit.class);
		((EditText) edit.findViewById(R.id.phone_edittext)).setText("13698765432");
		edit.findViewById(R.id.fr_title_img2).performClick();
		// Saving finishes PhoneNumberEdit; once its result reaches MainPage, both the page and the
		// server hold the new number.
		back(main, edit);
		assertEquals("13698765432", text(v, R.id.fr_watch_phone));
		assertEquals("13698765432", server.watchOf(2).phone);
	}

	@Test
	public void phoneNumberRefusedShowsServerReason() throws Exception {
		openWatch(2).findViewById(R.id.fr_watch_phone).performClick();
		PhoneNumberEdit edit = next(main, PhoneNumberEdit.class);
		((EditText) edit.findViewById(R.id.phone_edittext)).setText("abc");
		edit.findViewById(R.id.fr_title_img2).performClick();
		// The refusal comes from the server, so the edit screen's progress overlay is waited out
		// before the toast is read; the screen stays open.
		loaded(edit.getWindow().getDecorView());
		assertEquals("手机号格式错误", ShadowToast.getTextOfLatestToast());
		assertFalse(edit.isFinishing());
	}
}
