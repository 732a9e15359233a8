/*
 * Logs whether the select-for-me action came from the desktop or the main screen, moves the
 * matching apps, then refreshes the adapter.
 */
package com.valrebex.adwork.easywork;

import android.view.View;

import com.valrebex.adwork.easywork.database.dao.UsageDao;
import com.valrebex.adwork.easywork.model.AppItem;

import java.util.List;

/**
 * Moves every listed app whose package is in defaultNames into the selected list and marks it
 * selected.
 */
class ConfirmSelectClickListener implements View.OnClickListener {

	final WhiteSelectActivity activity;
	ConfirmSelectClickListener(WhiteSelectActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
		
		if(activity.fromDesktop){
			new UsageDao().recordUsage(activity.getApplicationContext(),"桌面设置一键加速帮我选择AN","",2);
		}else{
			new UsageDao().recordUsage(activity.getApplicationContext(),"主界面设置一键加速帮我选择AN","",2);

		}
		
	
		// Matches are only collected here; removing from unselectedItems inside this loop would
		// throw ConcurrentModificationException, so removal waits for the second pass.
		for(AppItem item : (List<AppItem>) activity.unselectedItems){
			if(activity.defaultNames.contains(item.packageName)){
				activity.selectedItems.add(item);
				activity.selectedNames.add(item.packageName);
			}
		}	
		
		for(AppItem item : (List<AppItem>) activity.selectedItems){
			// contains and remove match items with equals, so each moved item is dropped from the
			// unselected list.
			if(activity.unselectedItems.contains(item)){
				activity.unselectedItems.remove(item);
			}
		}	
		activity.adapter.notifyDataSetChanged();
	}

	
}
