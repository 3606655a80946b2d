package com.zalrilor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dortatra.zalrilor.R;
import com.zalrilor.activity.MainPage;
import com.zalrilor.provider.DataProvider;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Base of the tests of screens hosted in MainPage and reached from its menu. */
public abstract class HostedTest extends AppTest {
	protected MainPage main;
	private ActivityController<MainPage> controller;

	@After
	public void closeMain() {
		// controller stays null when a test never called open, so there is then nothing to tear
		// down.
		if (controller != null) {
			controller.pause().stop().destroy();
		}
	}

	/**
	 * Opens MainPage as the user, lets its health page load, taps the menu entry and returns the
	 * shown fragment's view once its progress overlay is gone.
	 */
	protected View open(int userId, int entry) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainPage.class)
				.putExtra("SelfInfo", DataProvider.getInstance().getUserInfoData(userId));
		controller = Robolectric.buildActivity(MainPage.class, intent);
		main = controller.setup().get();
		// The first page must finish loading before the tap; the second shown() then waits for the
		// entry's fragment in the same container.
		loaded(shown());
		main.findViewById(entry).performClick();
		return loaded(shown());
	}

	private View shown() throws Exception {
		// The fragment's view exists only once its transaction has run, so poll for it before
		// reading it.
		waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.main_page_layout).getView() != null);
		return main.getSupportFragmentManager().findFragmentById(R.id.main_page_layout).getView();
	}

	protected static View loaded(View v) throws Exception {
		waitFor(() -> v.findViewById(R.id.progress).getVisibility() == View.GONE);
		return v;
	}

	/** Waits for `to` to finish and hands its result back to `from`, as the system would. */
	protected static void back(Activity from, Activity to) throws Exception {
		// Only a finishing `to` has a final result code and intent to hand back.
		waitFor(to::isFinishing);
		shadowOf(from).receiveResult(to.getIntent(), shadowOf(to).getResultCode(), shadowOf(to).getResultIntent());
	}

	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}
}
