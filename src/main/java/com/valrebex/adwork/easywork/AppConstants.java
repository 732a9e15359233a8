/*
 * Holds time spans in milliseconds (60000, 3600000 and 86400000, all within int range) and the
 * content URI for phone contact data.
 */
package com.valrebex.adwork.easywork;

import android.net.Uri;

public class AppConstants {

	public static int MINUTE_MILLIS = 1*60*1000;
	public static int HOUR_MILLIS = 60*MINUTE_MILLIS;
	public static int DAY_MILLIS = 24*HOUR_MILLIS;

	public static final Uri PHONE_CONTACTS_URI = Uri.parse("content://com.android.contacts/data/phones");
	
}
