/*
 * At application start, installs the crash handler and works out a token from the install channel,
 * which is stored through AppSettings. The channel comes from the UMENG_CHANNEL manifest meta-data
 * and falls back to "debug" when that value is missing or empty.
 */
package com.valrebex.adwork.easywork;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.text.TextUtils;

import com.valrebex.adwork.easywork.crash.CrashHandler;
import com.valrebex.adwork.easywork.device.AppSettings;

public class BaseApp extends Application {

	private boolean initialized = false;

	private void initChannel() {
		ApplicationInfo appInfo = null;
		try {
			appInfo = getPackageManager().getApplicationInfo(
					getPackageName(),
					PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e1) {
			// If the lookup fails, appInfo stays null, the meta-data read is skipped and the
			// channel becomes "debug".
			e1.printStackTrace();
		}
		String metaChannel = null;
		if (appInfo != null) {
			metaChannel = appInfo.metaData.getString("UMENG_CHANNEL");
		}

		String channel = (TextUtils.isEmpty(metaChannel) ? "debug" : metaChannel);

		// default token, replaced by the channel's own string resource if one exists
		String token = "0010000401";
		try {
			// The resource name is the channel with a leading underscore, e.g. channel "debug"
			// looks up string "_debug". getIdentifier returns 0 when no such string exists,
			// getString(0) then throws NotFoundException, and the default token is kept.
			int id = getResources().getIdentifier("_" + channel, "string",
					getPackageName());
			token = getResources().getString(id);
		} catch (Resources.NotFoundException e) {
		}

		AppSettings.getInstance(this).setToken(token);
	}

	@Override
	public void onCreate() {
		if (!initialized) {
			CrashHandler crashHandler = CrashHandler.getInstance();
			crashHandler.init(getApplicationContext());
		}

		initChannel();

		super.onCreate();
	}

}
