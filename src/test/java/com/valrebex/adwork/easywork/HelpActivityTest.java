/*
 * Walks the user to the video tutorial from the launcher: MainActivity's queued screen is built as
 * SettingActivity, and that screen's tutorial row queues HelpActivity. Advancing the main looper's
 * fake clock then shows when the GIF stops and when the replay tip appears, with counters read
 * through TestSupport.usage. setUp forces the manufacturer static to "google" and tearDown
 * restores it, since the static outlives the test.
 */
package com.valrebex.adwork.easywork;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.valrebex.adwork.easywork.device.AppSettings;
import com.valrebex.adwork.easywork.device.FloatWindowController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import pl.droidsonroids.gif.GifDrawable;

import static com.valrebex.adwork.easywork.TestSupport.usage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

	/**
	 * Read when the instance is built, before setUp overwrites the static.
	 */
	private final String manufacturer = FloatWindowController.manufacturer;
	private Context context;

	@Before
	public void setUp() {
		TestSupport.resetSingletons();
		context = RuntimeEnvironment.getApplication();
		FloatWindowController.manufacturer = "google";
	}

	@After
	public void tearDown() {
		FloatWindowController.manufacturer = manufacturer;
	}

	/**
	 * Runs all main-looper work due within ms of fake time, and the steps add up: 1000 + 1400 +
	 * 100 = 2500 ms until the tip shows.
	 */
	private static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	@Test
	public void tutorialFromDesktopPlaysOffersReplayAndReturns() {
		// Opened from the desktop: launcher -> settings -> video tutorial.
		AppSettings.getInstance(context).setFirstUsage(false);
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Activity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		Activity settings = Robolectric.buildActivity(SettingActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		settings.findViewById(R.id.ll_video_tutorial).performClick();
		Intent open = shadowOf(settings).getNextStartedActivity();
		assertEquals(HelpActivity.class.getName(), open.getComponent().getClassName());

		HelpActivity help = Robolectric.buildActivity(HelpActivity.class, open).setup().get();
		View tip = help.findViewById(R.id.bottom_tip_container);
		GifDrawable gif = (GifDrawable) ((ImageView) help.findViewById(R.id.gif_view)).getDrawable();
		assertTrue(gif.isRunning());
		assertEquals(View.GONE, tip.getVisibility());

		idle(1000); // one loop ends
		assertTrue(!gif.isRunning());
		// The tip is still hidden at 2400 ms and shown by 2500 ms, which pins its delay between
		// those two points.
		idle(1400);
		assertEquals(View.GONE, tip.getVisibility());
		idle(100);
		assertEquals(View.VISIBLE, tip.getVisibility());
		// Only one of the two showing counters moves, so the counter HelpActivity records depends
		// on how it was opened.
		assertEquals(1, usage("桌面设置视频教程再看一次出现次数"));
		assertEquals(0, usage("主界面设置视频教程再看一次出现次数"));

		help.findViewById(R.id.replay_btn).performClick();
		assertEquals(View.GONE, tip.getVisibility());
		assertTrue(gif.isRunning());
		assertEquals(1, usage("桌面设置视频教程再看一次AN"));
		// After a replay the tip again takes 2500 ms to return, and the showing count reaches 2.
		idle(2500);
		assertEquals(View.VISIBLE, tip.getVisibility());
		assertEquals(2, usage("桌面设置视频教程再看一次出现次数"));

		help.findViewById(R.id.back_btn).performClick();
		assertEquals(1, usage("桌面设置视频教程会用了AN"));
		assertTrue(help.isFinishing());
	}
}
