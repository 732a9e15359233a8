/*
 * Reacts to changes in the phone contacts provider by pruning the service's contact source. It
 * reads every current phone number, sorted by sort key, and strips a leading +86. It then removes
 * any stored contact whose number is no longer present and refreshes the roller's cards. Only
 * removal happens here: numbers new to the provider are not added. Change callbacks arrive through
 * the handler given to the constructor.
 */
package com.valrebex.adwork.easywork;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.valrebex.adwork.easywork.model.ContactItem;

import java.util.ArrayList;
import java.util.List;

class ContactsObserver extends ContentObserver {
	final TouchListenerService service;
	Handler handler;
	Context context;

	public ContactsObserver(TouchListenerService service, Context context,
			Handler handler) {
		super(handler);
		this.service = service;
		this.handler = handler;
		this.context = context;
	}

	public void refreshContacts() {
		try {
			Cursor cursor = context.getContentResolver().query(
					AppConstants.PHONE_CONTACTS_URI,
					new String[] { Phone._ID, Phone.DISPLAY_NAME,
							Phone.NUMBER, Phone.SORT_KEY_PRIMARY }, null, null,
					"sort_key COLLATE LOCALIZED asc");
			if (cursor != null && cursor.getCount() > 0) {
				List<String> phoneNumberList = new ArrayList<String>();
				cursor.moveToFirst();
				for (int i = 0; i < cursor.getCount(); i++) {
					cursor.moveToPosition(i);
					String phoneNumber = cursor.getString(2);// 取得电话号码
					// Dropping the prefix makes +8613800000000 compare as 13800000000 against
					// stored numbers.
					if (phoneNumber.startsWith("+86")) {
						phoneNumber = phoneNumber.substring(3);
					}
					phoneNumberList.add(phoneNumber);
				}

				// 移除通讯录中已不存在的联系人
				List<ContactItem> contacts = service.contactSource.getItems();
				for (int i = 0; i < contacts.size(); i++) {
					ContactItem contact = contacts.get(i);
					if (!phoneNumberList.contains(contact.phoneNumber)) {
						contacts.remove(contact);
						// Step back after a removal so the element that shifted into slot i is
						// still checked.
						i--;
					}
				}
				service.roller.refreshCards();
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onChange(boolean selfChange) {
		refreshContacts();
		super.onChange(selfChange);
	}
}
