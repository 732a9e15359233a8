/*
 * Opens WhiteSelectActivity against three installed packages, one of them a system app, waits for
 * its loader threads, and reads the list back as short strings checking each row's name, icon,
 * chosen mark and saved marker. Choices made by clicking are expected in AppSettings' whitelist
 * once the activity is paused and stopped, and on reopening the chosen app must come first. System
 * packages must never be listed.
 */
package com.valrebex.adwork.easywork;

import android.app.Application;
import android.content.Intent;
import android.content.pm.*;
import android.graphics.drawable.*;
import android.os.Looper;
import android.view.*;
import android.widget.*;

import com.valrebex.adwork.easywork.device.AppSettings;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;

import java.util.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WhiteListTest {

	private Application app;
	/**
	 * A ColorDrawable per label, its color being the insertion index, so each app has its own
	 * object that rows() compares by identity.
	 */
	private final Map<String, Drawable> icons = new HashMap<>();
	private ActivityController<WhiteSelectActivity> controller;

	@Before
	public void setUp() {
		TestSupport.resetSingletons();
		app = RuntimeEnvironment.getApplication();
		install("com.tencent.mm", "WeChat", false);
		install("com.example.notes", "Notes", false);
		install("com.android.phone", "Phone", true);
	}

	private void install(String pkg, String label, boolean system) {
		PackageInfo pi = new PackageInfo();
		pi.packageName = pkg;
		pi.applicationInfo = new ApplicationInfo();
		pi.applicationInfo.packageName = pkg;
		pi.applicationInfo.nonLocalizedLabel = label;
		pi.applicationInfo.sourceDir = app.getPackageCodePath();
		pi.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
		shadowOf(app.getPackageManager()).installPackage(pi);
		icons.put(label, new ColorDrawable(icons.size()));
		shadowOf(app.getPackageManager()).setApplicationIcon(pkg, icons.get(label));
	}

	/** Opens the whitelist as Settings does; the loading view hides once AppLoadThread's lists arrive. */
	private WhiteSelectActivity open() throws InterruptedException {
		Intent intent = new Intent(app, WhiteSelectActivity.class).putExtra("fromDestop", false);
		controller = Robolectric.buildActivity(WhiteSelectActivity.class, intent).setup();
		// The loading view is taken as the second child of the list's parent, so this depends on
		// the layout's child order.
		View loading = ((ViewGroup) controller.get().findViewById(R.id.allApps).getParent()).getChildAt(1);
		assertTrue(loading instanceof TextView);
		// Joins every live AppLoadThread before idling, so the lists they post are already queued
		// when the main looper runs.
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t instanceof AppLoadThread) {
				t.join();
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.INVISIBLE, loading.getVisibility());
		return controller.get();
	}

	/** Each row as "name[ saved] +|-" (chosen mark or not), checking its icon. */
	private List<String> rows(WhiteSelectActivity activity) {
		ListView list = activity.findViewById(R.id.allApps);
		List<String> out = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// A null convertView makes the adapter build a fresh row for every position.
			View row = list.getAdapter().getView(i, null, list);
			String name = ((TextView) row.findViewById(R.id.adapter_app_setting_name)).getText().toString();
			assertSame(icons.get(name), ((ImageView) row.findViewById(R.id.adapter_app_setting_icon)).getDrawable());
			// The mark is identified by the resource id its drawable was created from; any other
			// drawable fails the check above the list entry.
			int mark = shadowOf(((ImageView) row.findViewById(R.id.adapter_app_setting_action)).getDrawable())
					.getCreatedFromResId();
			assertTrue(mark == R.drawable.icon_wechat_small_select || mark == R.drawable.icon_wechat_small_select_not);
			out.add(name + (row.findViewById(R.id.adapter_app_setting_selected).getVisibility() == View.VISIBLE
					? " saved" : "") + (mark == R.drawable.icon_wechat_small_select ? " +" : " -"));
		}
		return out;
	}

	private void click(WhiteSelectActivity activity, int position) {
		ListView list = activity.findViewById(R.id.allApps);
		// Clicks with a freshly built row view rather than the one on screen, and with id 0.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
	}

	@Test
	public void chooseAnAppAndFindItFirstOnReopening() throws Exception {
		WhiteSelectActivity activity = open();
		List<String> first = rows(activity);
		// Only the two non-system apps are listed, in no fixed order at first, and one is already
		// marked saved before any choice.
		assertEquals(new HashSet<>(Arrays.asList("WeChat saved -", "Notes -")), new HashSet<>(first));
		click(activity, first.indexOf("Notes -"));
		// The chosen app moves to the top of the list.
		assertEquals(Arrays.asList("Notes +", "WeChat saved -"), rows(activity));
		// The choice is expected in the stored whitelist once pause and stop have run.
		controller.pause().stop();
		// the list a cleanup run spares (ProcessCleanThread reads it back; CleanUpTest runs that)
		assertEquals(Arrays.asList("com.example.notes"), AppSettings.getInstance(app).getWhiteList());

		activity = open();
		assertEquals(Arrays.asList("Notes +", "WeChat saved -"), rows(activity));
		// Clicking row 0 again clears the choice, and after stopping the stored list is empty.
		click(activity, 0);
		assertEquals(Arrays.asList("Notes -", "WeChat saved -"), rows(activity));
		controller.pause().stop();
		assertTrue(AppSettings.getInstance(app).getWhiteList().isEmpty());
	}

	@Test
	public void helpMeChooseAddsRecommendedAppsAndSystemAppsNeverShow() throws Exception {
		// Added as a system app, so the list still holds 2 rows.
		install("com.tencent.mobileqq", "QQ", true);
		WhiteSelectActivity activity = open();
		assertEquals(2, rows(activity).size());
		// The done button chooses the saved app and leaves the other unchosen.
		activity.findViewById(R.id.done).performClick();
		assertEquals(Arrays.asList("WeChat saved +", "Notes -"), rows(activity));
		// close finishes the activity; the choice is stored once it stops.
		activity.findViewById(R.id.close).performClick();
		assertTrue(activity.isFinishing());
		controller.pause().stop();
		assertEquals(Arrays.asList("com.tencent.mm"), AppSettings.getInstance(app).getWhiteList());
	}
}
