/*
 * Lets code post a plain message 0 to ask for one more refreshCards pass on the held CardView. The
 * pass runs later on the handler's looper rather than at once.
 */
package com.valrebex.adwork.easywork.widget;

import android.os.Handler;
import android.os.Message;

/**
 * Message 0 rebinds the CardView's slots once more, so items whose state or icon changed shortly
 * after the last rebind (a toggle that has just switched) show it. Other messages are ignored.
 * It is built with the no-argument constructor, so it uses the Looper of the thread that creates
 * the CardView.
 */
class CardHandler extends Handler {

	final CardView cardView;

	CardHandler(CardView cardView) {
		this.cardView = cardView;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			cardView.refreshCards();
		}
	}

}
