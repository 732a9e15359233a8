/*
 * Handles an update-check result. Status 0 shows the library's update dialog and records today's
 * day of year through AppSettings; other statuses do nothing.
 */
package com.valrebex.adwork.easywork.device;

import android.content.Context;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import java.util.Calendar;

class UpdateCheckListener implements UmengUpdateListener {
	private final Context context;

	UpdateCheckListener(Context context) {
		this.context = context;
	}

	@Override
	public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
		switch (updateStatus) {
		case 0: // has update
			UmengUpdateAgent.showUpdateDialog(this.context, updateInfo);
			// Only the day of year is stored, so the same day number in a later year reads as
			// equal.
			AppSettings.getInstance(context).setUpdateCheckDay(Calendar.getInstance().get(Calendar.DAY_OF_YEAR));   // 记录已检查日期
			break;
		default:
			break;
		}
	}
}
