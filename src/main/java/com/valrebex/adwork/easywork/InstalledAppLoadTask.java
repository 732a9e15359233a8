/*
 * Loads installed non-system apps as AppItems off the main thread, assigns index letters and sorts
 * them, then sends the list to TransparentActivity's uiHandler as message 1. A placeholder stub is
 * inflated before loading starts and hidden once the result arrives.
 */
package com.valrebex.adwork.easywork;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Message;
import android.view.View;

import com.valrebex.adwork.easywork.model.AppItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class InstalledAppLoadTask extends AsyncTask<String, Integer, ArrayList<AppItem>> {

		final TransparentActivity activity;
		PackageManager packageManager;
		ArrayList<AppItem> apps;
		public InstalledAppLoadTask(TransparentActivity activity){
			this.activity = activity;
			// The package manager and result list are set up at construction, and an AsyncTask can
			// execute only once, so each load needs a new instance.
			packageManager = activity.getPackageManager();
			apps = new ArrayList<AppItem>();
		}
		
		@Override
		protected ArrayList<AppItem> doInBackground(String... params) {
			
			List<PackageInfo> packages = packageManager.getInstalledPackages(0);
			if(packages != null){
			
				for(PackageInfo pi:packages){
					
					ApplicationInfo appInfo = pi.applicationInfo;
					String packageName = appInfo.packageName;
					String name = "";
					boolean isUserApp = (appInfo.flags &  ApplicationInfo.FLAG_SYSTEM) == 0;
					if(isUserApp){
						File file = new File(appInfo.sourceDir);
						// The label falls back to the package name when the APK is missing or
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
						
						AppItem newItem = new AppItem(name,packageName);
						newItem.loadAppInfo(activity.getApplicationContext());

						apps.add(newItem);
					}
				}				
			}
			// Letters are assigned before sorting, and the sort uses activity.appComparator as its
			// comparator.
			apps = activity.assignIndexLettersToApps(apps);
			Collections.sort(apps, activity.appComparator);
			
			return apps;
		}
		
		public void cancelLoading(){
			// cancel(true) may interrupt the background thread; once cancelled, AsyncTask calls
			// onCancelled instead of onPostExecute, so no message is sent.
			if (!isCancelled()) {
				cancel(true);
			}
		}
		
		protected void onAppsLoaded(ArrayList<AppItem> apps) {
			// The stub is hidden even when the list is empty, but only a non-empty list reaches
			// uiHandler.
			if(activity.emptyStub != null)
				activity.emptyStub.setVisibility(View.GONE);
			
			if(apps != null && apps.size()>0){
				Message msg = Message.obtain();
				msg.what = 1;
				msg.obj = apps;
				activity.uiHandler.sendMessage(msg);
			}
		}
		
		@Override
		protected void onPostExecute(ArrayList<AppItem> list) {
			onAppsLoaded(list);
		}
		
		@Override
		protected void onPreExecute() {
			if(activity.emptyStub != null)
				activity.emptyStub.inflate();

		}
		
	
	}
