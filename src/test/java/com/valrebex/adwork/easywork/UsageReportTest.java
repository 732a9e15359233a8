/*
 * Writes usage through UsageDao into the app's real ubdata table, builds UsageReport from the
 * loaded rows and sends it with BehaviorApi. Rows always carry today's date and the current
 * version, so tests move them to older days or versions with direct SQL. rows() reads the table
 * back as sorted "date target mark count version" strings for exact comparison. The network test
 * redirects the static BaseApi.baseUrl to a local socket and restores it in finally, because every
 * later test shares that field.
 */
package com.valrebex.adwork.easywork;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.valrebex.adwork.easywork.api.BaseApi;
import com.valrebex.adwork.easywork.api.BehaviorApi;
import com.valrebex.adwork.easywork.database.AppDatabaseHelper;
import com.valrebex.adwork.easywork.database.dao.UsageDao;
import com.valrebex.adwork.easywork.device.DateFormatter;
import com.valrebex.adwork.easywork.report.UsageReport;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Usage rows (UsageDao, whose dates are the real current day: rows are aged through the app's own
 * database), the report UserService builds from them, and the upload's network check.
 */
@RunWith(RobolectricTestRunner.class)
public class UsageReportTest {
	/**
	 * Milliseconds in one day; a long, so days * DAY is computed in long arithmetic and cannot
	 * overflow.
	 */
	private static final long DAY = 24L * 60 * 60 * 1000;
	private static final String V = "1.0.0001"; // versionName 1.0, versionCode 1
	private final UsageDao dao = new UsageDao();
	private BaseApp app;

	@Before
	public void setUp() {
		TestSupport.resetSingletons();
		app = (BaseApp) RuntimeEnvironment.getApplication();
	}

	/**
	 * Goes through the app's own DateFormatter, so it matches the dates the DAO stores; daysAgo(0)
	 * is today.
	 */
	private static String daysAgo(int days) {
		return DateFormatter.formatDate(System.currentTimeMillis() - days * DAY);
	}

	/**
	 * Rewrites the date of every row with that target, whatever its mark or version.
	 */
	private void age(String target, int days) {
		AppDatabaseHelper.getDatabase(app).execSQL("update ubdata set date = ? where target = ?",
				new Object[] { daysAgo(days), target });
	}

	/**
	 * Sorted by date, target and mark but not version, so two rows that differ only by version
	 * come back in no fixed order; that case is checked with containsAll.
	 */
	private List<String> rows() {
		List<String> rows = new ArrayList<>();
		try (Cursor c = AppDatabaseHelper.getDatabase(app).rawQuery(
				"select date, target, mark, count, version from ubdata order by date, target, mark", null)) {
			while (c.moveToNext())
				rows.add(c.getString(0) + " " + c.getString(1) + " " + c.getString(2) + " " + c.getInt(3) + " " + c.getString(4));
		}
		return rows;
	}

	@Test
	public void usageOfTwoDaysMakesOneReportWithTheChannelToken() throws Exception {
		app.onCreate(); // the app's start, now with fresh singletons: stores the channel token
		assertEquals("0010000401", app.getSharedPreferences("DeskConfig", Context.MODE_PRIVATE)
				.getString("CHANNEL_STR", null));
		// A is recorded twice and then aged, giving one row dated yesterday with count 2; B is
		// recorded once today.
		dao.recordUsage(app, "A", "", 2);
		dao.recordUsage(app, "A", "", 2);
		age("A", 1);
		dao.recordUsage(app, "B", "x", 0);

		assertEquals(new HashSet<>(Arrays.asList(V)), dao.getVersions(app));
		// getInfo is round-tripped through its string form, so the checks read the serialized
		// report.
		JSONObject json = new JSONObject(new UsageReport(app, dao.loadUsage(app, V), V).getInfo().toString());
		assertEquals("0010000401", json.getString("c"));
		assertEquals(V, json.getString("v"));
		// Only their presence is checked: get throws JSONException when a key is missing.
		for (String key : new String[] { "p", "i", "sys" })
			json.get(key);
		Map<String, String> byDate = new HashMap<>();
		JSONArray items = json.getJSONArray("items");
		for (int i = 0; i < items.length(); i++)
			byDate.put(items.getJSONObject(i).getString("date"), items.getJSONObject(i).getJSONArray("actionlist").toString());
		Map<String, String> expected = new HashMap<>();
		expected.put(daysAgo(1), "[{\"target\":\"A\",\"action\":2,\"count\":2,\"mark\":\"\"}]");
		expected.put(daysAgo(0), "[{\"target\":\"B\",\"action\":0,\"count\":1,\"mark\":\"x\"}]");
		assertEquals(expected, byDate);
	}

