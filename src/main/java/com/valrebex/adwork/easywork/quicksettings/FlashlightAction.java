/*
 * Flashlight quick toggle. The icon follows host.isFlashlightOn at each load, and release logs the
 * tap and asks the host to toggle the light; prepare does nothing.
 */
package com.valrebex.adwork.easywork.quicksettings;

import android.graphics.drawable.Drawable;

import com.valrebex.adwork.easywork.R;
import com.valrebex.adwork.easywork.database.dao.UsageDao;
import com.valrebex.adwork.easywork.model.IconLoader;
import com.valrebex.adwork.easywork.model.LoadableItem;

class FlashlightAction implements IconLoader {
	final ToggleFactory host;

	FlashlightAction(ToggleFactory host) {
		this.host = host;
	}

	@Override
	public void prepare(LoadableItem item) {
	}

	@Override
	public Drawable loadDrawable(LoadableItem item) {
		// Queries the host on each load, so the icon changes only when the item is reloaded after
		// a toggle.
		return this.host.isFlashlightOn() ? this.host.context.getResources()
				.getDrawable(R.drawable.ic_light_on)
				: this.host.context.getResources().getDrawable(
						R.drawable.ic_light_off);
	}

	@Override
	public void release(LoadableItem item) {
		new UsageDao().recordUsage(this.host.context,
				"\u5e38\u7528\u529f\u80fd\u624b\u7535\u7b52\u70b9\u51fb", "", 2);
		this.host.toggleFlashlight();
	}

}
