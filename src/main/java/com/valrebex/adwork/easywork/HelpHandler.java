/*
 * Handles only message 10086: shows tipLayout and logs that the replay tip appeared, labelled by
 * whether HelpActivity was opened from the desktop.
 */
package com.valrebex.adwork.easywork;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class HelpHandler extends Handler {
	final HelpActivity activity;
	HelpHandler(HelpActivity activity){
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		
		// Any other message code is ignored.
		if(msg.what == 10086){
			activity.tipLayout.setVisibility(View.VISIBLE);
			if(activity.fromDesktop){
				activity.stats.recordUsage(activity.getApplicationContext(), "桌面设置视频教程再看一次出现次数","",0);
			}else{
				activity.stats.recordUsage(activity.getApplicationContext(), "主界面设置视频教程再看一次出现次数","",0);
			}

		}
	}
	
	
}
