/*
 * Starts an update check with the automatic popup turned off, so results go only to an
 * UpdateCheckListener built on the given context.
 */
package com.valrebex.adwork.easywork.device;

import android.content.Context;

import com.umeng.update.UmengUpdateAgent;

/**
 * 检查版本更新
 */
public class UpdateChecker {

	/**
	 * 启动检查版本
	 */
	public static void checkUpdate(Context ctx) {
		UmengUpdateAgent.setUpdateAutoPopup(false);
		UmengUpdateAgent.setUpdateListener(new UpdateCheckListener(ctx));
		UmengUpdateAgent.update(ctx);
	}
}
