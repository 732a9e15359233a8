/*
 * Shortcut to the app's settings screen. It always shows the same icon, and release logs the tap,
 * opens SettingActivity as a new task and then sends a "close_turn_table" broadcast; prepare does
 * nothing.
 */
package com.valrebex.adwork.easywork.quicksettings;

import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.valrebex.adwork.easywork.R;
import com.valrebex.adwork.easywork.SettingActivity;
import com.valrebex.adwork.easywork.database.dao.UsageDao;
import com.valrebex.adwork.easywork.model.IconLoader;
import com.valrebex.adwork.easywork.model.LoadableItem;

class TurnTableSettingsAction implements IconLoader {
	final ToggleFactory host;

	TurnTableSettingsAction(ToggleFactory host) {
		this.host = host;
	}

	@Override
	public void prepare(LoadableItem item) {

	}

	@Override
	public Drawable loadDrawable(LoadableItem item) {
		return this.host.context.getResources().getDrawable(
				R.drawable.ic_set_on);
	}

	@Override
	public void release(LoadableItem item) {
		new UsageDao().recordUsage(host.context,
				"\u5e38\u7528\u529f\u80fd\u679c\u7f50\u8bbe\u7f6e\u70b9\u51fb", "", 2);
		Intent intent = new Intent(this.host.context, SettingActivity.class);
		// NEW_TASK lets startActivity work when host.context is not an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		this.host.context.startActivity(intent);
		// Sent only after the start request, as an implicit broadcast that carries just the action
		// string.
		this.host.context.sendBroadcast(new Intent("close_turn_table"));
	}

}
