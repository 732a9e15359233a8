/*
 * Bluetooth quick toggle for ToggleFactory. loadDrawable picks the off or on icon from the adapter
 * state and the host's bluetoothEnabling flag. release logs the tap through UsageDao, then
 * disables an enabled adapter or enables a disabled one; prepare does nothing.
 */
package com.valrebex.adwork.easywork.quicksettings;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.valrebex.adwork.easywork.R;
import com.valrebex.adwork.easywork.database.dao.UsageDao;
import com.valrebex.adwork.easywork.model.IconLoader;
import com.valrebex.adwork.easywork.model.LoadableItem;

class BluetoothAction implements IconLoader {
	final ToggleFactory host;

	BluetoothAction(ToggleFactory host) {
		this.host = host;
	}

	@Override
	public void prepare(LoadableItem item) {
	}

	@Override
	public Drawable loadDrawable(LoadableItem item) {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		Drawable drawable = null;
		// bluetoothEnabling is set while enabling is in progress, so the "on" icon shows before the adapter
		// reports enabled. Any load that reaches the else branch clears it.
		if (!adapter.isEnabled() && !this.host.bluetoothEnabling) {
			drawable = this.host.context.getResources().getDrawable(
					R.drawable.ic_blue_off);
		} else {
			this.host.bluetoothEnabling = false;
			drawable = this.host.context.getResources().getDrawable(
					R.drawable.ic_blue_on);
		}
		return drawable;
	}

	@Override
	public void release(LoadableItem item) {
		// Logs the tap before switching, so it is recorded even if the switch fails.
		new UsageDao().recordUsage(this.host.context,
				"\u5e38\u7528\u529f\u80fd\u84dd\u7259\u70b9\u51fb", "", 2);
		try {
			BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
			if (adapter.isEnabled()) {
				adapter.disable();
			} else {
				// Set before enable() so the next icon load shows the on icon while the adapter is
				// still starting.
				this.host.bluetoothEnabling = true;
				adapter.enable();
			}
		} catch (Exception e) {
			Intent intent = new Intent(
					android.provider.Settings.ACTION_BLUETOOTH_SETTINGS);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			this.host.context.startActivity(intent);
		}
	}

}
