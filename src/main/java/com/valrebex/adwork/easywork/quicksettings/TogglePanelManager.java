/*
 * Holds the toggle panel's LoadableItem list and its turn-table button. load turns each tag saved
 * in AppSettings into a toggle through a new ToggleFactory. initTurnTable builds the button whose
 * action broadcasts close_turn_table. addToggle appends a toggle only when its type is not yet
 * present, while load appends without that check.
 */
package com.valrebex.adwork.easywork.quicksettings;

import android.content.Context;

import com.valrebex.adwork.easywork.device.AppSettings;
import com.valrebex.adwork.easywork.model.LoadableItem;
import com.valrebex.adwork.easywork.model.ResourceItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Singleton for the toggle panel. Each item is a LoadableItem whose toggleType names its toggle.
 */
public class TogglePanelManager implements PanelSource {

    private static volatile TogglePanelManager instance;

    private List items;
    private ResourceItem turnTable;

    private TogglePanelManager() {
        items = new ArrayList();
    }

    /**
     * Double-checked locking on the volatile field, so exactly one instance is built even when
     * threads race.
     */
    public static TogglePanelManager getInstance() {
        if (instance == null) {
            synchronized (TogglePanelManager.class) {
                if (instance == null)
                    instance = new TogglePanelManager();
            }
        }
        return instance;
    }

    public void load(Context context) {
        String[] tags = AppSettings.getInstance(context).getTags();

        // Each load builds its own factory, so the toggles made here share a wifiToggled that
        // starts at 0.
        ToggleFactory factory = new ToggleFactory(context);
        if (tags != null) {
            for (String tag : tags)
                this.items.add(factory.createToggle(Integer.parseInt(tag)));
        }
    }

    public void initTurnTable(Context context, String label,
                              int iconResId, int panelType) {
        this.turnTable = new ResourceItem(label, panelType);
        turnTable.icon = context.getResources().getDrawable(iconResId);
        turnTable.setAction(new TogglePanelCloseListener(this, context));
    }

    /**
     * Rejects null and any toggle whose toggleType is already listed, so each type appears at most
     * once. Returns true only when the toggle was added.
     */
    public boolean addToggle(LoadableItem toggle) {
        if (toggle == null) {
            return false;
        }
        Iterator iterator = this.items.iterator();

        while (iterator.hasNext()) {
            LoadableItem item = (LoadableItem) iterator.next();

            // Only the type is compared, so a second toggle of the same kind is refused even if it
            // is a different object.
            if (item.toggleType == toggle.toggleType) {
                return false;
            }

        }

        this.items.add(toggle);
        return true;
    }

    public List getItems() {
        return items;
    }

    @Override
    public ResourceItem getTurnTable() {
        return this.turnTable;
    }
}
