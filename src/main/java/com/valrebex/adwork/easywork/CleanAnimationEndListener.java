/*
 * Posts message 17 to CleanUpActivity's handler when the animation ends; start and repeat are
 * ignored.
 */
package com.valrebex.adwork.easywork;

import android.view.animation.Animation;

class CleanAnimationEndListener implements Animation.AnimationListener {

	final CleanUpActivity activity;
	CleanAnimationEndListener(CleanUpActivity activity){
		this.activity = activity; 
	}
	@Override
	public void onAnimationEnd(Animation animation) {
		
		activity.handler.sendEmptyMessage(17);

	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}

	

	
}
