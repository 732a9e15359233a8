/*
 * Hides TransparentActivity's letter hint view entirely (GONE, taking no layout space) when run.
 */
package com.valrebex.adwork.easywork;

import android.view.View;

class HideTipRunnable implements Runnable {

	final TransparentActivity activity;
	HideTipRunnable(TransparentActivity activity){
		this.activity = activity;
	}
	@Override
	public void run() {
		activity.letterHintView.setVisibility(View.GONE);
	}

	
}
