/*
 * Icon loader for the WLAN toggle. release records usage and turns Wi-Fi on or off through
 * WifiManager, marking an enable in the factory's wifiToggled field. loadDrawable shows "on" when
 * that mark is set or the radio reports enabled. Because the mark is shared through the factory,
 * it bridges the time before WifiManager reports the new state.
 */
package com.valrebex.adwork.easywork.quicksettings;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.wifi.WifiManager;

import com.valrebex.adwork.easywork.R;
import com.valrebex.adwork.easywork.database.dao.UsageDao;
import com.valrebex.adwork.easywork.model.IconLoader;
import com.valrebex.adwork.easywork.model.LoadableItem;

class WifiToggleListener implements IconLoader {

    WifiToggleListener(ToggleFactory toggles) {
        this.toggles = toggles;
    }

    final ToggleFactory toggles;

    public void prepare(LoadableItem item) {
    }

    public Drawable loadDrawable(LoadableItem item) {
        WifiManager wm = (WifiManager) this.toggles.context.getSystemService(Context.WIFI_SERVICE);
        // The first redraw after enabling shows "on" from the mark even if Wi-Fi is still
        // starting. It then clears the mark, so later redraws depend on isWifiEnabled alone.
        if ((this.toggles.wifiToggled > 0) || (wm.isWifiEnabled()))
        {
            this.toggles.wifiToggled = 0;
            return this.toggles.context.getResources().getDrawable(
                    R.drawable.ic_wifi_on);
        }

        return this.toggles.context.getResources().getDrawable(
                R.drawable.ic_wifi_off);
    }

    public void release(LoadableItem item) {
        new UsageDao().recordUsage(this.toggles.context, "常用功能WLAN点击", "", 2);
        WifiManager wm = (WifiManager) this.toggles.context.getSystemService(Context.WIFI_SERVICE);
        // Turns Wi-Fi on only when it is off and not just switched on. For example, a second press
        // before the radio reports enabled sees wifiToggled 1 and turns it off again.
        if ((this.toggles.wifiToggled <= 0) && (!wm.isWifiEnabled()))
        {
            this.toggles.wifiToggled = 1;
            wm.setWifiEnabled(true);
        }
        else
        {
            this.toggles.wifiToggled = 0;
            wm.setWifiEnabled(false);
        }
    }
}
