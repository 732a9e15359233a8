/*
 * Reports memory figures in bytes: total RAM read from /proc/meminfo through a platform method
 * found by reflection, and available RAM and one process's PSS from the activity manager.
 * getUsedMemory and getAvailableMemoryPercent each call both getTotalMemory and
 * getAvailableMemory, so every call reads the file again.
 */
package com.valrebex.adwork.easywork.device;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.os.Debug;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class MemoryUtils {

	public static long getTotalMemory() {

		long totalMemory = 0;
		try {
			Class<?> processClass = Class.forName("android.os.Process");
			Method readProcLines = processClass.getMethod("readProcLines", String.class, String[].class,
					long[].class);

			final String MEM_TOTAL = "MemTotal:";
			final String MEM_FREE = "MemFree:";
			final String BUFFERS = "Buffers:";
			final String CACHED = "Cached:";

			// memInfo is filled in the order of these field names, and only the first slot, for
			// MemTotal:, is read back.
			final String[] memInfoFields = new String[] { MEM_TOTAL, MEM_FREE, BUFFERS, CACHED };

			long[] memInfo = new long[memInfoFields.length];
			memInfo[0] = 30;
			memInfo[1] = -30;

			Object args[] = new Object[3];
			args[0] = new String("/proc/meminfo");
			args[1] = memInfoFields;
			args[2] = memInfo;
			if (readProcLines != null) {
				readProcLines.invoke(null, args);
				if (0 < memInfo.length) {
					// /proc/meminfo reports kilobytes, so the total is multiplied by 1024 to give
					// bytes.
					totalMemory = memInfo[0] * 1024;
					return totalMemory;
				}
			}
		} catch (ClassNotFoundException ex) {
			ex.printStackTrace();
		} catch (SecurityException ex) {
			ex.printStackTrace();
		} catch (IllegalArgumentException ex) {
			ex.printStackTrace();
		} catch (IllegalAccessException ex) {
			ex.printStackTrace();
		} catch (InvocationTargetException ex) {
			ex.printStackTrace();
		} catch (NoSuchMethodException ex) {
			ex.printStackTrace();
		}

		// Any reflection failure is printed and leaves the result at 0.
		return totalMemory;
	}

	public static long getAvailableMemory(Context ctx) {
		ActivityManager mgr = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
		mgr.getMemoryInfo(outInfo);
		return outInfo.availMem;
	}

	public static long getProcessMemory(Context ctx, String pkgName) {
		ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> lstProcesses = am.getRunningAppProcesses();
		for (RunningAppProcessInfo info : lstProcesses) {
			// The first process whose name contains the package name wins, so com.a also matches
			// com.a:push. The method returns 0 when no process matches.
			if (info.processName.contains(pkgName)) {
				int[] existingPids = { info.pid };
				Debug.MemoryInfo[] memoryInfo = am.getProcessMemoryInfo(existingPids);
				// Total PSS is given in kilobytes and is scaled here to bytes.
				return memoryInfo[0].getTotalPss() * 1024;
			}
		}
		return 0;
	}

	public static long getUsedMemory(Context ctx) {
		return getTotalMemory() - getAvailableMemory(ctx);
	}

	public static int getAvailableMemoryPercent(Context ctx) {
		// Example: 1.5 GB free out of 3 GB total gives 50.
		return (int)(getAvailableMemory(ctx) * 100 / getTotalMemory());
	}

}
