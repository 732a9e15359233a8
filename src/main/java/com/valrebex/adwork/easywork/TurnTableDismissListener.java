/*
 * Broadcasts show_turn_table whenever the dialog it is attached to is dismissed; showToolsDialog
 * attaches it to the tools dialog.
 */
package com.valrebex.adwork.easywork;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * 弹窗消失后显示转盘。
 */
class TurnTableDismissListener implements DialogInterface.OnDismissListener {
    final TransparentActivity activity;

    TurnTableDismissListener(TransparentActivity activity1) {
        activity = activity1;
    }

    public void onDismiss(DialogInterface dialog) {
        activity.sendBroadcast(new Intent("show_turn_table"));
    }
}
