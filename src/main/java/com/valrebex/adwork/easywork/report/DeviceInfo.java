/*
 * Collects device fields into one JSONObject under short keys: i for the device id, v for version
 * with build, sys for the OS version and c for the AppSettings token. A JSONException is printed
 * and leaves info holding only the keys put before it. Subclasses extend the same object through
 * the protected field.
 */
package com.valrebex.adwork.easywork.report;

import android.content.Context;
import android.os.Build;

import com.valrebex.adwork.easywork.device.AppInfoUtils;
import com.valrebex.adwork.easywork.device.AppSettings;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfo
{
    protected JSONObject info;

    public DeviceInfo(Context context)
    {
        try
        {
            this.info = new JSONObject();
            this.info.put("p", Build.MODEL); // param name "p" refer to device's model.
            this.info.put("i", AppInfoUtils.getDeviceId(context));

            this.info.put("v", AppInfoUtils.getVersionWithBuild(context));
            this.info.put("sys", AppInfoUtils.getOsVersion());
            this.info.put("c", AppSettings.getInstance(context).getToken());
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * return the collected device fields.
     */
    public JSONObject getInfo()
    {
        return info;
    }
}
