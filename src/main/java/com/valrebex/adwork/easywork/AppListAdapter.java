/*
 * Renders WhiteSelectActivity's app list as one row per app, with selectedItems shown first and
 * unselectedItems after them. Each row shows icon and name, a mark for packages in defaultNames
 * and an action icon for packages in selectedNames. Row views are reused through ViewHolder tags.
 */
package com.valrebex.adwork.easywork;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrebex.adwork.easywork.model.AppItem;

class AppListAdapter extends BaseAdapter{

	final WhiteSelectActivity activity;
	AppListAdapter(WhiteSelectActivity activity){
		this.activity = activity;
	}
	@Override
	public int getCount() {

		// The count is the sum of both lists; a null list adds nothing.
		int count = 0;
		if(activity.selectedItems != null)
			count += activity.selectedItems.size();
		if(activity.unselectedItems != null)
			count += activity.unselectedItems.size();
		return count;
	}

	@Override
	public Object getItem(int position) {
		
		return null;
	}

	@Override
	public long getItemId(int position) {
	
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		ViewHolder holder ;
		// A row is inflated only when no recycled view is passed; otherwise the holder in its tag
		// is reused, so the font and color set here stay on the recycled row.
		if(view == null){
			view = activity.getLayoutInflater().inflate(R.layout.adapter_app_setting, parent,false);
			holder = new ViewHolder(this);
			holder.nameView = (TextView) view.findViewById(R.id.adapter_app_setting_name);
			holder.nameView.setTextColor(0xFF757679);
			holder.selectedView = (TextView) view.findViewById(R.id.adapter_app_setting_selected);
			holder.iconView = (ImageView) view.findViewById(R.id.adapter_app_setting_icon);
			holder.actionView = (ImageView) view.findViewById(R.id.adapter_app_setting_action);
			holder.nameView.setTypeface(activity.typeface);
			holder.selectedView.setTypeface(activity.typeface);

			
			view.setTag(holder);
		}else{
			holder = (ViewHolder) view.getTag();
		}
		
		AppItem app;
		// Positions run across both lists: with 3 selected items, position 4 reads unselectedItems
		// index 1. Both lists must be non-null here.
		if(position<activity.selectedItems.size()){
			app = (AppItem) activity.selectedItems.get(position);
		}else{
			app = (AppItem) activity.unselectedItems.get(position - activity.selectedItems.size());

		}
		
		/*
		 * 标记已保存的应用
		 */
		if(activity.defaultNames!= null && activity.defaultNames.contains(app.packageName)){
			holder.selectedView.setVisibility(View.VISIBLE);
		}else{
			holder.selectedView.setVisibility(View.INVISIBLE);
		}

		
		// loadAppInfo runs on every bind, before the icon is read.
		app.loadAppInfo(activity.getApplicationContext());
		holder.iconView.setImageDrawable(app.getIcon());
		holder.nameView.setText(app.name);
		holder.actionView.setVisibility(View.VISIBLE);
				
		// The action icon follows selectedNames, while the mark above follows defaultNames; the two
		// sets can differ.
		if(activity.selectedNames!= null && activity.selectedNames.contains(app.packageName)){
			holder.actionView.setImageResource(R.drawable.icon_wechat_small_select);
		}else{
			holder.actionView.setImageResource(R.drawable.icon_wechat_small_select_not);
		}

		return view;
		
		
	}

	

	
}
