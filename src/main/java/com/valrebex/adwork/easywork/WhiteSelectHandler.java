/*
 * Receives loaded app lists for WhiteSelectActivity: message 0 appends to selectedItems and
 * message 1 to unselectedItems, each followed by an adapter refresh.
 */
package com.valrebex.adwork.easywork;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;

class WhiteSelectHandler extends Handler{

	final WhiteSelectActivity activity;
	WhiteSelectHandler(WhiteSelectActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what){
		case 0:
			// A null or non-ArrayList payload is skipped without a refresh.
			if(msg.obj != null && msg.obj instanceof ArrayList<?>){
				activity.selectedItems.addAll((ArrayList)msg.obj);
				activity.adapter.notifyDataSetChanged();
			}
			break;
		case 1:
			if(msg.obj != null && msg.obj instanceof ArrayList<?>){
				activity.unselectedItems.addAll((ArrayList)msg.obj);
				activity.adapter.notifyDataSetChanged();
			}
			break;
		default:
		break;
		}
		
		// This runs for every message, unknown codes included, so any message hides the empty
		// stub.
		activity.emptyStub.setVisibility(View.INVISIBLE);
	}
	
}
