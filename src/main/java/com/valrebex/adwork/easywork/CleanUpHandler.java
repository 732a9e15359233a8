/*
 * Drives CleanUpActivity's screen from messages posted to its handler. Codes 16 and 17 start the
 * long and short rotation steps, and 18 and 19 animate the shown percentage by re-posting
 * themselves. Code 20 starts cleaning, 80 broadcasts show_turn_table and finishes, and any other
 * code shows cleanedBytes as a formatted size.
 */
package com.valrebex.adwork.easywork;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.valrebex.adwork.easywork.device.SizeFormatter;

class CleanUpHandler extends Handler {
    final CleanUpActivity activity;

    CleanUpHandler(CleanUpActivity activity1) {
        activity = activity1;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 16:
                activity.animateRotationLong(activity.currentAngle, activity.totalAngle);
                break;
            case 17:
                activity.animateRotationShort(activity.totalAngle, activity.targetAngle);
                break;
            case 18:
                // Counts shownProgress up one step per message until it reaches 99, then hands
                // over to code 19; from 97 it shows 98, then 99, then switches.
                if (activity.shownProgress < 99) {
                    activity.shownProgress = activity.shownProgress + 1;
                    activity.countView.setText(activity.shownProgress + "");
                    activity.handler.sendEmptyMessage(18);
                } else {
                    activity.handler.sendEmptyMessage(19);
                }
                break;
            case 19:
                // Counts back down to the real progress; with progress 85 it steps from 99 to 85,
                // then the else branch shows 85 and the loop stops.
                if (activity.shownProgress > activity.progress) {
                    activity.shownProgress = activity.shownProgress - 1;
                    activity.countView.setText(activity.shownProgress + "");
                    activity.handler.sendEmptyMessage(19);
                } else {
                    activity.countView.setText(activity.shownProgress + "");
                }
                break;
            case 20:
                activity.startCleaning();
                break;
            case 80:
                activity.sendBroadcast(new Intent("show_turn_table"));
                activity.finish();
                break;
            default:
                activity.sizeView.setText(SizeFormatter.formatSize(activity
                        .cleanedBytes) + "");
                break;
        }
    }
}
