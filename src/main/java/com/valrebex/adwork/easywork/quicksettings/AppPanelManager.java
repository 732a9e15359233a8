/*
 * Process-wide singleton for the app panel. It holds a list of AppItem entries and a ResourceItem
 * used as the panel's turn-table button. load turns the package names saved in AppSettings into
 * AppItems for the installed packages. save writes the installed ones back as a comma-separated
 * string, and remove drops one entry by package name. Every caller of getInstance shares the same
 * list. load appends to whatever the list already holds.
 */
package com.valrebex.adwork.easywork.quicksettings;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.valrebex.adwork.easywork.device.AppInfoUtils;
import com.valrebex.adwork.easywork.device.AppSettings;
import com.valrebex.adwork.easywork.model.AppItem;
import com.valrebex.adwork.easywork.model.ResourceItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AppPanelManager implements PanelSource {

    private static volatile AppPanelManager instance;

    private List items;
    private ResourceItem turnTable;

    private AppPanelManager() {
        items = new ArrayList();

    }

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance, and the second check inside the lock stops two threads from each creating one.
     */
    public static AppPanelManager getInstance() {
        if (instance == null) {
            synchronized (AppPanelManager.class) {
                if (instance == null)
                    instance = new AppPanelManager();
            }
        }
        return instance;
    }

    /**
     * Packages that are no longer installed are skipped, so they drop out of the saved string. For
     * example, items a, b and c with b uninstalled are saved as "a,c".
     */
    public void save(Context context) {
        if (items == null)
            return;
        StringBuilder sb = new StringBuilder();
        Iterator iterator = this.items.iterator();

        while (iterator.hasNext()) {
            AppItem app = (AppItem) iterator.next();

            if (!AppInfoUtils.isAppInstalled(context, app.packageName))
                continue;
            sb.append(app.packageName).append(',');
        }
        // Drops the trailing comma. An empty or fully uninstalled list stores the empty string.
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }

        AppSettings.getInstance(context).setNames(sb.toString());
    }

    /**
     * The button's action is an AppPanelListener, whose perform does nothing.
     */
    public void initTurnTable(Context context, String label,
                              int iconResId, int panelType)
    {
        turnTable = new ResourceItem(label, panelType);
        turnTable.icon = context.getResources().getDrawable(iconResId);
        turnTable.setAction(new AppPanelListener(this));
    }

    /**
     * Returns true after removing the first item whose packageName equals the argument, and false
     * for an empty name or no match.
     */
    public boolean remove(String packageName) {
        if (TextUtils.isEmpty(packageName))
            return false;
        Iterator iterator = this.items.iterator();

        while (iterator.hasNext()) {
            AppItem app = (AppItem) iterator.next();

            if (!app.packageName.equals(packageName))
                continue;

            // The method returns right after removing, so the iterator is never advanced over the
            // changed list.
            this.items.remove(app);
            return true;
        }

        return false;
    }

    public List getItems() {
        return items;
    }

    public ResourceItem getTurnTable() {
        return turnTable;
    }

    /**
     * Each saved name must be installed and resolvable to an ApplicationInfo. The app label
     * becomes the item's name, and loadAppInfo runs before the item is appended.
     */
    public void load(Context context) {
        String[] appNames = AppSettings.getInstance(context).getNames();
        PackageManager pm = context.getPackageManager();

        if (appNames != null) {
            for (String packageName : appNames) {
                if (!AppInfoUtils.isAppInstalled(context, packageName))
                    continue;
                try {
                    ApplicationInfo ai = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);

                    CharSequence name = pm.getApplicationLabel(ai);

                    AppItem item = new AppItem(name.toString(), packageName);
                    item.loadAppInfo(context);
                    items.add(item);
                } catch (PackageManager.NameNotFoundException e) {
                }
            }
        }
    }
}
