/*
 * On the guide's start button, logs two usage events, starts TouchListenerService, plays
 * enterAnimation on guideImage, shows guideLayout and starts UserService.
 */
package com.valrebex.adwork.easywork;

import android.content.Intent;
import android.view.View;

import com.valrebex.adwork.easywork.service.UserService;

class GuideStartClickListener implements View.OnClickListener {

	final FirstLaunchActivity activity;
	GuideStartClickListener(FirstLaunchActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
		
		activity.stats.recordUsage(activity.getApplicationContext(), "引导页马上体验AN","",2);
		
		// The last argument is 0 here and 2 in the first call, so the two events are recorded with
		// different values.
		activity.stats.recordUsage(activity.getApplicationContext(), "引导页滑出浮层JM", "",0);
		
		activity.startService(new Intent(activity,TouchListenerService.class));
		
		activity.guideImage.startAnimation(activity.enterAnimation);
		activity.guideLayout.setVisibility(View.VISIBLE);

		
		activity.startService(new Intent(activity, UserService.class));


	}

	

	

	
}
