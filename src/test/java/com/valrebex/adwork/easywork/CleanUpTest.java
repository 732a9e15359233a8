/*
 * Robolectric tests for the speed-up flow. A broadcast to TouchListenerService opens
 * CleanUpActivity, which kills background processes. KillRecorder records every kill and reports
 * each pid as that many kB of memory. run() fakes the process list as triples of name, importance
 * and pid. openCleanUp waits for the ProcessCleanThread instances, so the asserts see every kill.
 */
package com.valrebex.adwork.easywork;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Debug;
import android.os.Looper;
import android.widget.TextView;

import com.valrebex.adwork.easywork.device.AppSettings;
import com.valrebex.adwork.easywork.device.MemoryUtils;
import com.valrebex.adwork.easywork.device.SizeFormatter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = CleanUpTest.KillRecorder.class)
public class CleanUpTest {

	/** Records every kill (Robolectric keeps the last only); a pid's memory is pid kB. */
	@Implements(ActivityManager.class)
	public static class KillRecorder extends ShadowActivityManager {
		/**
		 * Static so the tests can read what the shadow recorded; setUp clears it before each test.
		 */
		static final List<String> killed = new ArrayList<>();

		@Implementation
		protected void killBackgroundProcesses(String packageName) {
			killed.add(packageName);
		}

		@Implementation
		protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
			Debug.MemoryInfo info = new Debug.MemoryInfo();
			// Only the first pid is read, and only one MemoryInfo is returned.
			info.dalvikPss = pids[0];
			return new Debug.MemoryInfo[] { info };
		}
	}

	private Application app;
	private ActivityManager am;

	@Before
	public void setUp() {
		TestSupport.resetSingletons();
		KillRecorder.killed.clear();
		app = RuntimeEnvironment.getApplication();
		am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mem = new ActivityManager.MemoryInfo();
		// Available memory is 2/5 of the total, which the first test expects card_remain_count to
		// show as "40".
		mem.availMem = MemoryUtils.getTotalMemory() * 2 / 5;
		shadowOf(am).setMemoryInfo(mem);
	}

	private void run(String... nameImportancePid) {
		List<ActivityManager.RunningAppProcessInfo> list = new ArrayList<>();
		for (int i = 0; i < nameImportancePid.length; i += 3) {
			String name = nameImportancePid[i];
			PackageInfo pi = new PackageInfo();
			pi.packageName = name;
			// Each name is installed as a package, so the package manager knows every listed
			// process.
			shadowOf(app.getPackageManager()).installPackage(pi);
			ActivityManager.RunningAppProcessInfo p = new ActivityManager.RunningAppProcessInfo(name,
					Integer.parseInt(nameImportancePid[i + 2]), null);
			p.importance = Integer.parseInt(nameImportancePid[i + 1]);
			list.add(p);
		}
		shadowOf(am).setProcesses(list);
	}

	private CleanUpActivity openCleanUp() throws InterruptedException {
		Robolectric.buildService(TouchListenerService.class).create().startCommand(0, 1);
		app.sendBroadcast(new Intent("speedup_backgroud"));
		// Gives the service 300 ms to react to the broadcast and start CleanUpActivity.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(CleanUpActivity.class.getName(), intent.getComponent().getClassName());
		CleanUpActivity activity = Robolectric.buildActivity(CleanUpActivity.class, intent).setup().get();
		TextView size = activity.findViewById(R.id.mem_total);
		assertEquals(SizeFormatter.formatSize(MemoryUtils.getTotalMemory()), size.getText().toString());
		// Lets the cleaning start, then joins every ProcessCleanThread for up to 5 s each, so all
		// kills are recorded.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t instanceof ProcessCleanThread)
				t.join(5000);
		return activity;
	}

	@Test
	public void speedupEndsBackgroundAppsOutsideWhitelistAndReturnsToPanel() throws Exception {
		AppSettings.getInstance(app).setWhiteList(Arrays.asList("com.keep"));
		run("com.a", "400", "1", "com.keep", "400", "2", "com.b", "400", "4");
		CleanUpActivity activity = openCleanUp();
		TextView size = activity.findViewById(R.id.mem_total);
		TextView count = activity.findViewById(R.id.card_remain_count);
		// Kills follow the process list order, and com.keep on the whitelist is skipped.
		assertEquals(Arrays.asList("com.a", "com.b"), KillRecorder.killed);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		// The freed memory is com.a's 1 kB plus com.b's 4 kB (pids 1 and 4), that is 5 * 1024.
		assertEquals(SizeFormatter.formatSize(5 * 1024), size.getText().toString());
		assertEquals("加速完成", ShadowToast.getTextOfLatestToast());
		assertEquals("40", count.getText().toString());
		assertTrue(activity.isFinishing());
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		assertEquals("show_turn_table", sent.get(sent.size() - 1).getAction());
	}

	@Test
	public void launcherThisAppAndForegroundProcessesAreSpared() throws Exception {
		// The launcher entries, this app and the processes at 100 and 200 survive even though most
		// run at 400; only 230 and 400 outside those are killed.
		run("com.android.launcher3", "400", "1", "com.htc.Sense", "400", "2", app.getPackageName(), "400", "3",
				"com.fg", "100", "4", "com.visible", "200", "5", "com.perceptible", "230", "6", "com.b", "400", "7");
		openCleanUp();
		assertEquals(Arrays.asList("com.perceptible", "com.b"), KillRecorder.killed);
	}
}
