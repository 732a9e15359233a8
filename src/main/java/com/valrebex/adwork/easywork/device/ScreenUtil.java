/*
 * Reads the default display's metrics through the WindowManager on every call. A new
 * DisplayMetrics is filled each time, so the width and height follow the current rotation.
 */
package com.valrebex.adwork.easywork.device;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ScreenUtil {

	private static DisplayMetrics getMetrics(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metrics);
		return metrics;
	}

	// 屏幕宽度(px)
	public static int getScreenWidth(Context context) {
		return getMetrics(context).widthPixels;
	}

	// 屏幕高度(px)
	public static int getScreenHeight(Context context) {
		return getMetrics(context).heightPixels;
	}
}
