/*
 * Logs the click, opens the floating window settings, then finishes MainActivity.
 */
package com.valrebex.adwork.easywork;

import android.os.Build;
import android.view.View;

import com.valrebex.adwork.easywork.device.FloatWindowController;

class FloatWindowClickListener implements View.OnClickListener {
	final MainActivity activity;
	FloatWindowClickListener(MainActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
		activity.stats.recordUsage(activity.context,"悬浮窗去开启AN","",2);

		FloatWindowController.openFloatWindowSettings(activity.context,View.VISIBLE);
		
		// Below KitKat the app's own process is killed right after opening settings, so finish is
		// reached only on KitKat and later.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT ) {
			android.os.Process.killProcess(android.os.Process.myPid());
		}
		
		activity.finish();
       }

	

}
