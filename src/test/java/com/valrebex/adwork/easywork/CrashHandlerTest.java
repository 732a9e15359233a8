/*
 * Checks that the crash handler writes a crash log and prunes old logs, reaching its non-public
 * cleanup thread and handleException by reflection. Log names come from the same second-precision
 * pattern the handler uses, so the test can create logs of a chosen age and parse the time back
 * out of a new log's name. The first test plants eight-day-old, six-day-old and non-log files and
 * checks which survive the cleanup thread and a handled crash. It then checks that the written log
 * puts device and version lines before the head_end marker and the stack trace after it. The
 * second test points mounted external storage at a directory that is never created and checks that
 * the log still lands under files/easywork.
 */
package com.valrebex.adwork.easywork;

import android.app.Application;
import android.os.Build;
import android.os.Environment;

import com.valrebex.adwork.easywork.crash.CrashHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The crash handler BaseApp installs, driven through handleException and LogCleanupThread (not
 * uncaughtException, which ends the process). External storage is not mounted here, so logs go
 * to files/easywork/.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {
	/**
	 * Kept as a long so that daysAgo * DAY is computed in long arithmetic: 25 days is
	 * 2,160,000,000 ms, which would overflow an int.
	 */
	private static final long DAY = 24L * 60 * 60 * 1000;
	/**
	 * Used both to build log names and to parse them back, so it must match the handler's naming;
	 * it keeps whole seconds only.
	 */
	private final SimpleDateFormat names = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
	private Application app;

	@Before
	public void setUp() {
		TestSupport.resetSingletons();
		app = RuntimeEnvironment.getApplication();
	}

	/**
	 * Creates an empty log named for the time daysAgo days back, for example 8 for one past the
	 * seven-day limit; createNewFile returning false on a name clash fails the test at once.
	 */
	private File log(File dir, int daysAgo) throws Exception {
		File file = new File(dir, names.format(new Date(System.currentTimeMillis() - daysAgo * DAY)) + ".log");
		assertTrue(file.createNewFile());
		return file;
	}

	@Test
	public void crashWritesLogAndDropsLogsOlderThanSevenDays() throws Exception {
		CrashHandler handler = CrashHandler.getInstance();
		// Only getInstance is called here, so the instance must already be the process-wide
		// default handler when the test starts.
		assertSame(handler, Thread.getDefaultUncaughtExceptionHandler());
		File dir = new File(app.getFilesDir(), "easywork");
		assertTrue(dir.mkdirs());
		File old = log(dir, 8);
		File recent = log(dir, 6);
		File other = new File(dir, "notes.txt");
		assertTrue(other.createNewFile());

		// The cleanup class is not public, so its constructor taking the handler is fetched by
		// name. run() is called directly on this thread rather than start(), so deletion has
		// finished before the next assertion.
		Constructor<?> cleanup = Class.forName("com.valrebex.adwork.easywork.crash.LogCleanupThread")
				.getDeclaredConstructor(CrashHandler.class);
		cleanup.setAccessible(true);
		((Thread) cleanup.newInstance(handler)).run();
		// Expected results: the eight-day log is gone, the six-day log stays, and notes.txt stays
		// because it is not a .log file.
		assertEquals(Arrays.asList(false, true, true), Arrays.asList(old.exists(), recent.exists(), other.exists()));

		// A fresh stale log shows that handling a crash prunes old logs as well.
		old = log(dir, 8);
		Method handle = CrashHandler.class.getDeclaredMethod("handleException", Throwable.class);
		handle.setAccessible(true);
		// Truncated to the whole second because the file name drops milliseconds: a crash at
		// 12:00:00.900 is named 12:00:00, which would be earlier than an untruncated start time.
		long before = System.currentTimeMillis() / 1000 * 1000;
		// The exception carries a cause so the log can be checked for the cause's message too.
		assertTrue((Boolean) handle.invoke(handler, new IllegalStateException("boom", new RuntimeException("root cause"))));
		assertFalse(old.exists());
		assertTrue(recent.exists());

		// Whatever remains after removing the two known survivors must be the single log this
		// crash wrote.
		List<File> written = new ArrayList<>(Arrays.asList(dir.listFiles()));
		written.removeAll(Arrays.asList(recent, other));
		assertEquals(1, written.size());
		String name = written.get(0).getName();
		// Removes the 4-character ".log" suffix before parsing the name as a time.
		long stamp = names.parse(name.substring(0, name.length() - 4)).getTime();
		assertTrue(name, name.endsWith(".log") && stamp >= before && stamp <= System.currentTimeMillis());
		String text = new String(Files.readAllBytes(written.get(0).toPath()));
		// Field lines must come before the head_end marker, and the exception text and its cause
		// after it; indexOf returns -1 for a missing line, which fails the 0 <= checks.
		int head = text.indexOf("endflag=head_end\n"), version = text.indexOf("versionName=1.0\n");
		int model = text.indexOf("MODEL=" + Build.MODEL + "\n");
		assertTrue(text, 0 <= version && version < head && 0 <= model && model < head
				&& head < text.indexOf("java.lang.IllegalStateException: boom") && head < text.indexOf("root cause"));
	}

	@Test
	public void mountedStorageThatCannotBeWrittenLeavesLogsInTheAppsFiles() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Storage reports mounted, but its directory under the cache is never created.
		ShadowEnvironment.setExternalStorageDirectory(new File(app.getCacheDir(), "no-card").toPath());
		CrashHandler handler = CrashHandler.getInstance();
		// Unlike the first test, init is called here after the storage state is set.
		handler.init(app);
		Method handle = CrashHandler.class.getDeclaredMethod("handleException", Throwable.class);
		handle.setAccessible(true);
		handle.invoke(handler, new IllegalStateException("boom"));
		// list() returns null if files/easywork was never created, so a missing fallback directory
		// fails with an exception rather than a wrong count.
		assertEquals(1, new File(app.getFilesDir(), "easywork").list().length);
	}
}
