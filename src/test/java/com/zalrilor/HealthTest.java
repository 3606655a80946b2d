/*
 * Tests of the main page, the weekly detail screens, the ECG records, another person's health page
 * and the map, run against health-data.json. Dates in the data are checked relative to today
 * through day, so the expected values hold on any run date. Most tests build MainPage through
 * mainPage, open a screen by clicking, then take the started intent with next or
 * getNextStartedActivity. waitFor gates each check on a visible signal, such as a progress view
 * going GONE or the left arrow becoming enabled, because loading happens off the main thread.
 * Chart data is read back through the web view's JavaScript interface, and private map state is
 * read through reflection.
 */
package com.zalrilor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.dortatra.zalrilor.R;
import com.zalrilor.activity.DataDetails2;
import com.zalrilor.activity.DataDetailsEcg;
import com.zalrilor.activity.GaoDeMap;
import com.zalrilor.activity.MainPage;
import com.zalrilor.activity.OtherHealthPage;
import com.zalrilor.fragment.DetailsWeek;
import com.zalrilor.fragment.Feedback;
import com.zalrilor.fragment.LeftMenu;
import com.zalrilor.fragment.MessageListView;
import com.zalrilor.fragment.MyAttentionList;
import com.zalrilor.fragment.MyHealthPage;
import com.zalrilor.fragment.MyWatch;
import com.zalrilor.fragment.Setting;
import com.zalrilor.models.Pulse;
import com.zalrilor.models.UserInfoModel;
import com.zalrilor.provider.DataProvider;
import com.zalrilor.widget.CircleProgressBarView;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.Scanner;

public class HealthTest extends AppTest {

	@Override
	protected String data() {
		// Replaces the default data with health-data.json; the \A delimiter makes the Scanner
		// return the whole stream as one token.
		return new Scanner(HealthTest.class.getResourceAsStream("/health-data.json"), "UTF-8").useDelimiter("\\A").next();
	}

	/**
	 * ISO date n days before today, e.g. day(0) is today and day(-1) is tomorrow.
	 */
	private static String day(int before) {
		return LocalDate.now().minusDays(before).toString();
	}

	/**
	 * Takes an Activity or a View because both have findViewById but no shared type; the cast
	 * throws if the id is not a TextView.
	 */
	private static String text(Object in, int id) {
		View v = in instanceof Activity ? ((Activity) in).findViewById(id) : ((View) in).findViewById(id);
		return ((TextView) v).getText().toString();
	}

	/**
	 * checkedPerformClick throws if the view is not shown or not enabled, so a click on a disabled
	 * arrow fails the test instead of doing nothing.
	 */
	private static void click(Activity a, int id) {
		View v = a.findViewById(id);
		shadowOf(v).checkedPerformClick();
	}

	/** MainPage as Login opens it, its health list loaded. */
	private MainPage mainPage() throws Exception {
		// Passes user 1 under the SelfInfo extra; the page counts as loaded once its progress view
		// is GONE.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainPage.class)
				.putExtra("SelfInfo", DataProvider.getInstance().getUserInfoData(1));
		MainPage page = Robolectric.buildActivity(MainPage.class, intent).setup().get();
		waitFor(() -> page.findViewById(R.id.progress).getVisibility() == View.GONE);
		return page;
	}

	/**
	 * Returns the bitmap width only when the drawable was not created from a resource, so a
	 * resource placeholder gives -1 and a loaded 64-pixel picture gives 64.
	 */
	private static int bitmapWidth(ImageView v) {
		Drawable d = v.getDrawable();
		return d instanceof BitmapDrawable && shadowOf(d).getCreatedFromResId() <= 0 ? ((BitmapDrawable) d).getBitmap().getWidth() : -1;
	}

