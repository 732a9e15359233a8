package com.valrebex.adwork.easywork;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.valrebex.adwork.easywork.database.dao.UsageDao;

/**
 * 拨打电话
 */
class CallClickListener implements View.OnClickListener {
    final TransparentActivity activity;

    CallClickListener(TransparentActivity activity1) {
        activity = activity1;
    }

    public void onClick(View v) {
        // 统计
        UsageDao usageDao = new UsageDao();
        usageDao.recordUsage(activity.getApplicationContext(),
                "通讯录拨号AN", "",
                2);
        // phoneNumber is used as the number to dial. ACTION_CALL places the call directly instead
        // of opening the dialer.
        Uri uri = Uri.parse("tel:" + activity.selectedContact.phoneNumber);
        Intent callIntent = new Intent(Intent.ACTION_CALL, uri);
        activity.startActivity(callIntent);
    }
}
