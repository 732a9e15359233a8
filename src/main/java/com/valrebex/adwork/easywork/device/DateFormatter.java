/*
 * Formats epoch milliseconds as an eight-digit yyyyMMdd string in the default time zone, building
 * a new formatter on each call.
 */
package com.valrebex.adwork.easywork.device;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatter { // 将日期格式化为yyyyMMdd
	public static String formatDate(long date) {
		Date dt = new Date(date);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		return sdf.format(dt);
	}
}
