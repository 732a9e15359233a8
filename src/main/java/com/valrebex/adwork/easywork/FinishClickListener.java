/*
 * Click handler that closes the image selection activity by calling finish on it.
 */
package com.valrebex.adwork.easywork;

import android.view.View;

class FinishClickListener implements View.OnClickListener{
	final SelectImageActivity activity;
	
	FinishClickListener(SelectImageActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
