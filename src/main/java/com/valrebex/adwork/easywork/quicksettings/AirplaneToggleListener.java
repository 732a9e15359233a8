/*
 * Icon loader for the airplane-mode toggle, with all of its state kept in the system
 * AIRPLANE_MODE_ON setting. loadDrawable reads that setting on each call and returns the on icon
 * for 1 or the off icon for any other value. release records a usage event, writes the opposite
 * value, and broadcasts the change.
 */
package com.valrebex.adwork.easywork.quicksettings;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.provider.Settings;

import com.valrebex.adwork.easywork.R;
import com.valrebex.adwork.easywork.database.dao.UsageDao;
import com.valrebex.adwork.easywork.model.IconLoader;
import com.valrebex.adwork.easywork.model.LoadableItem;

class AirplaneToggleListener implements IconLoader {

	AirplaneToggleListener(ToggleFactory toggles)
	{
		this.toggles = toggles;
	}

	final ToggleFactory toggles;

	public void prepare(LoadableItem item) {
	}

	public Drawable loadDrawable(LoadableItem item) {
		if (Settings.System.getInt(this.toggles.context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) == 1)
		{
			return this.toggles.context.getResources().getDrawable(R.drawable.ic_air_on);
		}
		else 
		{
			return this.toggles.context.getResources().getDrawable(R.drawable.ic_air_off);
		}
	}

	public void release(LoadableItem item)
	{
		new UsageDao().recordUsage(this.toggles.context, "常用功能飞行模式点击", "", 2);
		
		// The current value is read before it is written, so flag still holds the old state. A
		// missing setting reads as 0, which counts as off and becomes 1.
		int flag = Settings.System.getInt(
				this.toggles.context.getContentResolver(),
				Settings.System.AIRPLANE_MODE_ON, 0);
		Settings.System.putInt(this.toggles.context
				.getContentResolver(),
				Settings.System.AIRPLANE_MODE_ON, flag == 1 ? 0 : 1);
		Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
		// The extra carries the new state: an old flag of 1 gives false, and 0 gives true.
		intent.putExtra("state", flag != 1);
		try {
			this.toggles.context.sendBroadcast(intent);
		} catch (Exception e) {
			// If the broadcast throws, the airplane-mode settings screen is opened instead so the
			// user can switch it by hand. A failure there is ignored.
			try {
				Intent airplaneIntent = new Intent(
						Settings.ACTION_AIRPLANE_MODE_SETTINGS);
				// NEW_TASK is needed because the stored Context is not necessarily an Activity.
				airplaneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				this.toggles.context.startActivity(airplaneIntent);
			} catch (Exception e2) {
			}
		}
	}
}
