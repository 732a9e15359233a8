/*
 * Handles item clicks on the tools grid by position and refreshes toolsAdapter after each one.
 */
package com.valrebex.adwork.easywork;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

/**
 * Toggles a tool in or out of toolsAdapter.favorites, capping the selection at 7 entries.
 */
class FrequentToggleListener implements AdapterView.OnItemClickListener {

	final TransparentActivity activity;
	FrequentToggleListener(TransparentActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		if(activity.toolsAdapter.favorites.contains(position)){
			// Integer.valueOf makes remove drop the matching value; remove(int) would remove by
			// index instead.
			activity.toolsAdapter.favorites.remove(Integer.valueOf(position));
		}else {

			// With 7 entries already, size is 7 > 6, so an eighth is refused with a toast.
			if(activity.toolsAdapter.favorites.size() > 6){
				Toast.makeText(activity.getApplicationContext(), "最多添加7个常用功能哦！",Toast.LENGTH_SHORT).show();
			}else{
				activity.toolsAdapter.favorites.add(position);
				
			}
			
		}
		activity.toolsAdapter.notifyDataSetChanged();

	}

	
}