	@Test
	public void mainPageMenuSwitchesFragmentsAndBackTwiceQuits() throws Exception {
		MainPage page = mainPage();
		waitFor(() -> bitmapWidth(page.findViewById(R.id.slidingmenu_img)) == 64);
		// entries and shown are parallel: clicking entries[i] must leave shown[i] in
		// main_page_layout.
		int[] entries = {R.id.slidingmenu_my_attention, R.id.slidingmenu_my_watch, R.id.slidingmenu_message,
				R.id.slidingmenu_setting, R.id.slidingmenu_feedback, R.id.slidingmenu_my_health};
		Class<?>[] shown = {MyAttentionList.class, MyWatch.class, MessageListView.class, Setting.class, Feedback.class,
				MyHealthPage.class};
		for (int i = 0; i < entries.length; i++) {
			// The menu is opened by title_btn on the first pass and by fr_title_img1 on every
			// later one.
			click(page, i == 0 ? R.id.title_btn : R.id.fr_title_img1);
			assertTrue(MainPage.slidingMenu.isMenuShowing());
			click(page, entries[i]);
			// Runs the pending fragment transaction so findFragmentById returns the new fragment.
			shadowOf(Looper.getMainLooper()).idle();
			View shownView = page.getSupportFragmentManager().findFragmentById(R.id.main_page_layout).getView();
			assertEquals(shown[i], page.getSupportFragmentManager().findFragmentById(R.id.main_page_layout).getClass());
			// Fragments without a progress view count as loaded at once.
			waitFor(() -> shownView.findViewById(R.id.progress) == null
					|| shownView.findViewById(R.id.progress).getVisibility() != View.VISIBLE);
			assertFalse(MainPage.slidingMenu.isMenuShowing());
		}
		// The first back press only shows the toast and keeps the page; the second finishes it.
		// The clock then moves on two seconds so posted work runs before teardown.
		page.onBackPressed();
		assertEquals(page.getString(R.string.click_again_to_quit), ShadowToast.getTextOfLatestToast());
		assertFalse(page.isFinishing());
		page.onBackPressed();
		assertTrue(page.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	@Test
	public void sharedMenuIsLetGoWhenItsPageIsDestroyed() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainPage.class)
				.putExtra("SelfInfo", DataProvider.getInstance().getUserInfoData(1));
		ActivityController<MainPage> c = Robolectric.buildActivity(MainPage.class, intent).setup();
		waitFor(() -> c.get().findViewById(R.id.progress).getVisibility() == View.GONE);
		// getInstance must hand out a new menu after the page is destroyed; getting the same one
		// would fail assertNotSame.
		LeftMenu menu = LeftMenu.getInstance();
		c.get().getSupportFragmentManager().beginTransaction().replace(R.id.menu_layout, menu).commit();
		shadowOf(Looper.getMainLooper()).idle();
		c.pause().stop().destroy();
		assertNotSame(menu, LeftMenu.getInstance());
	}

	@Test
	public void myHealthShowsProfileLatestReadingsAndOpensDetails() throws Exception {
		MainPage page = mainPage();
		assertEquals("张明", text(page, R.id.fr_main_name));
		// Age is computed from the birth date at run time so the check does not change as years
		// pass.
		assertEquals(String.valueOf(Period.between(LocalDate.of(1985, 6, 15), LocalDate.now()).getYears()), text(page, R.id.fr_main_age));
		assertEquals(page.getString(R.string.male), text(page, R.id.fr_main_sex));
		assertEquals("170", text(page, R.id.fr_main_stature));
		assertEquals("65.5", text(page, R.id.fr_main_weight));
		// BMI from the profile: 65.5 / 1.70² = 65.5 / 2.89 ≈ 22.66, and the ring's progress is the
		// whole part, 22.
		assertEquals("22.66", text(page, R.id.fr_main_bmi));
		assertEquals(page.getString(R.string.statue_2), text(page, R.id.fr_main_progrsessbar_tv));
		assertEquals(22, ((CircleProgressBarView) page.findViewById(R.id.fr_main_progrsessbar)).getProgress());
		ListView list = page.findViewById(R.id.fr_main_listview);
		int[] icons = {R.drawable.icon_home_new_maibo, R.drawable.icon_home_new_tiwen, R.drawable.icon_home_new_yundong,
				R.drawable.icon_home_new_xueya, R.drawable.icon_home_new_xueyang, R.drawable.icon_home_new_xuetang,
				R.drawable.icon_home_new_tizhi, R.drawable.icon_home_new_xindiantu};
		// icons and times cover rows 1 to 8, values only rows 1 to 7; row 8 has no value checked.
		String[] values = {"86", "41.5", "6520", "185/105", "97", "9.1", "21.5"};
		String[] times = {day(0) + "T00:00:01", day(0) + "T00:00:01", day(1) + "T08:00:00", day(1) + "T08:00:00",
				day(1) + "T08:00:00", day(1) + "T08:00:00", day(1) + "T08:00:00", day(1) + "T10:00:00"};
		for (int i = 1; i <= 8; i++) {
			View row = list.getAdapter().getView(i, null, list);
			assertEquals(icons[i - 1], shadowOf(((ImageView) row.findViewById(R.id.fr_main_item_img)).getDrawable()).getCreatedFromResId());
			assertEquals(times[i - 1], text(row, R.id.fr_main_item_time));
			if (i < 8) {
				assertEquals(values[i - 1], text(row, R.id.fr_main_item_value));
			}
			// Rows 1 to 7 open DataDetails2 with type equal to the row position; row 8 opens
			// DataDetailsEcg with no type extra, hence -1.
			list.performItemClick(row, i, 0);
			opened(page, i < 8 ? DataDetails2.class : DataDetailsEcg.class, i < 8 ? i : -1);
		}
		// The location text and the location image must both open GaoDeMap with no type.
		click(page, R.id.fr_main_loaction_tv);
		opened(page, GaoDeMap.class, -1);
		click(page, R.id.fr_main_location_img);
		opened(page, GaoDeMap.class, -1);
	}

