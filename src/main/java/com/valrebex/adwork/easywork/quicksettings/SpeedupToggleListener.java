/*
 * Icon loader for the speedup toggle. The icon is always ic_acc_on, whatever the state. release
 * broadcasts the speedup_backgroud action for whichever receiver listens for it, and unlike the
 * other toggles it records no usage.
 */
package com.valrebex.adwork.easywork.quicksettings;

import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.valrebex.adwork.easywork.R;
import com.valrebex.adwork.easywork.model.IconLoader;
import com.valrebex.adwork.easywork.model.LoadableItem;

class SpeedupToggleListener implements IconLoader {

    SpeedupToggleListener(ToggleFactory toggles) {
        this.toggles = toggles;
    }

    final ToggleFactory toggles;

    public void prepare(LoadableItem item) {
    }

    public Drawable loadDrawable(LoadableItem item) {
        return this.toggles.context.getResources().getDrawable(R.drawable.ic_acc_on);
    }

    public void release(LoadableItem item) {
        this.toggles.context.sendBroadcast(new Intent("speedup_backgroud"));
    }
}
