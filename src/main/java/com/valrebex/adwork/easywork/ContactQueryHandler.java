/*
 * Receives the async contacts query result, turns each cursor row into a ContactItem and sends the
 * list to TransparentActivity's uiHandler as message 2.
 */
package com.valrebex.adwork.easywork;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Message;

import com.valrebex.adwork.easywork.model.ContactItem;

import java.util.ArrayList;
import java.util.List;

class ContactQueryHandler extends AsyncQueryHandler{

	final TransparentActivity activity;
	
	public ContactQueryHandler(TransparentActivity activity,ContentResolver contentResolver) {
		super(contentResolver);
		this.activity = activity;
	}
	@Override
	protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
		List<ContactItem> contacts = new ArrayList<ContactItem>();

		// A null or empty cursor ends here and no message is sent.
		if(cursor ==null ||cursor.getCount()<=0){
			if(cursor != null) cursor.close();
			return;
		}
		cursor.moveToFirst();
		for(int i=0;i<cursor.getCount();i++){
			cursor.moveToPosition(i);
			// Column 1 is read as the name and column 2 as the number, so the query's projection
			// must keep that order.
			String name = cursor.getString(1);
			String number = cursor.getString(2);
			// A leading "+86" is cut off, so a number starting with "+86" keeps only the digits
			// after it.
			if(number.startsWith("+86")){
				number = number.substring(3);
			}
			contacts.add(new ContactItem(name,number));
		}
		cursor.close();
		
		if(contacts != null && contacts.size() > 0){
			Message msg = Message.obtain();
			msg.what = 2;
			msg.obj = contacts;
			activity.uiHandler.sendMessage(msg);
		}
	}
	
	
}
