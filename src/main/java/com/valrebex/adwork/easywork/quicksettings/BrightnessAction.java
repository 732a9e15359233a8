/*
 * Screen brightness quick toggle. prepare maps brightness modes 0 to 3 to icons in the item's
 * cache, loadDrawable shows the icon for the host's current mode, and release logs the tap and
 * moves to the next mode.
 */
package com.valrebex.adwork.easywork.quicksettings;

import android.graphics.drawable.Drawable;

import com.valrebex.adwork.easywork.R;
import com.valrebex.adwork.easywork.database.dao.UsageDao;
import com.valrebex.adwork.easywork.model.IconLoader;
import com.valrebex.adwork.easywork.model.LoadableItem;

class BrightnessAction implements IconLoader {
	final ToggleFactory host;

	BrightnessAction(ToggleFactory host) {
		this.host = host;
	}

	@Override
	public void prepare(LoadableItem item) {
		// 亮度模式 -> 图标
		item.cache.put(0, R.drawable.ic_screen_0);
		item.cache.put(1, R.drawable.ic_screen_1);
		item.cache.put(2, R.drawable.ic_screen_2);
		item.cache.put(3, R.drawable.ic_screen_3);
	}

	@Override
	public Drawable loadDrawable(LoadableItem item) {

		return this.host.context.getResources().getDrawable(
				(Integer) item.cache.get(this.host.getBrightnessMode()));
	}

	@Override
	public void release(LoadableItem item) {
		new UsageDao().recordUsage(host.context,
				"\u5e38\u7528\u529f\u80fd\u5c4f\u5e55\u4eae\u5ea6\u70b9\u51fb", "", 2);
		int brightness_level = this.host.getBrightnessMode();
		// Cycles 0 to 1 to 2 to 3 and back to 0; mode 3 gives (3 + 1) % 4 = 0.
		brightness_level = (brightness_level + 1) % 4;
		this.host.setBrightness(brightness_level);
	}
}