	/** The page opened an activity of that class for user 1 with that type (-1: none). */
	private static void opened(Activity page, Class<?> type, int dataType) {
		// Consumes the intent, so each call checks the next activity the page started; missing int
		// extras read as -1.
		Intent opened = shadowOf(page).getNextStartedActivity();
		assertEquals(type.getName(), opened.getComponent().getClassName());
		assertEquals(dataType, opened.getIntExtra("type", -1));
		assertEquals(1, opened.getIntExtra("userid", -1));
	}

	/** Opens the weekly details of the row's type from my health, the week's data loaded. */
	private DataDetails2 details(MainPage page, int type) throws Exception {
		ListView list = page.findViewById(R.id.fr_main_listview);
		// The list position is the data type; a null view is enough for the click listener here.
		list.performItemClick(null, type, 0);
		DataDetails2 d = next(page, DataDetails2.class);
		// The left arrow being enabled again is the signal that the week's data has loaded.
		waitFor(() -> d.findViewById(R.id.details_left_img).isEnabled());
		return d;
	}

	/** The page last loaded into the web view; an asset page must ship. */
	private static String url(Activity a, int id) throws Exception {
		WebView web = a.findViewById(id);
		String url = shadowOf(web).getLastLoadedUrl();
		if (url != null && url.startsWith("file:///android_asset/")) {
			a.getAssets().open(url.substring(22)).close();
		}
		return url;
	}

	private static DetailsWeek bridge(Activity a) {
		WebView web = a.findViewById(R.id.webview);
		// The chart data reaches the page through the JavaScript interface named mainActivity,
		// whose object is a DetailsWeek.
		return (DetailsWeek) shadowOf(web).getJavascriptInterface("mainActivity");
	}

	/**
	 * Seven MM-dd dates, oldest first, from `from` days ago to from-6 days ago; e.g. labels(6)
	 * runs from day(6) to today.
	 */
	private static String labels(int from) {
		JSONArray a = new JSONArray();
		for (int i = from; i > from - 7; i--) {
			a.put(LocalDate.now().minusDays(i).format(DateTimeFormatter.ofPattern("MM-dd")));
		}
		return a.toString();
	}

