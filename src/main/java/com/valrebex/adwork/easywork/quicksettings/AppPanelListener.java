/*
 * Action for the app panel's turn-table button; perform does nothing, so tapping that button has
 * no effect.
 */
package com.valrebex.adwork.easywork.quicksettings;

import com.valrebex.adwork.easywork.model.Action;

class AppPanelListener implements Action {
    final AppPanelManager manager;

    AppPanelListener(AppPanelManager manager) {
        this.manager = manager;
    }

    public void perform() {
    }
}
