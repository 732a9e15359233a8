/*
 * Opens the folder popup directly below the folder button using the popup animation style, then
 * dims the activity window to alpha 0.3. SelectImageDismissListener restores the alpha to 1.
 */
package com.valrebex.adwork.easywork;

import android.view.View;
import android.view.WindowManager;

class ShowPopupClickListener implements View.OnClickListener{
	final SelectImageActivity activity;
	
	ShowPopupClickListener(SelectImageActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.folderPopup.setAnimationStyle(R.style.popupAnimation);
		activity.folderPopup.showAsDropDown(activity.folderButton, 0, 0);
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.alpha = 0.3f;
		activity.getWindow().setAttributes(lp);
	}
}
