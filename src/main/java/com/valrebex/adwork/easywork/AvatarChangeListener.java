/*
 * Opens the image picker from the contact detail card to change the selected contact's avatar. It
 * clears the contact's enabled flag, hides the badge, logs a usage event, and sets closeOnStop to
 * false before starting SelectImageActivity, so the host's onStop does not close the turn table
 * while the picker covers it; onActivityResult with request code 1 sets the flag back.
 */
package com.valrebex.adwork.easywork;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.valrebex.adwork.easywork.database.dao.UsageDao;

/**
 * 拍照换头像
 */
class AvatarChangeListener implements View.OnClickListener {
    final TransparentActivity activity;
    private final TextView badgeView;

    AvatarChangeListener(TransparentActivity activity1, TextView badgeView1) {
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
