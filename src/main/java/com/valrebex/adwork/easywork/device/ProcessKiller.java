/*
 * Asks the activity manager to kill the background processes of the named package.
 */
package com.valrebex.adwork.easywork.device;

import android.app.ActivityManager;
import android.content.Context;

public class ProcessKiller {
	public static void killBackgroundProcess(Context ctx, String pkgName) {
		ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
		am.killBackgroundProcesses(pkgName);
	}
}
