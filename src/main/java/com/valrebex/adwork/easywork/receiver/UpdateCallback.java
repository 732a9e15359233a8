/*
 * Lets UpdateUiReceiver pass each received intent back to its owner.
 */
package com.valrebex.adwork.easywork.receiver;

import android.content.Intent;

public interface UpdateCallback {
	void onUpdate(Intent intent);
}