	@Test
	public void weeklyDetailsOfEachTypeAndWeekStepping() throws Exception {
		MainPage page = mainPage();
		int[] names = {R.string.pulse, R.string.temperature, R.string.steps, R.string.abpm, R.string.oxygen_saturation,
				R.string.glucose, R.string.body_fat};
		// Band page loaded into web3 for types 1 to 7; null where that type loads none.
		String[] bands = {"standard1", "standard2", null, "standard3", null, "standard4", null};
		for (int type = 1; type <= 7; type++) {
			DataDetails2 d = details(page, type);
			assertEquals(d.getString(R.string.details) + "-" + d.getString(names[type - 1]), text(d, R.id.title_tv));
			assertEquals(day(6) + " 至 " + day(0), text(d, R.id.details_time));
			assertEquals("file:///android_asset/a.html", url(d, R.id.webview));
			assertEquals("file:///android_asset/c.html", url(d, R.id.web));
			assertEquals(bands[type - 1] == null ? null : "file:///android_asset/" + bands[type - 1] + ".html", url(d, R.id.web3));
			assertEquals(labels(6), bridge(d).getData_labels());
		}
		DataDetails2 d = details(page, 1);
		DetailsWeek chart = bridge(d);
		// One pulse value per day, oldest first, 0 on days without a reading.
		assertEquals("[{\"name\":\"b\",\"value\":[48,0,50,85,0,0,86],\"color\":\"#1f7e92\",\"line_width\":1}]", chart.getContact());
		assertEquals("统计于" + day(6) + "-" + day(0), chart.getTitle());
		// Each left step moves the range back seven days and disables the arrow until loading
		// finishes.
		click(d, R.id.details_left_img);
		waitFor(() -> d.findViewById(R.id.details_left_img).isEnabled());
		assertEquals(day(13) + " 至 " + day(7), text(d, R.id.details_time));
		assertEquals("[{\"name\":\"b\",\"value\":[0,0,0,80,0,0,0],\"color\":\"#1f7e92\",\"line_width\":1}]", chart.getContact());
		assertEquals(labels(13), chart.getData_labels());
		click(d, R.id.details_left_img);
		waitFor(() -> d.findViewById(R.id.details_left_img).isEnabled());
		assertEquals(day(20) + " 至 " + day(14), text(d, R.id.details_time));
		// Two weeks back, the main web view loads b.html instead of a.html.
		assertEquals("file:///android_asset/b.html", url(d, R.id.webview));
		// Steps right twice, back = 7 then 0, checking that range, page and labels return week by
		// week.
		for (int back = 7; back >= 0; back -= 7) {
			click(d, R.id.details_right_img);
			waitFor(() -> d.findViewById(R.id.details_left_img).isEnabled());
			assertEquals(day(back + 6) + " 至 " + day(back), text(d, R.id.details_time));
			assertEquals("file:///android_asset/a.html", url(d, R.id.webview));
			assertEquals(labels(back + 6), chart.getData_labels());
		}
		// At the current week a further right click leaves the range as it is and disables the
		// right arrow.
		click(d, R.id.details_right_img);
		assertEquals(day(6) + " 至 " + day(0), text(d, R.id.details_time));
		assertFalse(d.findViewById(R.id.details_right_img).isEnabled());
		// Recreating the activity exercises its rebuild from saved state; idle runs the work that
		// posts.
		d.recreate();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Joins the name field of each JSON object with commas, e.g. two entries give "x,y".
	 */
	private static String names(String json) throws Exception {
		JSONArray a = new JSONArray(json);
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < a.length(); i++) {
			b.append(i > 0 ? "," : "").append(a.getJSONObject(i).getString("name"));
		}
		return b.toString();
	}

	@Test
	public void weekBandsCountDaysPerBand() throws Exception {
		MainPage page = mainPage();
		// The band counts add up to the days with readings: for pulse 1 + 2 + 1 = 4, matching the
		// four nonzero values 48, 50, 85 and 86 of the week.
		assertEquals("过缓 1 次,正常 2 次,过快 1 次", names(bridge(details(page, 1)).getContact2()));
		assertEquals("正常 2 次,低热 1 次,中度发热 2 次,高热 1 次,超高热 1 次", names(bridge(details(page, 2)).getContact2()));
		DetailsWeek pressure = bridge(details(page, 4));
		assertEquals("理想 1 次,正常 1 次,轻度 1 次,中度 1 次,重度 1 次", names(pressure.getContact2()));
		// Blood pressure has two series, a and b, and today's slot is 0 in both.
		assertEquals("[{\"name\":\"a\",\"value\":[78,82,70,92,98,105,0],\"color\":\"#dad81f\",\"line_width\":1},"
				+ "{\"name\":\"b\",\"value\":[118,125,125,145,170,185,0],\"color\":\"#1f7e92\",\"line_width\":1}]", pressure.getContact());
		assertEquals("正常 1 次,轻度 2 次,中度 1 次,重度 1 次", names(bridge(details(page, 6)).getContact2()));
	}

	@Test
	public void readingsSpreadOnePerDay() {
		Pulse week = DataProvider.getInstance().getPulse(1, day(6), day(-1));
		// getFilterData puts one reading into each day of the asked range, oldest first, and 0 on
		// days without one.
		assertArrayEquals(new double[] {48, 0, 50, 85, 0, 0, 86}, week.getFilterData(day(6), day(0)), 0);
		Pulse one = DataProvider.getInstance().getPulse(1, day(13), day(6));
		assertArrayEquals(new double[] {0, 0, 0, 80, 0, 0, 0}, one.getFilterData(day(13), day(7)), 0);
		// A six-day range from day(5) to day(0) yields null rather than a shorter array.
		assertNull(week.getFilterData(day(5), day(0)));
	}

