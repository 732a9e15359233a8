/*
 * A contact shown as an item, with a phone number, a photo, a sort letter and an enabled flag.
 * loadPhoto first tries the icon IconStorage keeps for the number. Only if that gives no bitmap
 * does it query the contacts provider for the photo of the first matching contact, falling back to
 * a given drawable resource. Sort letter and enabled are plain fields set by callers.
 */
package com.valrebex.adwork.easywork.model;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.ContactsContract.Contacts;

import com.valrebex.adwork.easywork.device.IconStorage;

import java.io.InputStream;

public class ContactItem extends Item {
	public String phoneNumber;
	public Drawable icon;
	private String sortLetter;
	private boolean enabled=true;

	public ContactItem(String name,String phoneNumber) {
		super(name);
		this.phoneNumber=phoneNumber;
	}

	// Looks up the contact photo for the number, falling back to the given resource.
	private static Drawable queryPhoto(Context context, String phone,
			int defaultResId) {
		Cursor cursor = null;
		Bitmap img = null;
		try {
			Uri uri = Uri.parse("content://com.android.contacts/data/phones/filter/" + phone);
			// A null cursor throws at getCount below and is handled by the catch, which leads to
			// the default drawable.
			cursor = context.getContentResolver().query(uri, null, null, null,null);
			if (cursor.getCount() > 0) {
				// Only the first matching row is used when several contacts share the number.
				cursor.moveToFirst();
				Long contactID = cursor.getLong(cursor.getColumnIndex("contact_id"));
				Uri photoUri = ContentUris.withAppendedId(Contacts.CONTENT_URI, contactID);
				// The stream is closed by try-with-resources even if decoding fails.
				try (InputStream input = Contacts.openContactPhotoInputStream(context.getContentResolver(), photoUri)) {
					img = BitmapFactory.decodeStream(input);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		// Any failure above leaves img null, so the caller always gets a drawable from
		// defaultResId or the photo.
		return img != null ? new BitmapDrawable(context.getResources(), img)
				: context.getResources().getDrawable(defaultResId);
	}
	
	@Override
	public Drawable getIcon() {
		return icon;
	}
	
	public void loadPhoto(Context context, String phone,
			int defaultResId){
		Bitmap img=IconStorage.loadIcon(phone, context);
	    if(img!=null)
			this.icon=new BitmapDrawable(
					context.getResources(), img);
		else {
			this.icon = queryPhoto(context, phone,defaultResId);
		}
	}
	
	public void setSortLetter(String letter){
		this.sortLetter=letter;
	}
	
	public void setEnabled(boolean enabled){
		this.enabled=enabled;
	}
	
	public boolean isEnabled(){
		return this.enabled;
	}

	public String getSortLetter(){
		return this.sortLetter;
	}

}
