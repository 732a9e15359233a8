/*
 * When the popup closes, sets the activity window's alpha back to 1, undoing the 0.3 dimming that
 * ShowPopupClickListener applies.
 */
package com.valrebex.adwork.easywork;

import android.view.WindowManager;
import android.widget.PopupWindow;

class SelectImageDismissListener implements PopupWindow.OnDismissListener {
	final SelectImageActivity activity;

	SelectImageDismissListener(SelectImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.alpha = 1f;
		activity.getWindow().setAttributes(lp);
	}
}
