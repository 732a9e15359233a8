/*
 * Action for the toggle panel's turn-table button. perform broadcasts close_turn_table through the
 * stored Context. The manager reference is kept, but perform does not read it.
 */
package com.valrebex.adwork.easywork.quicksettings;

import android.content.Context;
import android.content.Intent;

import com.valrebex.adwork.easywork.model.Action;

class TogglePanelCloseListener implements Action {
    private final Context context;
    final TogglePanelManager manager;

    TogglePanelCloseListener(TogglePanelManager manager, Context context) {
        super();
        this.manager = manager;
        this.context = context;
    }

    public void perform() {
        this.context.sendBroadcast(new Intent("close_turn_table"));
    }
}
