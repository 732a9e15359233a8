/*
 * Follows what launching the app leads to. On first use, MainActivity hands off to
 * FirstLaunchActivity, the guide starts the touch and user services, and an edge swipe through a
 * window that TouchListenerService adds ends first use, so later launches go to settings. A second
 * case forces the manufacturer to xiaomi with overlays denied. It checks the permission tip, the
 * jump to the system overlay screen, and that back on the guide keeps first use set. manufacturer
 * and brand are statics, so both are restored in tearDown.
 */
package com.valrebex.adwork.easywork;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.valrebex.adwork.easywork.device.AppSettings;
import com.valrebex.adwork.easywork.device.DensityUtils;
import com.valrebex.adwork.easywork.device.FloatWindowController;
import com.valrebex.adwork.easywork.service.UserService;
import com.valrebex.adwork.easywork.widget.CustomViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import static com.valrebex.adwork.easywork.TestSupport.usage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	/**
	 * Both are read at construction, before setUp overwrites them, so tearDown can put back the
	 * values the class had.
	 */
	private final String manufacturer = FloatWindowController.manufacturer;
	private final String brand = FloatWindowController.brand;
	private Context context;

	@Before
	public void setUp() {
		TestSupport.resetSingletons();
		context = RuntimeEnvironment.getApplication();
		FloatWindowController.manufacturer = "google";
		FloatWindowController.brand = "google";
	}

	@After
	public void tearDown() {
		FloatWindowController.manufacturer = manufacturer;
		FloatWindowController.brand = brand;
	}

	/** Launches MainActivity as the home screen does; returns it, its next screen is queued. */
	private Activity launch() {
		// This is the intent a launcher sends. Each call builds a fresh MainActivity, which is how
		// the tests simulate reopening the app.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
	}

	/**
	 * Looks up a window that the service added through WindowManager, by its view tag. Robolectric
	 * keeps every added view, and a missing tag fails the test with the tag in the message.
	 */
	private static View withTag(WindowManager wm, String tag) {
		for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
			if (tag.equals(v.getTag()))
				return v;
		}
		throw new AssertionError("no window " + tag);
	}

	@Test
	public void firstUseShowsGuideUntilCardPanelOpensThenSettings() {
		Activity main = launch();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(FirstLaunchActivity.class.getName(), next.getComponent().getClassName());
		// MainActivity finishes itself after the handoff, so it never stays beneath the guide.
		assertTrue(main.isFinishing());

		FirstLaunchActivity guide = Robolectric.buildActivity(FirstLaunchActivity.class, next).setup().get();
		CustomViewPager pager = (CustomViewPager) guide.findViewById(R.id.guide_viewPager);
		// Only one page and one indicator are present, so the start button is reachable without
		// swiping.
		assertEquals(1, pager.getAdapter().getCount());
		assertEquals(1, ((ViewGroup) guide.findViewById(R.id.guide_viewGroup)).getChildCount());
		View start = pager.findViewById(R.id.guide_Start_Button); // from guide_view3
		assertNotNull(start);

		start.performClick();
		assertEquals(1, usage("引导页马上体验AN"));
		assertEquals(1, usage("引导页滑出浮层JM"));
		assertEquals(View.VISIBLE, guide.guideLayout.getVisibility());
		assertNotNull(guide.guideImage.getAnimation());
		// Started services come out in start order: the touch listener first, then UserService.
		Intent touch = shadowOf(guide).getNextStartedService();
		assertEquals(TouchListenerService.class.getName(), touch.getComponent().getClassName());
		assertEquals(UserService.class.getName(),
				shadowOf(guide).getNextStartedService().getComponent().getClassName());

		// The user swipes in from the left edge far enough to open the card panel.
		TouchListenerService service = Robolectric.buildService(TouchListenerService.class, touch)
				.create().startCommand(0, 1).get();
		View left = withTag((WindowManager) service.getSystemService(Context.WINDOW_SERVICE), "mDummyViewL");
		// The touch starts at x 0 and at a y equal to the full display height, in the edge
		// window's own coordinates.
		float y = context.getResources().getDisplayMetrics().heightPixels;
		long t = SystemClock.uptimeMillis();
		left.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, y, 0));
		// The move covers 210 dp, converted to pixels, in 50 ms. The assertions below show the
		// service accepts this distance as opening the card panel. Idling the main looper then
		// lets the posted reactions finish the guide.
		left.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE,
				DensityUtils.dpToPx(context, 210), y, 0));
		shadowOf(Looper.getMainLooper()).idle();

		assertTrue(guide.isFinishing());
		// Opening the panel clears first use in AppSettings. That is what routes the next launch
		// to SettingActivity with IS_FROM_DESTOP set.
		assertFalse(AppSettings.getInstance(context).isFirstUsage());
		assertEquals(1, usage("引导页滑出"));

		Intent later = shadowOf(launch()).getNextStartedActivity();
		assertEquals(SettingActivity.class.getName(), later.getComponent().getClassName());
		assertTrue(later.getBooleanExtra("IS_FROM_DESTOP", false));
	}

	@Test
	public void xiaomiAsksForFloatWindowPermissionUntilGranted() {
		FloatWindowController.manufacturer = "xiaomi";
		// With overlays denied on this manufacturer, MainActivity stays on its tip layout and
		// starts nothing.
		ShadowSettings.setCanDrawOverlays(false);
		MainActivity main = (MainActivity) launch();
		assertEquals(View.VISIBLE, main.findViewById(R.id.tipLayout).getVisibility());
		assertNull(shadowOf(main).getNextStartedActivity());
		assertFalse(main.isFinishing());
		assertEquals(1, usage("悬浮窗开启引导JM"));

		main.findViewById(R.id.enterButton).performClick();
		assertEquals(1, usage("悬浮窗去开启AN"));
		Intent permission = shadowOf(main).getNextStartedActivity();
		// The button opens the overlay permission screen, limited to this package through a
		// package: data URI, and MainActivity then finishes.
		assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, permission.getAction());
		assertEquals("package:" + context.getPackageName(), permission.getDataString());
		assertTrue(main.isFinishing());

		// Back from the system screen with the permission on: straight to the guide.
		ShadowSettings.setCanDrawOverlays(true);
		main = (MainActivity) launch();
		assertEquals(View.GONE, main.findViewById(R.id.tipLayout).getVisibility());
		assertEquals(FirstLaunchActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertTrue(main.isFinishing());
		// The count is still 1: this launch skipped the tip, so it recorded nothing.
		assertEquals(1, usage("悬浮窗开启引导JM"));

		// Back on the guide closes it but keeps the first use, so the guide comes again.
		FirstLaunchActivity guide = Robolectric.buildActivity(FirstLaunchActivity.class).setup().get();
		// The back key is handed straight to onKeyDown rather than going through the window.
		guide.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(guide.isFinishing());
		assertTrue(AppSettings.getInstance(context).isFirstUsage());
	}
}
