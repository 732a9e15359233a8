/*
 * Sends one usage report's JSON to the behavior endpoint and wraps the decrypted reply in a
 * ServerResponse. Returns null when the report is null or postRequest returns null.
 */
package com.valrebex.adwork.easywork.api;

import android.content.Context;

import com.valrebex.adwork.easywork.report.UsageReport;
import com.valrebex.adwork.easywork.response.ServerResponse;

import org.json.JSONObject;

public class BehaviorApi extends BaseApi {

    public ServerResponse sendBehavior(Context context, UsageReport usageReport){
        ServerResponse serverResponse = null;
        if (usageReport != null){
            String url = baseUrl + "adks/v1/behavior";
            JSONObject jsonParams = usageReport.getInfo();
            String strJson = toJsonString(context, jsonParams);
            String response = postRequest(context, strJson, url);
            if (response != null){
                serverResponse = new ServerResponse(response);
            }
        }

        return serverResponse;
    }
}
