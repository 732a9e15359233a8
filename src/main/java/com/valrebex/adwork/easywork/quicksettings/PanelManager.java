/*
 * Singleton for the contact panel. It holds ContactItem entries and a turn-table ResourceItem
 * whose action broadcasts close_turn_table. load takes the contact list from AppSettings, and save
 * writes each contact back as a name,phone pair separated by ';'.
 */
package com.valrebex.adwork.easywork.quicksettings;

import android.content.Context;

import com.valrebex.adwork.easywork.device.AppSettings;
import com.valrebex.adwork.easywork.model.ContactItem;
import com.valrebex.adwork.easywork.model.ResourceItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PanelManager implements PanelSource {

    private static volatile PanelManager instance;

    private List items;
    private ResourceItem turnTable;

    private PanelManager() {
        items = new ArrayList();

    }

    public static PanelManager getInstance() {
        if (instance == null) {
            synchronized (PanelManager.class) {
                if (instance == null)
                    instance = new PanelManager();
            }
        }
        return instance;
    }

    /**
     * The stored list replaces the current one only when it is non-null and non-empty, so an empty
     * store leaves the in-memory list as it is.
     */
    public void load(Context context) {
        List items = AppSettings.getInstance(context).loadContacts(context);
        if (items != null && items.size() > 0)
            this.items = items;
    }

    public void initTurnTable(Context context, String label,
                              int iconResId, int panelType)
    {
        turnTable = new ResourceItem(label, panelType);
        turnTable.icon = context.getResources().getDrawable(iconResId);
        // The close listener keeps the Context it is given here and uses it for its broadcast on
        // every tap.
        turnTable.setAction(new TurnTableCloseListener(this, context));
    }

    public List getItems() {
        return items;
    }

    public void save(Context context) {
        // An empty list still writes the empty string, which clears the stored contacts.
        if (items == null)
            return;
        StringBuilder sb = new StringBuilder();
        Iterator iterator = this.items.iterator();

        while (iterator.hasNext()) {
            ContactItem contact = (ContactItem) iterator.next();

            // Pairs are saved as "name,phoneNumber;". Two contacts give "a,A;b,B" once the
            // trailing ';' is dropped.
            sb.append(contact.name).append(',');
            sb.append(contact.phoneNumber).append(';');
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }

        AppSettings.getInstance(context).setContacts(sb.toString());
    }

    public ResourceItem getTurnTable() {
        return turnTable;
    }
}