	@Test
	public void ecgWeekPagesRecordsAndStepsWeeks() throws Exception {
		MainPage page = mainPage();
		ListView list = page.findViewById(R.id.fr_main_listview);
		list.performItemClick(null, 8, 0);
		DataDetailsEcg e = next(page, DataDetailsEcg.class);
		waitFor(() -> e.findViewById(R.id.details_left_img).isEnabled());
		assertEquals(day(6) + " 至 " + day(0), text(e, R.id.details_time));
		ViewPager pager = e.findViewById(R.id.viewpager);
		// The current week has three ECG records; ecg_right moves through them and becomes
		// INVISIBLE on the last.
		assertEquals(3, pager.getAdapter().getCount());
		record(e, day(1), "73", "窦性心动过速", 240);
		click(e, R.id.ecg_right);
		record(e, day(3), "72", "窦性心律不齐", 240);
		click(e, R.id.ecg_right);
		record(e, day(5), "71", "窦性心动过缓", 64);
		assertEquals(View.INVISIBLE, e.findViewById(R.id.ecg_right).getVisibility());
		click(e, R.id.ecg_left);
		record(e, day(3), "72", "窦性心律不齐", 240);
		// One week back has two records; two weeks back has none, so the tip shows, the pager is
		// empty and every field is blank.
		click(e, R.id.details_left_img);
		waitFor(() -> e.findViewById(R.id.details_left_img).isEnabled());
		assertEquals(day(13) + " 至 " + day(7), text(e, R.id.details_time));
		assertEquals(2, pager.getAdapter().getCount());
		record(e, day(9), "74", "窦性心律", 240);
		click(e, R.id.details_left_img);
		waitFor(() -> e.findViewById(R.id.details_left_img).isEnabled());
		assertEquals(View.VISIBLE, e.findViewById(R.id.ecg_tip).getVisibility());
		assertEquals(0, pager.getChildCount());
		for (int id : new int[] {R.id.ecg_time, R.id.ecg1, R.id.ecg2, R.id.ecg3, R.id.ecg4, R.id.ecg5, R.id.ecg6}) {
			assertEquals("", text(e, id));
		}
		// Two right steps return to the current week, where the pager shows its first record
		// again.
		for (int i = 0; i < 2; i++) {
			click(e, R.id.details_right_img);
			waitFor(() -> e.findViewById(R.id.details_left_img).isEnabled());
		}
		assertEquals(View.GONE, e.findViewById(R.id.ecg_tip).getVisibility());
		record(e, day(1), "73", "窦性心动过速", 240);
		// The extra right click at the current week keeps the range and lets the pager still move
		// on to the day(3) record.
		click(e, R.id.details_right_img);
		assertEquals(day(6) + " 至 " + day(0), text(e, R.id.details_time));
		click(e, R.id.ecg_right);
		record(e, day(3), "72", "窦性心律不齐", 240);
	}

	/** The shown page is the record of that day: its picture (by width), time and six values. */
	private static void record(DataDetailsEcg e, String day, String rate, String wave, int width) throws Exception {
		ViewPager pager = e.findViewById(R.id.viewpager);
		// The picture is taken from the adapter's array at the current page, and its parent must
		// be the pager, so it is the view actually shown.
		ImageView picture = ((DataDetailsEcg.MyAdapter) pager.getAdapter()).getImageViews()[pager.getCurrentItem()];
		assertEquals(pager, picture.getParent());
		// Waits for a bitmap not built from a resource, then checks its width, 240 or 64 depending
		// on the record.
		waitFor(() -> bitmapWidth(picture) > 0);
		assertEquals(width, bitmapWidth(picture));
		assertEquals(day + "T10:00:00", text(e, R.id.ecg_time));
		// The sixth field is the rate divided by 6 in integer arithmetic, e.g. 73 / 6 = 12; the
		// fourth is the rate with ".0".
		String[] fields = {"无", "正常", "正常", rate + ".0", wave, String.valueOf(Integer.parseInt(rate) / 6)};
		int[] ids = {R.id.ecg1, R.id.ecg2, R.id.ecg3, R.id.ecg4, R.id.ecg5, R.id.ecg6};
		for (int i = 0; i < 6; i++) {
			assertEquals(fields[i], text(e, ids[i]));
		}
	}

	/** Another person's health as the follow list opens it, its readings loaded. */
	private OtherHealthPage otherHealth(UserInfoModel person) throws Exception {
		// The person goes under the userinfo extra; the page counts as loaded once progress is
		// GONE.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OtherHealthPage.class).putExtra("userinfo", person);
		OtherHealthPage other = Robolectric.buildActivity(OtherHealthPage.class, intent).setup().get();
		waitFor(() -> other.findViewById(R.id.progress).getVisibility() == View.GONE);
		return other;
	}

