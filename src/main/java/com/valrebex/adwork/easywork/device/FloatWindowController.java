/*
 * Answers whether the app may draw over other apps and, if not, sends the user to the system
 * screen that grants it. The check takes one of three paths by API level. The settings path falls
 * back to the app details screen when the overlay screen cannot be started. The manufacturer and
 * brand strings are fixed when the class loads, for callers to compare against.
 */
package com.valrebex.adwork.easywork.device;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import java.lang.reflect.Method;
import java.util.Locale;

/**
 * The floating window permission (drawing over other apps), which the edge strips of
 * TouchListenerService need.
 */
public class FloatWindowController {

	// 手机厂商和品牌, lower case (e.g. "xiaomi", "huawei"); read once when the class loads.
	public static String manufacturer = String.valueOf(Build.MANUFACTURER).toLowerCase(Locale.US);
	/**
	 * String.valueOf turns a null Build field into the text "null" instead of throwing.
	 */
	public static String brand = String.valueOf(Build.BRAND).toLowerCase(Locale.US);

	/**
	 * Whether this app may draw over other apps. API 23+ asks Settings.canDrawOverlays; API 19-22
	 * asks AppOpsManager for OP_SYSTEM_ALERT_WINDOW (hidden, so through reflection, and true if
	 * that fails); below 19 there is no such switch, so true.
	 */
	public static boolean isFloatWindowEnabled(Context context) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			return Settings.canDrawOverlays(context);
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			try {
				AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
				// The op code is read by reflection from a field hidden from the SDK. Any failure
				// here, such as a missing field or method, is caught below, and the method then
				// falls through to true.
				int op = AppOpsManager.class.getField("OP_SYSTEM_ALERT_WINDOW").getInt(null);
				Method checkOp = AppOpsManager.class.getMethod("checkOp", int.class, int.class, String.class);
				int mode = (Integer) checkOp.invoke(manager, op, android.os.Process.myUid(),
						context.getPackageName());
				return mode == AppOpsManager.MODE_ALLOWED;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return true;
	}

	/**
	 * Opens the system screen where the user turns the floating window of this app on or off;
	 * only the user can change it, so the wanted visibility (View.VISIBLE from the callers) is
	 * set there. API 23+ opens the overlay permission screen, older versions (or when that screen
	 * is missing) the app's details screen, where vendor systems keep the switch.
	 */
	public static void openFloatWindowSettings(Context context, int visibility) {
		Uri packageUri = Uri.parse("package:" + context.getPackageName());
		Intent intent;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, packageUri);
		} else {
			intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri);
		}
		// Starting an activity from a non-Activity context, such as a service, needs
		// FLAG_ACTIVITY_NEW_TASK; without it startActivity throws.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// Some builds have no handler for the overlay screen, so the app details screen is
			// tried instead with the same package uri.
			Intent details = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri);
			if (!(context instanceof Activity)) {
				details.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			context.startActivity(details);
		}
	}
}
