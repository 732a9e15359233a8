/*
 * Common view of a panel: its list of items and its turn-table button.
 */
package com.valrebex.adwork.easywork.quicksettings;

import com.valrebex.adwork.easywork.model.ResourceItem;

import java.util.List;

public abstract interface PanelSource {
     List getItems();

    ResourceItem getTurnTable();
}
