/*
 * On any message, whatever its code, closes the loading dialog, loads images and shows the folder
 * popup, in that order.
 */
package com.valrebex.adwork.easywork;

import android.os.Handler;
import android.os.Message;

class SelectImageHandler extends Handler {

	final SelectImageActivity activity;
	SelectImageHandler(SelectImageActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		activity.loadingDialog.dismiss();
    	activity.loadImages();
    	activity.showFolderPopup();
		
		
	}
	
}
