/*
 * Finishes WhiteSelectActivity when the close view is clicked, with no saving or logging.
 */
package com.valrebex.adwork.easywork;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

	final WhiteSelectActivity activity;
	CloseClickListener(WhiteSelectActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
		
		activity.finish();
	}

	
}
