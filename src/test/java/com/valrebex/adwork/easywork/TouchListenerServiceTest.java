/*
 * Drives TouchListenerService under Robolectric through the overlay windows it adds: two edge
 * strips, found by their view tags, and the GestureLayout panel, found by its class, all looked up
 * in the shadow window manager. Helpers build MotionEvents, send them straight to a strip, then
 * idle the main looper so posted work runs before assertions read what the shadow application
 * recorded: started activities, started services and broadcasts. Each test resets singletons and
 * sets AppSettings before startService, so the service starts with those settings. The tests cover
 * swipe gating, panel slot taps, and the keep-alive, alarm and upload paths.
 */
package com.valrebex.adwork.easywork;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.valrebex.adwork.easywork.device.AppSettings;
import com.valrebex.adwork.easywork.receiver.UpdateUiReceiver;
import com.valrebex.adwork.easywork.service.SuitServer;
import com.valrebex.adwork.easywork.service.UserService;
import com.valrebex.adwork.easywork.widget.GestureLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TouchListenerServiceTest {

	private Application app;
	private AppSettings settings;

	@Before
	public void setUp() {
		// Must run before AppSettings.getInstance below, so settings is the instance obtained
		// after the reset.
		TestSupport.resetSingletons();
		app = RuntimeEnvironment.getApplication();
		settings = AppSettings.getInstance(app);
	}

	/**
	 * create() then startCommand with flags 0 and start id 1; the 100 ms idle lets main-looper
	 * work queued during start run, so the windows exist before a test looks them up.
	 */
	private TouchListenerService startService() {
		TouchListenerService service = Robolectric.buildService(TouchListenerService.class).create()
				.startCommand(0, 1).get();
		idle(100);
		return service;
	}

	/**
	 * Advances the main looper's clock by ms and runs every task that falls due in that span, so
	 * delayed posts such as animations finish deterministically.
	 */
	private static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/**
	 * A Class tag matches by instance, any other tag by equals on the view's tag, e.g.
	 * "mDummyViewL"; null when no window matches, which the keep-alive test relies on after
	 * destroy.
	 */
	private View window(Object tag) {
		WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
		for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews())
			if (tag instanceof Class ? ((Class<?>) tag).isInstance(v) : tag.equals(v.getTag()))
				return v;
		return null;
	}

	/**
	 * Uses the current uptime for both down and event time, with meta state 0, and dispatches to
	 * the view directly rather than through window input; recycle returns the event to
	 * MotionEvent's pool.
	 */
	private static void touch(View v, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	/** True when the swipe opened the panel (TransparentActivity). */
	private boolean swipe(String strip, float y, float... xs) {
		// xs[0] is the DOWN position and each later x is a MOVE at the same height y; UP repeats
		// the last x, so (0, 100, 90) ends on a 10 px outward step.
		View v = window(strip);
		for (int i = 0; i < xs.length; i++)
			touch(v, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, xs[i], y);
		touch(v, MotionEvent.ACTION_UP, xs[xs.length - 1], y);
		// The first idle lets the release finish; the close_card_view broadcast and second idle
		// run so the next swipe in the same test begins with the panel closed.
		idle(1000);
		// getNextStartedActivity removes the entry it returns, so a start from an earlier swipe is
		// never counted twice.
		Intent started = shadowOf(app).getNextStartedActivity();
		app.sendBroadcast(new Intent("close_card_view"));
		idle(1000);
		return started != null && started.getComponent().getClassName().equals(TransparentActivity.class.getName());
	}

	private String nextService() {
		// Pops the next recorded service start; throws NullPointerException when none is queued,
		// so it is only called where a start is expected.
		return shadowOf(app).getNextStartedService().getComponent().getClassName();
	}

	/**
	 * Scans every broadcast sent since the test began, not only the latest, so an earlier matching
	 * action also counts.
	 */
	private boolean broadcastSent(String action) {
		for (Intent i : shadowOf(app).getBroadcastIntents())
			if (action.equals(i.getAction()))
				return true;
		return false;
	}

	@Test
	public void swipeFromLeftEdgeOpensPanelAndShortReleaseCollapses() {
		// Before any touch the panel must be GONE and the left strip 15 by 235 px.
		TouchListenerService service = startService();
		View overlay = window(GestureLayout.class);
		View left = window("mDummyViewL");
		assertEquals(View.GONE, overlay.getVisibility());
		assertEquals(15, left.getLayoutParams().width);
		assertEquals(235, left.getLayoutParams().height);

		// The drag is tracked while the finger is down: after one 100 px move the overlay is
		// already visible and scaled to 0.5.
		touch(left, MotionEvent.ACTION_DOWN, 0, 200);
		touch(left, MotionEvent.ACTION_MOVE, 100, 200);
		assertEquals(View.VISIBLE, overlay.getVisibility());
		assertEquals(0.5f, service.roller.getCardScaleX(), 0.01f);
		touch(left, MotionEvent.ACTION_MOVE, 210, 200);
		touch(left, MotionEvent.ACTION_UP, 210, 200);
		// 500 ms lets the release finish; a 210 px drag ends with the panel activity started and
		// the card at full scale.
		idle(500);
		assertEquals(TransparentActivity.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertEquals(1.0f, service.roller.getCardScaleX(), 0.001f);
		assertTrue(broadcastSent("close_first_launch"));

		// A 30 px drag on the same service is too short: release starts nothing, scales the card
		// back to 0 and hides the overlay.
		touch(left, MotionEvent.ACTION_DOWN, 0, 200);
		touch(left, MotionEvent.ACTION_MOVE, 30, 200);
		touch(left, MotionEvent.ACTION_UP, 30, 200);
		idle(500);
		assertNull(shadowOf(app).getNextStartedActivity());
		assertEquals(0f, service.roller.getCardScaleX(), 0.001f);
		assertEquals(View.GONE, overlay.getVisibility());
	}

	@Test
	public void cutoffAndOptionRulesGateTheGesture() {
		// Set before the service starts. Per the comment below, 50 % puts the left cutoff near 117
		// px of the 235 px strip, so a swipe at y = 100 is blocked and one at y = 130 opens.
		settings.setLeftAreaPercent(50);
		settings.setRightAreaPercent(100);
		startService();
		// left cutoff: half the strip (235 px) at 50 %
		assertFalse(swipe("mDummyViewL", 100, 0, 210));
		assertTrue(swipe("mDummyViewL", 130, 0, 210));
		// release: inward last step past 40 dp opens, an outward last step collapses
		assertFalse(swipe("mDummyViewL", 130, 0, 100, 90));
		// the right strip mirrors with its own range (100 %: nothing blocked)
		assertTrue(swipe("mDummyViewR", 10, 15, -50));
		// From x = 15 on the 15 px right strip, -50 is a 65 px inward reach and opens, while -20
		// reaches only 35 px and collapses.
		assertFalse(swipe("mDummyViewR", 10, 15, -20));

		// With the assistant off even an otherwise opening swipe is blocked; it is turned back on
		// so the desktop-only checks below test only that rule.
		settings.setAssistantEnabled(false);
		assertFalse(swipe("mDummyViewL", 200, 0, 210));
		settings.setAssistantEnabled(true);

		// desktop only: only while a home screen is on top
		settings.setDesktopOnly(true);
		ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName("com.home", "com.home.Home");
		shadowOf(am).setTasks(Collections.singletonList(task));
		ComponentName home = new ComponentName("com.home", "com.home.Home");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(home);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_HOME);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(home, filter);
		// A home activity is registered with MAIN, HOME and DEFAULT and set as the top task, yet
		// the outcome follows the process list: with only com.game running the swipe is blocked,
		// with com.home running it opens.
		shadowOf(am).setProcesses(Collections.singletonList(
				new ActivityManager.RunningAppProcessInfo("com.game", 1, null)));
		assertFalse(swipe("mDummyViewL", 200, 0, 210));
		shadowOf(am).setProcesses(Collections.singletonList(
				new ActivityManager.RunningAppProcessInfo("com.home", 1, null)));
		assertTrue(swipe("mDummyViewL", 200, 0, 210));
	}

	@Test
	public void releaseOnOneStripIgnoresABlockLeftOnTheOther() {
		// Both strips cut at 50 %. Each swipe is judged by its own strip's range, so a blocked
		// left swipe does not stop the following right one, and a blocked right swipe does not
		// stop the next left one.
		settings.setLeftAreaPercent(50);
		settings.setRightAreaPercent(50);
		startService();
		assertFalse(swipe("mDummyViewL", 100, 0, 210));
		assertTrue(swipe("mDummyViewR", 200, 15, -50));
		assertFalse(swipe("mDummyViewR", 100, 15, -200));
		// y = 200 clears the left cutoff, and 65 px inward is enough to open.
		assertTrue(swipe("mDummyViewL", 200, 0, 65));
	}

	/**
	 * Finds the card by id inside the GestureLayout window, then the column by id inside that
	 * card, then clicks the column's child at that index; the 10 ms idle runs what the click
	 * posts.
	 */
	private void clickSlot(int card, int column, int child) {
		View cardView = window(GestureLayout.class).findViewById(card);
		((ViewGroup) cardView.findViewById(column)).getChildAt(child).performClick();
		idle(10);
	}

	/**
	 * The most recent broadcast; throws IndexOutOfBoundsException when none has been sent.
	 */
	private Intent lastBroadcast() {
		List<Intent> all = shadowOf(app).getBroadcastIntents();
		return all.get(all.size() - 1);
	}

	@Test
	public void itemTapsDispatchByItemKind() {
		// com.fav gets an activity with a LAUNCHER filter, so a launch intent for the package
		// resolves to com.fav.Main.
		PackageInfo pi = new PackageInfo();
		pi.packageName = "com.fav";
		shadowOf(app.getPackageManager()).installPackage(pi);
		ComponentName main = new ComponentName("com.fav", "com.fav.Main");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
		// One saved app, one contact given as "name,number" and the tag "9" are what the first
		// slots of the t, s and f cards act on below.
		settings.setNames("com.fav");
		settings.setContacts("Alice,123");
		settings.setTags("9");
		startService();

		// The t card's first slot launches the app and also sends close_turn_table.
		clickSlot( R.id.cell_card_view_t, R.id.mainLeft_ll, 0);
		assertEquals(main, shadowOf(app).getNextStartedActivity().getComponent());
		assertTrue(broadcastSent("close_turn_table"));

		// The s card's first slot sends show_address_dialog carrying the contact's number as the
		// "phone" extra.
		clickSlot(R.id.cell_card_view_s, R.id.mainLeft_ll, 0);
		assertEquals("show_address_dialog", lastBroadcast().getAction());
		assertEquals("123", lastBroadcast().getStringExtra("phone"));

		// Child 6 of each card's right column sends that card's own dialog action, paired by
		// index: t with app, s with contacts, f with tools.
		int[] cards = { R.id.cell_card_view_t, R.id.cell_card_view_s, R.id.cell_card_view_f };
		String[] dialogs = { "show_app_dialog", "show_contacts_dialog", "show_tools_dialog" };
		for (int i = 0; i < 3; i++) {
			clickSlot(cards[i], R.id.mainRight_ll, 6);
			assertEquals(dialogs[i], lastBroadcast().getAction());
		}

		clickSlot(R.id.cell_card_view_f, R.id.mainLeft_ll, 0);
		assertTrue(broadcastSent("speedup_backgroud"));
		// One tap on the f card's first slot adds exactly one to that usage target.
		assertEquals(1, TestSupport.usage("常用功能一键加速点击"));
	}

	@Test
	public void keepAliveRestartsServiceAndUploads() {
		// The controller is kept so the service can be destroyed later in this test.
		ServiceController<TouchListenerService> controller = Robolectric
				.buildService(TouchListenerService.class).create().startCommand(0, 1);
		TouchListenerService service = controller.get();
		// The listener service and SuitServer both go foreground under the same notification id;
		// SuitServer then leaves foreground.
		assertEquals(2131034112, shadowOf(service).getLastForegroundNotificationId());
		assertEquals(SuitServer.class.getName(), nextService());
		SuitServer server = Robolectric.buildService(SuitServer.class).create().startCommand(0, 1).get();
		idle(10);
		assertEquals(2131034112, shadowOf(server).getLastForegroundNotificationId());
		assertTrue(shadowOf(server).isForegroundStopped());

		// the handler's check: nothing uploaded yet
		idle(60000);
		// One minute of looper time lets the delayed check run; with no upload time stored it
		// starts UserService.
		assertEquals(UserService.class.getName(), nextService());

		// Takes the alarm the service scheduled; clearing the started services first means the
		// null check shows the alarm starts nothing while the service is alive.
		PendingIntent alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
				.getNextScheduledAlarm().operation;
		shadowOf(app).clearStartedServices();
		sendAlarm(alarm);
		assertNull(shadowOf(app).getNextStartedService());
		controller.destroy();
		// the destroyed service leaves no window, receiver, observer or pending check behind
		for (Object window : new Object[] { GestureLayout.class, "mDummyViewL", "mDummyViewR" })
			assertNull(window(window));
		assertTrue(shadowOf(app).getRegisteredReceivers().stream()
				.noneMatch(r -> r.getBroadcastReceiver() instanceof UpdateUiReceiver));
		assertTrue(shadowOf(app.getContentResolver()).getContentObservers(AppConstants.PHONE_CONTACTS_URI).isEmpty());
		assertFalse(service.handler.hasMessages(0));
		// After destroy, 10 ms of idle shows the service started again, and the same alarm now
		// starts it as well.
		idle(10);
		assertEquals(TouchListenerService.class.getName(), nextService());
		sendAlarm(alarm);
		assertEquals(TouchListenerService.class.getName(), nextService());

		// With a fresh upload time a connectivity change only broadcasts data_refresh; once the
		// stored time is four hours old the same change starts UserService.
		settings.setLastUploadTime(System.currentTimeMillis());
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		idle(10);
		assertEquals("data_refresh", lastBroadcast().getAction());
		assertNull(shadowOf(app).getNextStartedService());
		settings.setLastUploadTime(System.currentTimeMillis() - 4 * AppConstants.HOUR_MILLIS);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		idle(10);
		assertEquals(UserService.class.getName(), nextService());
	}

	/**
	 * A cancelled PendingIntent fails the test with an AssertionError; the 10 ms idle lets
	 * whatever the intent starts be recorded.
	 */
	private static void sendAlarm(PendingIntent alarm) {
		try {
			alarm.send();
		} catch (PendingIntent.CanceledException e) {
			throw new AssertionError(e);
		}
		idle(10);
	}
}
