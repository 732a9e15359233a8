/*
 * Covers picking favourite apps in the apps dialog and their use on the apps card, and holds the
 * static helpers FavouriteContactsTest imports. Packages are installed into the shadow package
 * manager with a launcher activity. The dialog is opened from a card slot or a "show_app_dialog"
 * broadcast, and its loading task is awaited before rows are read. rows turns each list row into
 * text such as "W 微信 *" so whole lists compare as strings. The tests follow selections through
 * toasts, the selected strip, usage marks in the ubdata table, AppSettings and PanelManager state,
 * and a rebuilt card after singletons are reset.
 */
package com.valrebex.adwork.easywork;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.app.Application;
import android.content.*;
import android.content.pm.*;
import android.database.Cursor;
import android.os.Looper;
import android.view.*;
import android.widget.*;
import com.valrebex.adwork.easywork.database.AppDatabaseHelper;
import com.valrebex.adwork.easywork.device.AppSettings;
import com.valrebex.adwork.easywork.model.AppItem;
import com.valrebex.adwork.easywork.quicksettings.AppPanelManager;
import com.valrebex.adwork.easywork.widget.CardView;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Favourite apps: picked in the apps dialog, shown on the apps card, launched from it. */
@RunWith(RobolectricTestRunner.class)
public class FavouriteAppsTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		TestSupport.resetSingletons();
	}

	/**
	 * Runs the work queued on the main looper; needed after broadcasts and clicks because their
	 * effects are posted, not run inline.
	 */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static TransparentActivity transparent() {
		return Robolectric.buildActivity(TransparentActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), TransparentActivity.class)).setup().get();
	}

	/** A service's card, its edge windows added and the card laid out as the window would. */
	static CardView card(int id) {
		// Starting the service adds its windows. Every root view is searched and the last one
		// holding the id wins; if none holds it, card stays null and measure throws.
		TouchListenerService service = Robolectric.buildService(TouchListenerService.class).create().startCommand(0, 1).get();
		CardView card = null;
		for (View root : ((ShadowWindowManagerImpl) Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
			card = root.findViewById(id) != null ? (CardView) root.findViewById(id) : card;
		}
		card.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
		card.layout(0, 0, 600, 900);
		return card;
	}

	/**
	 * index is the child position within the left or right column.
	 */
	static View slot(CardView card, boolean right, int index) {
		return ((ViewGroup) card.findViewById(right ? R.id.mainRight_ll : R.id.mainLeft_ll)).getChildAt(index);
	}

	/**
	 * Returns the mark recorded for target, or null when no row exists, so an empty string still
	 * proves a record was made; try-with-resources closes the cursor.
	 */
	static String usage(String target) {
		try (Cursor c = AppDatabaseHelper.getDatabase(RuntimeEnvironment.getApplication())
				.rawQuery("select mark from ubdata where target = ?", new String[] { target })) {
			return c.moveToFirst() ? c.getString(0) : null;
		}
	}

	/**
	 * A MAIN/LAUNCHER filter on a Main activity makes the package launchable; flags let a test
	 * mark a package as a system app.
	 */
	private void install(String pkg, String label, int flags) throws Exception {
		PackageInfo pi = new PackageInfo();
		pi.packageName = pkg;
		pi.applicationInfo = new ApplicationInfo();
		pi.applicationInfo.packageName = pkg;
		pi.applicationInfo.nonLocalizedLabel = label;
		pi.applicationInfo.flags = flags;
		pi.applicationInfo.sourceDir = app.getPackageResourcePath();
		shadowOf(app.getPackageManager()).installPackage(pi);
		ComponentName main = new ComponentName(pkg, pkg + ".Main");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
	}

	/**
	 * get() blocks until the loading task ends; the second idle runs whatever it posted to the
	 * main thread before rows are read.
	 */
	private TransparentActivity openDialog() throws Exception {
		TransparentActivity activity = transparent();
		app.sendBroadcast(new Intent("show_app_dialog"));
		idle();
		activity.loadAppsTask.get();
		idle();
		return activity;
	}

	/** A dialog list's rows as "letter name [number]" ("-" without header), " *" when marked chosen. */
	static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// A null convertView makes the adapter build a fresh row each time, so no state leaks
			// in from a recycled view.
			View row = list.getAdapter().getView(i, null, list);
			TextView letter = (TextView) row.findViewById(R.id.app_category);
			String text = letter.getVisibility() == View.VISIBLE ? letter.getText().toString() : "-";
			// App rows have only app_name and contact rows have title and subtitle; ids a row
			// lacks add nothing.
			for (int id : new int[] { R.id.app_name, R.id.contact_item_title, R.id.contact_item_subtitle }) {
				text += row.findViewById(id) == null ? "" : " " + ((TextView) row.findViewById(id)).getText();
			}
			View badge = row.findViewById(R.id.badge_image);
			ImageView check = (ImageView) row.findViewById(R.id.contact_item_check);
			// App rows mark a selection with a visible badge; contact rows mark it with the check
			// drawable made from contact_check_on.
			rows.add(text + ((badge != null ? badge.getVisibility() == View.VISIBLE
					: shadowOf(check.getDrawable()).getCreatedFromResId() == R.drawable.contact_check_on) ? " *" : ""));
		}
		return rows;
	}

	private static List<String> listed(TransparentActivity activity) {
		return rows((ListView) activity.appDialog.findViewById(R.id.allApps));
	}

	static void tap(ListView list, int position) {
		shadowOf(list).performItemClick(position);
		idle();
	}

	private static void tap(TransparentActivity activity, int position) {
		tap((ListView) activity.appDialog.findViewById(R.id.allApps), position);
	}

	private static String count(TransparentActivity activity) {
		return ((TextView) activity.appDialog.findViewById(R.id.appNumber)).getText().toString();
	}

	@Test
	public void pickAppsShowsThemOnTheCardAndLaunchesThem() throws Exception {
		// Together with the app under test, which lists as 侧滑助手, this gives four rows.
		install("com.tencent.mm", "微信", 0);
		install("com.example.camera", "Camera", 0);
		install("com.baidu.map", "百度地图", 0);
		CardView appsCard = card(R.id.cell_card_view_t);
		TransparentActivity activity = transparent();
		slot(appsCard, true, 6).performClick();
		idle();
		assertTrue(activity.appDialog.isShowing());
		assertEquals(app.getString(R.string.frequent_apps, 0), count(activity));
		activity.loadAppsTask.get();
		idle();
		// Rows sort under each name's pinyin initial, and a letter's header shows only on its
		// first row: Camera falls under C after 侧滑助手, so it shows "-".
		assertEquals(Arrays.asList("B 百度地图", "C 侧滑助手", "- Camera", "W 微信"), listed(activity));

		// Taps Camera and then 微信; both rows then show the " *" mark.
		tap(activity, 2);
		tap(activity, 3);
		ViewGroup strip = (ViewGroup) activity.appDialog.findViewById(R.id.selectedApps);
		assertEquals("Came", ((TextView) strip.getChildAt(0).findViewById(R.id.app_name)).getText().toString());
		assertEquals(Arrays.asList("B 百度地图", "C 侧滑助手", "- Camera *", "W 微信 *"), listed(activity));
		activity.appDialog.findViewById(R.id.done).performClick();
		idle();
		assertFalse(activity.appDialog.isShowing());
		// Done closes the dialog and cancels the load task, and the last broadcast sent is
		// show_turn_table.
		assertTrue(activity.loadAppsTask.isCancelled());
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		assertEquals("show_turn_table", sent.get(sent.size() - 1).getAction());
		// Usage marks record the count as "2" and the chosen labels joined by commas in selection
		// order.
		assertEquals("2", usage("APP添加数量"));
		assertEquals("Camera,微信", usage("常用应用添加完成AN"));
		assertEquals("[Camera, 微信]", AppPanelManager.getInstance().getItems().toString());
		// The saved package names are read only after the back press has been handled.
		activity.onBackPressed();
		idle();
		assertEquals("[com.example.camera, com.tencent.mm]", Arrays.toString(AppSettings.getInstance(app).getNames()));

		// After the reset, the card is rebuilt from what was saved, not from in-memory state.
		TestSupport.resetSingletons();
		appsCard = card(R.id.cell_card_view_t);
		assertEquals("Camera", ((AppItem) slot(appsCard, false, 0).getTag()).name);
		slot(appsCard, false, 2).performClick();
		assertEquals(new ComponentName("com.tencent.mm", "com.tencent.mm.Main"),
				shadowOf(app).getNextStartedActivity().getComponent());
	}

	@Test
	public void duplicateAndEighthAppToastAndStripRemoval() throws Exception {
		// Eight packages plus the app itself give nine rows.
		for (int i = 1; i <= 8; i++) {
			install("p.app" + i, "App" + i, 0);
		}
		TransparentActivity activity = openDialog();
		tap(activity, 0);
		tap(activity, 0);
		// Tapping the same row twice leaves one selection and toasts the duplicate message.
		assertEquals("该应用已添加！", ShadowToast.getTextOfLatestToast());
		assertEquals(1, activity.selectedApps.size());
		// Seven more taps reach the cap of seven; the last tap is refused with the limit toast.
		for (int i = 1; i <= 7; i++) {
			tap(activity, i);
		}
		assertEquals("最多添加7个应用哦！", ShadowToast.getTextOfLatestToast());
		assertEquals(7, activity.selectedApps.size());

		ViewGroup strip = (ViewGroup) activity.appDialog.findViewById(R.id.selectedApps);
		// The tag's string form is used below to check that no row still shows it marked.
		Object removed = strip.getChildAt(0).getTag();
		strip.getChildAt(0).performClick();
		idle();
		assertFalse(activity.selectedApps.contains(removed));
		assertEquals(app.getString(R.string.app_count_text, 6), count(activity));
		assertFalse(listed(activity).toString().contains(removed + " *"));
	}

	@Test
	public void listKeepsNonSystemAppsUnderTheirPinyinLetter() throws Exception {
		install("p.digit", "3M", 0);
		install("p.seven", "7up", 0);
		install("p.green", "绿色", 0);
		install("p.apple", "apple", 0);
		install("p.ant", "Ant", 0);
		// FLAG_SYSTEM packages are expected to be left out of the list.
		install("p.system", "系统设置", ApplicationInfo.FLAG_SYSTEM);
		// Latin names sit under their first letter, Chinese ones under their pinyin initial, and
		// digit names under "#" at the end; repeats of a letter show "-".
		assertEquals(Arrays.asList("A apple", "- Ant", "C 侧滑助手", "L 绿色", "# 3M", "- 7up"), listed(openDialog()));
	}
}