	@Test
	public void otherHealthShowsThePersonAndBackFinishes() throws Exception {
		OtherHealthPage other = otherHealth(DataProvider.getInstance().getUserInfoData(2));
		assertEquals("李华" + other.getString(R.string.health_msg), text(other, R.id.title_tv));
		assertEquals(other.getString(R.string.female), text(other, R.id.fr_main_sex));
		ListView list = other.findViewById(R.id.fr_main_listview);
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("66", text(row, R.id.fr_main_item_value));
		// Reuses the row as convertView, so a row without a reading must overwrite the old value
		// with frag_no_value and clear the time.
		list.getAdapter().getView(2, row, list);
		assertEquals(other.getString(R.string.frag_no_value), text(row, R.id.fr_main_item_value));
		assertEquals("", text(row, R.id.fr_main_item_time));
		click(other, R.id.title_btn);
		assertTrue(other.isFinishing());
	}

	@Test
	public void bmiBands() throws Exception {
		UserInfoModel person = DataProvider.getInstance().getUserInfoData(2);
		// With Height 100 the BMI equals the weight, so the progress is the weight's whole part,
		// e.g. 24.5 gives 24.
		person.Data.Height = 100;
		double[] weights = {19.7, 19.8, 24.2, 24.5, 25.0, 25.1};
		// Band edges traced from the weights: 19.7 is band 1, 19.8 and 24.2 band 2, 24.5 and 25.0
		// band 3, 25.1 band 4.
		int[] bands = {R.string.statue_1, R.string.statue_2, R.string.statue_2, R.string.statue_3, R.string.statue_3, R.string.statue_4};
		int[] progress = {19, 19, 24, 24, 25, 25};
		for (int i = 0; i < weights.length; i++) {
			person.Data.Weight = weights[i];
			OtherHealthPage other = otherHealth(person);
			assertEquals(other.getString(bands[i]), text(other, R.id.fr_main_progrsessbar_tv));
			CircleProgressBarView ring = other.findViewById(R.id.fr_main_progrsessbar);
			assertEquals(progress[i], ring.getProgress());
			// The first three weights give colour progressbar1, the other three progressbar3.
			assertEquals(other.getResources().getColor(i < 3 ? R.color.progressbar1 : R.color.progressbar3), ring.getColor());
		}
	}

	private static Object field(Object o, String name) throws Exception {
		// getDeclaredField looks only at the object's own class, not at fields inherited from
		// superclasses.
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	@Test
	public void locationMarksLastPositionWithItsAge() throws Exception {
		MainPage page = mainPage();
		click(page, R.id.fr_main_location_img);
		ActivityController<GaoDeMap> c = Robolectric.buildActivity(GaoDeMap.class, shadowOf(page).getNextStartedActivity()).setup();
		GaoDeMap map = c.get();
		// The marker is created after background work, so the private field is polled until it is
		// set.
		waitFor(() -> field(map, "marker") != null);
		Marker marker = (Marker) field(map, "marker");
		assertEquals("3 小时前", marker.getSnippet());
		assertEquals(new LatLng(34.2431, 108.9468), marker.getPosition());
		assertEquals(BitmapDescriptorFactory.fromResource(R.drawable.icon_marka), marker.getIcons().get(0));
		// The zoom clicks only have to run without throwing.
		click(map, R.id.btn_map_zoom_in);
		click(map, R.id.btn_map_zoom_out);
		click(map, R.id.title_btn);
		assertTrue(map.isFinishing());
		c.destroy();
	}

	@Test
	public void locationWithoutPositionToastsOnce() throws Exception {
		OtherHealthPage other = otherHealth(DataProvider.getInstance().getUserInfoData(2));
		click(other, R.id.fr_main_loaction_tv);
		ActivityController<GaoDeMap> c = Robolectric.buildActivity(GaoDeMap.class, shadowOf(other).getNextStartedActivity()).setup();
		GaoDeMap map = c.get();
		// Waits for the private count to reach 2; by then exactly one location_null toast must
		// have shown and no marker exists.
		waitFor(() -> (Integer) field(map, "count") == 2);
		assertEquals(map.getString(R.string.location_null), ShadowToast.getTextOfLatestToast());
		assertEquals(1, ShadowToast.shownToastCount());
		assertNull(field(map, "marker"));
		c.destroy();
	}
}
