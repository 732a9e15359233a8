/*
 * When the completion animation ends, queues message 80 on CleanUpActivity's handler one second
 * later and shows a short toast.
 */
package com.valrebex.adwork.easywork;

import android.view.Gravity;
import android.view.animation.Animation;
import android.widget.Toast;

class CleanCompleteAnimationListener implements Animation.AnimationListener {

	final CleanUpActivity activity;
	CleanCompleteAnimationListener(CleanUpActivity activity){
		this.activity = activity;
	}
	@Override
	public void onAnimationEnd(Animation animation) {
		
		activity.handler.sendEmptyMessageDelayed(80,1000);
		Toast toast=Toast.makeText(activity.context, "加速完成", Toast.LENGTH_SHORT);
		// Gravity CENTER with zero offsets places the toast in the middle of the screen.
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
		
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}

	
}
