/*
 * Background thread that loads each contact's photo in turn, with the default avatar resource as
 * fallback. After every photo it posts message 7 to the activity's uiHandler so the contact list
 * can redraw.
 */
package com.valrebex.adwork.easywork;

import com.valrebex.adwork.easywork.model.ContactItem;

import java.util.List;

class ContactIconThread extends Thread {
	final TransparentHandler handler;

	ContactIconThread(TransparentHandler handler) {
		this.handler = handler;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void run() {
		for (ContactItem item : (List<ContactItem>) handler.activity.allContacts) {
			item.loadPhoto(handler.activity.getApplicationContext(), item.phoneNumber, R.drawable.default_avatar);
			handler.activity.uiHandler
					.sendEmptyMessage(7);
		}
	}
}
