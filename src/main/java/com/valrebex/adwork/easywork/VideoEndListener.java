/*
 * When the GIF animation completes, stops the drawable and sends message 10086 to HelpActivity's
 * handler 1.5 seconds later.
 */
package com.valrebex.adwork.easywork;

import pl.droidsonroids.gif.AnimationListener;

class VideoEndListener implements AnimationListener {

	final HelpActivity activity;
	VideoEndListener(HelpActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onAnimationCompleted(int loopNumber) {
		activity.gifDrawable.stop();
		activity.handler.sendEmptyMessageDelayed(10086, 1500);
	}

	
}