	@Test
	public void sameDayTargetAndMarkCountUpOthersAddRows() {
		// The first A/m row is aged before the next two records, so those two start a new today
		// row with count 2, while mark n gets a row of its own.
		dao.recordUsage(app, "A", "m", 2);
		age("A", 1);
		dao.recordUsage(app, "A", "m", 2);
		dao.recordUsage(app, "A", "m", 2);
		dao.recordUsage(app, "A", "n", 2);
		assertEquals(Arrays.asList(daysAgo(1) + " A m 1 " + V, daysAgo(0) + " A m 2 " + V,
				daysAgo(0) + " A n 1 " + V), rows());
		// a row of the same day under an earlier version stays; the new version gets its own
		AppDatabaseHelper.getDatabase(app).execSQL("update ubdata set version = ? where mark = ?",
				new Object[] { "0.9.0001", "n" });
		dao.recordUsage(app, "A", "n", 2);
		assertTrue(rows().containsAll(Arrays.asList(daysAgo(0) + " A n 1 0.9.0001", daysAgo(0) + " A n 1 " + V)));
	}

	@Test
	public void reportLeavesOutRowsOlderThanEightDays() {
		// A row eight days old is still loaded and a nine-day-old one is not; loadUsage keys its
		// result by date.
		dao.recordUsage(app, "now", "", 2);
		dao.recordUsage(app, "eight", "", 2);
		dao.recordUsage(app, "nine", "", 2);
		age("eight", 8);
		age("nine", 9);
		assertEquals(new HashSet<>(Arrays.asList(daysAgo(0), daysAgo(8))), dao.loadUsage(app, V).keySet());
	}

	@Test
	public void deleteVersionRemovesOnlyThatVersionsRows() {
		// B is relabelled as an older version; deleting that version leaves only A, and the double
		// space in the expected row is A's empty mark.
		dao.recordUsage(app, "A", "", 2);
		dao.recordUsage(app, "B", "", 2);
		AppDatabaseHelper.getDatabase(app).execSQL("update ubdata set version = ? where target = ?",
				new Object[] { "0.9.0001", "B" });
		assertEquals(new HashSet<>(Arrays.asList(V, "0.9.0001")), dao.getVersions(app));
		dao.deleteVersion(app, "0.9.0001");
		assertEquals(Arrays.asList(daysAgo(0) + " A  1 " + V), rows());
	}

	@Test
	public void postRequestSendsNothingWithoutNetwork() throws Exception {
		dao.recordUsage(app, "A", "", 2);
		UsageReport report = new UsageReport(app, dao.loadUsage(app, V), V);
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		String url = BaseApi.baseUrl;
		// Port 0 takes a free port on loopback with a backlog of 1; nothing accepts, so only a
		// call that connected would leave a pending connection.
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			BaseApi.baseUrl = "http://127.0.0.1:" + server.getLocalPort() + "/";
			// No active network, then one that is DISCONNECTED: both calls send nothing and return
			// null.
			shadowOf(cm).setActiveNetworkInfo(null);
			assertNull(new BehaviorApi().sendBehavior(app, report));
			shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
					ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
			assertNull(new BehaviorApi().sendBehavior(app, report));
			// With a network up the request passes the check and stops where the payload is
			// encrypted: the blank DES key leaves DesCipher without an instance (see README).
			shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
					ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
			assertThrows(NullPointerException.class, () -> new BehaviorApi().sendBehavior(app, report));
			// accept timing out after 200 ms shows that none of the three calls connected.
			server.setSoTimeout(200);
			assertThrows(SocketTimeoutException.class, server::accept);
		} finally {
			BaseApi.baseUrl = url;
		}
	}
}
