/*
 * Click handler that dismisses the setting activity's dialog when it exists and is showing;
 * otherwise the click does nothing.
 */
package com.valrebex.adwork.easywork;

import android.view.View;

class DismissPopupClickListener implements View.OnClickListener{
	final SettingActivity activity;
	
	DismissPopupClickListener(SettingActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if(activity.dialog != null && activity.dialog.isShowing()){
			activity.dialog.dismiss();
		}
	}
}
