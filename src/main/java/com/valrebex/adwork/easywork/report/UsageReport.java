/*
 * Adds usage records to the device info, grouped by date key. Each non-empty list becomes an
 * object holding its date and an actionlist of each record's toJson output. All of these go into
 * an items array, and the given versionName replaces the v value set by DeviceInfo.
 */
package com.valrebex.adwork.easywork.report;

import android.content.Context;

import com.valrebex.adwork.easywork.database.model.UsageRecord;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UsageReport extends DeviceInfo
{
    public UsageReport(Context context, Map<String, List<UsageRecord>> usageData, String versionName)
    {
        super(context);
        // With null usageData, the report holds only the device fields, including the v from
        // DeviceInfo.
        if (super.info == null || usageData == null)
            return;
        try
        {
            JSONArray items = new JSONArray();
            JSONObject item = null;

            Set<String> keySet = usageData.keySet();
            // Items follow the map's iteration order. For example, {"d1": [r1, r2], "d2": []}
            // gives one item with date "d1" and two actions, since empty lists are skipped.
            for (String key : keySet)
            {
                List<UsageRecord> usageRecords = usageData.get(key);
                if (usageRecords == null || usageRecords.isEmpty())
                    continue;
                //add a item after check the key.
                item = new JSONObject();
                JSONArray actionList = new JSONArray();
                for (UsageRecord record : usageRecords)
                    actionList.put(record.toJson());

                item.put("actionlist", actionList);
                item.put("date", key);

                items.put(item);
            }

            super.info.put("items", items);
            // Overwrites the v put by DeviceInfo, so the report carries the caller's versionName
            // instead.
            super.info.put("v", versionName);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }
}
