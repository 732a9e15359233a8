/*
 * Logs an SMS usage event, then opens a messaging screen addressed to the selected contact's
 * number with an empty body.
 */
package com.valrebex.adwork.easywork;

import android.content.Intent;
import android.view.View;

import com.valrebex.adwork.easywork.database.dao.UsageDao;

/**
 * 发送短信
 */
class SmsClickListener implements View.OnClickListener {
    final TransparentActivity activity;

    SmsClickListener(TransparentActivity activity1) {
        activity = activity1;
    }

    public void onClick(View v) {
        // 统计
        UsageDao usageDao = new UsageDao();
        usageDao.recordUsage(activity.getApplicationContext(),
                "通讯录短信AN", "",
                2);
        Intent sendIntent = new Intent(Intent.ACTION_VIEW);
        // phoneNumber is the SMS address. The body starts empty.
        sendIntent.putExtra("address", activity.selectedContact.phoneNumber);
        sendIntent.putExtra("sms_body", "");
        // With no data URI, this MIME type is what lets ACTION_VIEW resolve to a messaging app.
        sendIntent.setType("vnd.android-dir/mms-sms");
        activity.startActivity(sendIntent);
    }
}
