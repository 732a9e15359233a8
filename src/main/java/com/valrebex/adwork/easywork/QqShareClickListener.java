/*
 * Click handler on the share dialog. While the dialog is showing, it dismisses it and launches the
 * package named below if that app is installed; otherwise it shows a short toast. Nothing happens
 * when no dialog is showing.
 */
package com.valrebex.adwork.easywork;

import android.view.View;
import android.widget.Toast;

import com.valrebex.adwork.easywork.device.AppInfoUtils;

class QqShareClickListener implements View.OnClickListener {
	final SettingActivity activity;
	
	QqShareClickListener(SettingActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (activity.dialog != null && activity.dialog.isShowing()) {
			if(AppInfoUtils.isAppInstalled(activity.getApplicationContext(), "com.tencent.mobileqq")){
				activity.dialog.dismiss();
				activity.launchApp("com.tencent.mobileqq");
			}else{
				Toast.makeText(activity.getApplicationContext(), "您未安装QQ!", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
}
