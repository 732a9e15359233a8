/*
 * Applies the tool picker's choice when the confirm button is tapped. It logs the finish event and
 * the number of favorites, and replaces TogglePanelManager's toggles with ones built from
 * toolsAdapter.favorites in list order. It then saves the ids as one comma-separated string
 * through AppSettings and dismisses the tools dialog.
 */
package com.valrebex.adwork.easywork;

import android.view.View;

import com.valrebex.adwork.easywork.database.dao.UsageDao;
import com.valrebex.adwork.easywork.device.AppSettings;
import com.valrebex.adwork.easywork.quicksettings.TogglePanelManager;

import java.util.ArrayList;

/**
 * 确认添加常用工具.
 */
class ConfirmAddListener implements View.OnClickListener {
    final TransparentActivity activity;

    ConfirmAddListener(TransparentActivity activity1) {
        activity = activity1;
    }

    public void onClick(View v) {
        // 统计
        UsageDao usageDao = new UsageDao();
        usageDao.recordUsage(activity.getApplicationContext(),
                "常用功能添加完成AN", "",
                2);
        if (activity.toolsAdapter.favorites.size() >= 0) {
            // 记录常用开关数量
            new UsageDao().recordUsage(activity.getApplicationContext(),
                    "常用功能添加数量",
                    activity.toolsAdapter.favorites.size() + "",
                    2);
            // 将常用开关集合传递到常用工具表盘中
            TogglePanelManager.getInstance().getItems().clear();
            // Ids are joined with commas and the trailing comma is dropped: favorites 3, 7 and 12
            // save "3,7,12", and an empty list saves an empty string.
            StringBuilder builder = new StringBuilder();
            int toggleId = -1;
            for (Integer favorite : (ArrayList<Integer>) activity.toolsAdapter.favorites) {
                toggleId = favorite;
                builder.append(toggleId + "").append(",");
                // toolsData is the ToggleFactory made in showToolsDialog, so this listener relies
                // on that dialog having been shown.
                TogglePanelManager.getInstance().addToggle(activity.toolsData.createToggle(toggleId));
            }
            if (builder.length() > 0) {
                // 去掉结尾的一个逗号.
                builder.deleteCharAt(builder.length() - 1);
            }
            // 保存常用开关
            AppSettings.getInstance(activity.getApplicationContext()).setTags(
                    builder.toString());
        }
        activity.toolsDialog.dismiss();
    }
}
