/*
 * Tests the quick toggles on the swipe-in card: choosing them in the tools dialog, how the choice
 * is saved as tags in AppSettings, and what each toggle does to system state. The dialog opens
 * through broadcasts and is found through ShadowDialog, and its GridView is laid out by hand so
 * that every cell exists. confirm saves the selection. loadedToggles clears the singletons and
 * restarts TouchListenerService, so TogglePanelManager rebuilds its items from the saved tags.
 * Icons are compared by the drawable resource id Robolectric recorded. setUp sets manual
 * brightness at level 60, the first step of the cycle checked below.
 */
package com.valrebex.adwork.easywork;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.*;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.*;
import android.view.*;
import android.widget.*;

import com.valrebex.adwork.easywork.database.AppDatabaseHelper;
import com.valrebex.adwork.easywork.device.AppSettings;
import com.valrebex.adwork.easywork.model.LoadableItem;
import com.valrebex.adwork.easywork.quicksettings.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

	private Application app;
	private AudioManager audio;

	@Before
	public void setUp() {
		TestSupport.resetSingletons();
		app = RuntimeEnvironment.getApplication();
		audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		Settings.System.putInt(app.getContentResolver(), "screen_brightness_mode", 0);
		Settings.System.putInt(app.getContentResolver(), "screen_brightness", 60);
	}

	private void idle() {
		// 500 ms of fake time is the wait every dialog and card step below relies on.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	private static int res(Drawable d) {
		return shadowOf(d).getCreatedFromResId();
	}

	/** The tools dialog's grid, laid out anew. */
	private GridView grid() {
		GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.toolsGrid);
		// The grid is measured and laid out by hand in an exact 800 by 2000 box, so every position
		// has a child and getChildAt(p) is position p.
		grid.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
		grid.layout(0, 0, 800, 2000);
		return grid;
	}

	private GridView openDialog() {
		app.sendBroadcast(new Intent("show_tools_dialog"));
		idle();
		return grid();
	}

	private void tap(GridView grid, int... positions) {
		for (int p : positions) {
			// The position is also passed as the row id.
			grid.performItemClick(grid.getChildAt(p), p, p);
		}
	}

	private void confirm() {
		ShadowDialog.getLatestDialog().findViewById(R.id.confirmButton).performClick();
		idle();
	}

	private int cellIcon(int p) {
		// grid() lays the dialog out again so the cell shows the adapter's state after the latest
		// taps.
		return res(((ImageView) grid().getChildAt(p).findViewById(R.id.icon)).getDrawable());
	}

	/** Taps a toggle as the card does and checks the icon that follows. */
	private static void act(LoadableItem item, int icon) {
		// perform runs the same action a tap on the card runs, and the item's icon must then have
		// switched.
		item.listener.perform();
		assertEquals(icon, res(item.getIcon()));
	}

	private int usage(String target, String mark) {
		Cursor c = AppDatabaseHelper.getDatabase(app).rawQuery(
				"select sum(count) from ubdata where target=? and mark=?", new String[] { target, mark });
		// Unlike TestSupport.usage, this also filters by mark. With no rows, the sum is NULL and
		// getInt gives 0.
		c.moveToFirst();
		int n = c.getInt(0);
		c.close();
		return n;
	}

	/** Toggles as a new TouchListenerService loads them from the saved tags. */
	private List<LoadableItem> loadedToggles() {
		// Clearing the singletons drops the old TogglePanelManager, so the new service has to read
		// the tags again.
		TestSupport.resetSingletons();
		Robolectric.buildService(TouchListenerService.class).create().startCommand(0, 1);
		return TogglePanelManager.getInstance().getItems();
	}

	private String tags() {
		String[] tags = AppSettings.getInstance(app).getTags();
		// Returns null when no tags are stored, which the emptied selection later expects.
		return tags == null ? null : String.join(",", tags);
	}

	private static List<Integer> counts(List<LoadableItem> items) {
		List<Integer> out = new ArrayList<>();
		// Collects each item's toggleType in list order.
		items.forEach(item -> out.add(item.toggleType));
		return out;
	}

	@Test
	public void chooseWlanBrightnessRingerConfirmAndTapThemOnTheCard() {
		audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
		WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		wifi.setWifiEnabled(false);
		Robolectric.buildService(TouchListenerService.class).create().startCommand(0, 1);
		Robolectric.buildActivity(TransparentActivity.class).setup();
		app.sendBroadcast(new Intent("show_turn_table"));
		idle();
		ViewGroup card = null;
		WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
		// Searches every window the app added for the view holding cell_card_view_f; if several
		// match, the last one wins.
		for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
			if (v.findViewById(R.id.cell_card_view_f) != null) {
				card = v.findViewById(R.id.cell_card_view_f);
			}
		}
		// the tools card's add slot opens the dialog: ten toggles, none chosen yet
		((ViewGroup) card.findViewById(R.id.mainRight_ll)).getChildAt(6).performClick();
		idle();
		GridView grid = grid();
		assertEquals(10, grid.getChildCount());
		assertEquals("WLAN", ((TextView) grid.getChildAt(8).findViewById(R.id.label)).getText());
		assertEquals(R.drawable.ic_wifi_off, cellIcon(8));
		// Tap order is kept: the tags read 8,1,2 unsorted, and the counter row is marked "3", the
		// number chosen.
		tap(grid, 8, 1, 2);
		assertEquals(R.drawable.ic_wifi_on, cellIcon(8));
		confirm();
		assertEquals("8,1,2", tags());
		assertEquals(1, usage("常用功能添加数量", "3"));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// the panel shows again with the chosen toggles; each tap acts and its icon follows
		ViewGroup left = card.findViewById(R.id.mainLeft_ll);
		int[] before = { R.drawable.ic_wifi_off, R.drawable.ic_screen_0, R.drawable.ic_sound_normal };
		int[] after = { R.drawable.ic_wifi_on, R.drawable.ic_screen_1, R.drawable.ic_sound_silent };
		for (int i = 0; i < 3; i++) {
			// The slots are at child indexes 0, 2 and 4, so the toggles are every other child of
			// the left column.
			View slot = left.getChildAt(i * 2);
			assertEquals(new int[] { 8, 1, 2 }[i], ((LoadableItem) slot.getTag()).toggleType);
			ImageView icon = slot.findViewById(R.id.mainIcon_iv);
			assertEquals(before[i], res(icon.getDrawable()));
			slot.performClick();
			idle();
			assertEquals(after[i], res(icon.getDrawable()));
		}
		assertTrue(wifi.isWifiEnabled());
		// One tap each takes brightness from 60 to 160, turns wifi on, and moves the ringer from
		// normal to silent.
		assertEquals(160, Settings.System.getInt(app.getContentResolver(), "screen_brightness", 0));
		assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
		assertEquals("静音", ((TextView) left.getChildAt(4).findViewById(R.id.mainName_tv)).getText());
	}

	@Test
	public void brightnessAndRingerCycle() {
		audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
		AppSettings.getInstance(app).setTags("1,2");
		List<LoadableItem> toggles = loadedToggles();
		LoadableItem brightness = toggles.get(0), ringer = toggles.get(1);
		// Each step lists level, mode and icon: 160, then 220 in manual mode, then 220 with mode
		// 1, then back to 60 in manual mode. That is four taps for one full cycle.
		int[][] steps = { { 160, 0, R.drawable.ic_screen_1 }, { 220, 0, R.drawable.ic_screen_2 },
				{ 220, 1, R.drawable.ic_screen_3 }, { 60, 0, R.drawable.ic_screen_0 } };
		for (int[] step : steps) {
			act(brightness, step[2]);
			assertEquals(step[0], Settings.System.getInt(app.getContentResolver(), "screen_brightness", 0));
			assertEquals(step[1], Settings.System.getInt(app.getContentResolver(), "screen_brightness_mode", 0));
		}
		// Tap counters carry an empty mark.
		assertEquals(4, usage("常用功能屏幕亮度点击", ""));

		assertEquals("静音", ringer.name);
		// Starting from silent, the ringer cycles through vibrate, normal and silent, and the
		// item's name follows each mode.
		int[][] modes = { { AudioManager.RINGER_MODE_VIBRATE, R.drawable.ic_sound_vibrate },
				{ AudioManager.RINGER_MODE_NORMAL, R.drawable.ic_sound_normal },
				{ AudioManager.RINGER_MODE_SILENT, R.drawable.ic_sound_silent } };
		String[] labels = { "震动", "声音", "静音" };
		for (int i = 0; i < 3; i++) {
			act(ringer, modes[i][1]);
			assertEquals(modes[i][0], audio.getRingerMode());
			assertEquals(labels[i], ringer.name);
		}
		assertEquals(3, usage("常用功能声音点击", ""));
	}

	@Test
	public void theOtherTogglesAct() throws Exception {
		// Gives the host camera the flash modes off and torch, so the flashlight toggle can turn
		// on.
		Camera camera = Camera.open();
		shadowOf(camera.getParameters()).setSupportedFlashModes("off", "torch");
		camera.release();
		// The loaded list follows tag order. Index 0 is toggle 3 (the bluetooth icons), 1 is 5
		// (light), 2 is 6 (air), and so on through 9.
		AppSettings.getInstance(app).setTags("3,5,6,7,4,0,9");
		List<LoadableItem> t = loadedToggles();
		BluetoothAdapter bt = BluetoothAdapter.getDefaultAdapter();
		act(t.get(0), R.drawable.ic_blue_on);
		assertTrue(bt.isEnabled());
		act(t.get(0), R.drawable.ic_blue_off);
		assertFalse(bt.isEnabled());

		act(t.get(1), R.drawable.ic_light_on);
		Field field = ToggleFactory.class.getDeclaredField("camera");
		field.setAccessible(true);
		// While lit, the torch keeps its camera in ToggleFactory's static field; turning it off
		// releases that camera.
		Camera torch = (Camera) field.get(null);
		assertEquals("torch", torch.getParameters().getFlashMode());
		act(t.get(1), R.drawable.ic_light_off);
		assertTrue(shadowOf(torch).isReleased());

		act(t.get(2), R.drawable.ic_air_on);
		assertEquals(1, Settings.System.getInt(app.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0));
		// Airplane mode writes the setting and broadcasts with state true. Clearing the list makes
		// the later broadcast indexes start at 0.
		assertTrue(shadowOf(app).getBroadcastIntents().get(0).getBooleanExtra("state", false));
		shadowOf(app).clearBroadcastIntents();

		// the host has no hidden mobile-data switch: its settings screen opens instead
		t.get(3).listener.perform();
		assertEquals("android.settings.DATA_ROAMING_SETTINGS", shadowOf(app).getNextStartedActivity().getAction());
		act(t.get(4), R.drawable.ic_camera_on);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(app).getNextStartedActivity().getAction());
		// Toggle 0 opens SettingActivity and closes the card with a broadcast. Toggle 9 then sends
		// its own broadcast, second in the list.
		t.get(5).listener.perform();
		assertEquals(SettingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertEquals("close_turn_table", shadowOf(app).getBroadcastIntents().get(0).getAction());
		t.get(6).listener.perform();
		assertEquals("speedup_backgroud", shadowOf(app).getBroadcastIntents().get(1).getAction());
		for (String target : new String[] { "蓝牙", "手电筒", "飞行模式", "移动数据", "照相机", "果罐设置" }) {
			assertTrue(target, usage("常用功能" + target + "点击", "") > 0);
		}
	}

	@Test
	public void flashlightWithoutTorchModeLeavesTheCameraFree() throws Exception {
		AppSettings.getInstance(app).setTags("5");
		// Without torch among the flash modes, the toggle stays off and keeps no camera.
		act(loadedToggles().get(0), R.drawable.ic_light_off);
		Field field = ToggleFactory.class.getDeclaredField("camera");
		field.setAccessible(true);
		assertNull(field.get(null));
	}

	@Test
	public void atMostSevenToolsAndATapUnchooses() {
		Robolectric.buildActivity(TransparentActivity.class).setup();
		GridView grid = openDialog();
		// The eighth tap, on position 7, is refused with a toast and that cell stays off.
		// Unchoosing 3 then frees a slot for 8.
		tap(grid, 0, 1, 2, 3, 4, 5, 6, 7);
		assertEquals("最多添加7个常用功能哦！", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.ic_mobile_off, cellIcon(7));
		tap(grid, 3);
		assertEquals(R.drawable.ic_blue_off, cellIcon(3));
		tap(grid, 8);
		assertEquals(R.drawable.ic_wifi_on, cellIcon(8));
		confirm();
		// 3 is removed where it stood and 8 is appended, which gives 0,1,2,4,5,6,8.
		assertEquals("0,1,2,4,5,6,8", tags());
	}

	@Test
	public void chosenToolsComeBackFromTheSavedTags() {
		Robolectric.buildActivity(TransparentActivity.class).setup();
		tap(openDialog(), 9, 0, 5);
		confirm();
		// The tags are saved as 9,0,5 and reloaded in that same order.
		assertEquals(Arrays.asList(9, 0, 5), counts(loadedToggles()));
		GridView grid = openDialog();
		// Chosen cells reopen with their on icons, while the unchosen cell 1 shows its add icon.
		int[] icons = { R.drawable.ic_acc_on, R.drawable.ic_set_on, R.drawable.ic_light_on, R.drawable.ic_screen_add };
		int[] cells = { 9, 0, 5, 1 };
		for (int i = 0; i < 4; i++) {
			assertEquals(icons[i], cellIcon(cells[i]));
		}
		// Tapping every chosen cell again unchooses them all. Confirming the empty set then clears
		// the panel and stores no tags.
		tap(grid, 9, 0, 5);
		confirm();
		assertTrue(TogglePanelManager.getInstance().getItems().isEmpty());
		assertNull(tags());
		assertTrue(loadedToggles().isEmpty());
	}
}
