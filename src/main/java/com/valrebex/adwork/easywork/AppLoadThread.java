/*
 * On a background thread, lists installed non-system packages, builds an AppItem for each and
 * splits them into selected ones (package in selectedNames) and the rest. It then hands both lists
 * to the activity's handler as messages 0 and 1.
 */
package com.valrebex.adwork.easywork;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.valrebex.adwork.easywork.model.AppItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class AppLoadThread extends Thread {

	final WhiteSelectActivity activity;
	AppLoadThread(WhiteSelectActivity activity){
		this.activity = activity;
	}
	@Override
	public void run() {
		
		//加载设备上的用户应用，区分出已选择与未选择的应用以便显示
		PackageManager packageManager = activity.getPackageManager();
		List<PackageInfo> packages = packageManager.getInstalledPackages(0);
		List<AppItem> unselectedItems = new ArrayList<AppItem>();
		List<AppItem> selectedItems = new ArrayList<AppItem>();
		if(packages != null){
			for(PackageInfo pi:packages){
				ApplicationInfo appInfo = pi.applicationInfo;
				String packageName = appInfo.packageName;

				// Only packages without FLAG_SYSTEM pass.
				boolean isUserApp = (appInfo.flags &  ApplicationInfo.FLAG_SYSTEM) == 0;
				if(isUserApp){
					File file = new File(appInfo.sourceDir);
					String name = "";
					// The label falls back to the package name when the APK file is gone or
					// loadLabel returns null.
					if (!file.exists()) {
						name = appInfo.packageName;
					} else {
						CharSequence appName = appInfo.loadLabel(packageManager);
						if(appName != null)
							name = appName.toString();
						else {
							name = appInfo.packageName;
						}
					}
					
					AppItem ai = new AppItem(name,packageName);
					ai.loadAppInfo(activity.getApplicationContext());
					if(activity.selectedNames != null && activity.selectedNames.contains(packageName)){
						selectedItems.add(ai);
						continue;//需要进行选择的取出，放在列表最前端
					}else{
						// This app's own package is left out of the unselected list, though it can
						// still appear as selected.
						if(!ai.packageName.equals("com.valrebex.adwork.easywork")){
							unselectedItems.add(ai);
						}
					}
					
				}
			}
			// Pending 0 and 1 messages are dropped first, so lists from an earlier run that are
			// still queued are not appended as well.
			activity.handler.removeMessages(0);
			activity.handler.removeMessages(1);
			activity.handler.obtainMessage(0, selectedItems).sendToTarget();
			activity.handler.obtainMessage(1,unselectedItems).sendToTarget();
			
		}
		
	}

	
}
