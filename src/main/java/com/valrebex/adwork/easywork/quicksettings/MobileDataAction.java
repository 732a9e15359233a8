/*
 * Mobile data quick toggle. The icon follows host.isMobileDataEnabled, and release logs the tap
 * and sets data to the opposite of its current state; prepare does nothing.
 */
package com.valrebex.adwork.easywork.quicksettings;

import android.graphics.drawable.Drawable;

import com.valrebex.adwork.easywork.R;
import com.valrebex.adwork.easywork.database.dao.UsageDao;
import com.valrebex.adwork.easywork.model.IconLoader;
import com.valrebex.adwork.easywork.model.LoadableItem;

class MobileDataAction implements IconLoader {
	final ToggleFactory host;

	MobileDataAction(ToggleFactory host) {
		this.host = host;
	}

	@Override
	public void prepare(LoadableItem item) {

	}

	@Override
	public Drawable loadDrawable(LoadableItem item) {
		return this.host.isMobileDataEnabled() ? this.host.context
				.getResources().getDrawable(R.drawable.ic_mobile_on)
				: this.host.context.getResources().getDrawable(
						R.drawable.ic_mobile_off);
	}

	@Override
	public void release(LoadableItem item) {
		new UsageDao().recordUsage(host.context,
				"\u5e38\u7528\u529f\u80fd\u79fb\u52a8\u6570\u636e\u70b9\u51fb",
				"", 2);
		// Reads the current state at tap time, so the item never keeps its own copy of the state.
		this.host.setMobileData(!this.host.isMobileDataEnabled());
	}

}
