/*
 * Reads facts about this app and the device from platform services: the OS release, the app's
 * version name and code, whether a package is installed, the device ID, the installed home-screen
 * packages and which package is in front. isLauncherOnTop and getNonLauncherForegroundPackage use
 * the same foreground check and match its package name against the list from getLauncherPackages.
 * All methods are static and keep no state.
 */
package com.valrebex.adwork.easywork.device;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取当前app的信息
 */
public class AppInfoUtils {

	/**
	 * 获取os版本
	 */
	public static String getOsVersion() {
		// The platform release string gets a prefix, so release 4.4 gives android 4.4.
		return "android " + Build.VERSION.RELEASE;
	}

	/**
	 * 获取版本号
	 */
	public static String getVersionWithBuild(Context context) {
		String version = "";
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			version = pi.versionName;
			// The version code is zero-padded to four digits and appended, so name 1.2 with code 7
			// gives 1.2.0007. If the package lookup fails, the result stays empty.
			String buildNumber = String.format("%04d", pi.versionCode);
			version = version + "." + buildNumber;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return version;
	}

	/**
	 * 指定名字的app是否已经安装
	 */
	public static final boolean isAppInstalled(Context ctx, String packageName) {
		// A null context or an empty name counts as not installed; otherwise the result is just
		// whether the lookup succeeds.
		if (ctx == null || TextUtils.isEmpty(packageName)) {
			return false;
		}
		PackageManager packageManager = ctx.getPackageManager();
		ApplicationInfo info = null;
		try {
			info = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			info = null;
			e.printStackTrace();
		}
		return info != null;
	}

	/**
	 * 获取应用程序版本号。
	 * 
	 * @return 当前应用的版本号。
	 */
	public static String getVersionName(Context context) {
		String version = "";
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			version = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return version;
	}

	/**
	 * 获取设备ID
	 */
	public static final String getDeviceId(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String deviceId = tm.getDeviceId();
		// A null ID becomes an empty string, so callers never get null.
		if (deviceId == null)
			deviceId = "";
		return deviceId;
	}

	public static boolean isLauncherOnTop(Context context) {
		boolean result = false;
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Only the top task is requested, and the launcher list is built before the check either
		// way.
		List<RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
		List<String> launchers = getLauncherPackages(context);
		if (tasks != null && tasks.size() >= 1) {
			String packageName = tasks.get(0).topActivity.getPackageName();
			// Above API 20 the name of the first running process replaces the top activity's
			// package.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
				packageName = activityManager.getRunningAppProcesses().get(0).processName;
			}
			result = launchers.contains(packageName);
		} else {
			// With no task information, the launcher is taken to be on top.
			result = true;
		}

		return result;
	}

	public static List<String> getLauncherPackages(Context context) {
		List<String> result = new ArrayList<String>();
		PackageManager pm = context.getPackageManager();
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		// Every activity that answers the home intent is listed, so a package with several such
		// activities appears more than once.
		List<ResolveInfo> lists = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
		for (ResolveInfo info : lists) {
			result.add(info.activityInfo.packageName);
		}

		return result;
	}

	public static String getNonLauncherForegroundPackage(Context context) {
		String result = null;
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
		List<String> launchers = getLauncherPackages(context);
		if (tasks != null && tasks.size() >= 1) {
			String packageName = tasks.get(0).topActivity.getPackageName();
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
				packageName = activityManager.getRunningAppProcesses().get(0).processName;
			}
			// Returns null when no task is known or when the front package is a launcher.
			if (!launchers.contains(packageName)) {
				result = packageName;
			}
		}

		return result;
	}
}
