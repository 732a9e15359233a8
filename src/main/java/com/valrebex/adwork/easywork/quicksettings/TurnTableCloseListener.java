/*
 * Action for the contact panel's turn-table button. perform broadcasts close_turn_table through
 * the stored Context, and the PanelManager reference is not read.
 */
package com.valrebex.adwork.easywork.quicksettings;

import android.content.Context;
import android.content.Intent;

import com.valrebex.adwork.easywork.model.Action;

class TurnTableCloseListener implements Action {
    private final Context context;
    final PanelManager manager;

    TurnTableCloseListener(PanelManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    public void perform() {
        this.context.sendBroadcast(new Intent("close_turn_table"));
    }
}
