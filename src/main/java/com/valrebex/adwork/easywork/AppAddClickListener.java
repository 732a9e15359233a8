/*
 * Replaces the saved frequently-used app list with the apps chosen in TransparentActivity, logs
 * the count and the chosen items through UsageDao, then closes the app dialog.
 */
package com.valrebex.adwork.easywork;

import android.view.View;

import com.valrebex.adwork.easywork.database.dao.UsageDao;
import com.valrebex.adwork.easywork.model.AppItem;

import java.util.List;

class AppAddClickListener implements View.OnClickListener {

	final TransparentActivity activity;
	AppAddClickListener(TransparentActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
	
		//保存选择的常用应用
		List<AppItem> savedApps = activity.appRepository.getItems();

		// The list from getItems is changed in place and emptied first, so confirming with no
		// selection leaves it empty.
		savedApps.clear();
		if(activity.selectedApps != null && activity.selectedApps.size() > 0){
			new UsageDao().recordUsage(activity.getApplicationContext(),"APP添加数量",activity.selectedApps.size()+"",2);
			StringBuilder sb = new StringBuilder();
			for(AppItem ai : (List<AppItem>) activity.selectedApps){
				sb.append(ai.toString()).append(",");
			}
			// The join leaves a trailing comma that substring drops: items a and b build "a,b,"
			// and log "a,b".
			new UsageDao().recordUsage(activity.getApplicationContext(),"常用应用添加完成AN",sb.substring(0,sb.length()-1),2);
			savedApps.addAll(activity.selectedApps);
		}else{
			new UsageDao().recordUsage(activity.getApplicationContext(),"常用应用添加完成AN","",2);

		}
		
		
		
		if(activity.appDialog != null){
			activity.appDialog.dismiss();
		}
		
	}

	

	
}
