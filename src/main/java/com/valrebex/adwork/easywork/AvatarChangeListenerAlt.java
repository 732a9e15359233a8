/*
 * Does the same avatar-change steps as the avatar container's listener, but showAddressDialog
 * attaches it to the badge text itself. Clearing the contact's enabled flag makes the next detail
 * card keep the badge hidden, and closeOnStop stays false until onActivityResult sees request code
 * 1.
 */
package com.valrebex.adwork.easywork;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.valrebex.adwork.easywork.database.dao.UsageDao;

/**
 * 拍照换头像
 */
class AvatarChangeListenerAlt implements View.OnClickListener {
    final TransparentActivity activity;
    private final TextView badgeView;

    AvatarChangeListenerAlt(TransparentActivity activity1, TextView badgeView1) {
        activity = activity1;
        badgeView = badgeView1;
    }

    public void onClick(View v) {
        activity.selectedContact.setEnabled(false);
        badgeView.setVisibility(View.GONE);
        // 统计
        UsageDao usageDao = new UsageDao();
        usageDao.recordUsage(activity.getApplicationContext(),
                "通讯录修改头像AN", "",
                2);
        activity.closeOnStop = false;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setClass(activity.getApplicationContext(), SelectImageActivity.class);
        intent.putExtra("phoneNum", activity.selectedContact.phoneNumber);
        activity.startActivityForResult(intent, 1);
    }
}
