/*
 * Kills background processes that are not whitelisted, adds each one's memory to cleanedBytes and
 * posts message 2 per kill, then stores the available memory percent in progress. The isRunning
 * flag makes a run return at once while another is marked as running. The whitelist from
 * AppSettings is extended with the current non-launcher foreground package.
 */
package com.valrebex.adwork.easywork;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.valrebex.adwork.easywork.device.AppInfoUtils;
import com.valrebex.adwork.easywork.device.AppSettings;
import com.valrebex.adwork.easywork.device.MemoryUtils;
import com.valrebex.adwork.easywork.device.ProcessKiller;

import java.util.List;

class ProcessCleanThread extends Thread {

	final CleanUpActivity activity;
	ProcessCleanThread(CleanUpActivity activity){
		this.activity = activity;
	}
	@Override
	public void run() {
		
		if(activity.isRunning) return;
		activity.isRunning = true;
		
		//读取白名单进程
		List<String> whitelist = AppSettings.getInstance(activity.context).getWhiteList(); 
		
		String foregroundPackage = AppInfoUtils.getNonLauncherForegroundPackage(activity.getApplicationContext());
		if(!TextUtils.isEmpty(foregroundPackage)){
			// Adding the foreground package keeps the app the user is in from being killed.
			whitelist.add(foregroundPackage);
		}
		
		ActivityManager activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
		PackageManager pm = activity.getPackageManager();

		List<ActivityManager.RunningAppProcessInfo> runningProcesses = activityManager.getRunningAppProcesses(); 
		int processCount = runningProcesses.size();
		for(int i=0; i<processCount; ++i){
			ActivityManager.RunningAppProcessInfo process = runningProcesses.get(i);
			String name = process.processName;
			
			//跳过比PERCEPTIBLE级别更重要的进程
			if(process.importance < ActivityManager.RunningAppProcessInfo.IMPORTANCE_PERCEPTIBLE)
				continue;

			//skip process that we do not care about it
			if(name.contains("launcher") 
					|| name.contains("Sense")
					|| name.contains(activity.context.getPackageName())   )//or this app itself
				continue;

			try {
				// The process name is looked up as a package name; a name that matches no package,
				// such as one with a ":" suffix, throws NameNotFoundException, and that process is
				// skipped.
				ApplicationInfo appInfo = pm.getApplicationInfo(name, 0);

				if(whitelist != null && whitelist.contains(appInfo.packageName)){//some process is white listed
					continue;
				}

				ProcessKiller.killBackgroundProcess(activity.context, appInfo.packageName);
				// cleanedBytes grows by each package's memory as measured right after its kill
				// call.
				activity.cleanedBytes += MemoryUtils.getProcessMemory(activity.context, appInfo.packageName);
				
				
				activity.handler.sendEmptyMessage(2);

				
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}


		}
		
		
		// The available memory percent is read after all kills, and isRunning is cleared only after that.
		activity.progress = MemoryUtils.getAvailableMemoryPercent(activity.context);
		
		activity.isRunning = false;
	}
	
	
}
