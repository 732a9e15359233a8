/*
 * Uploads recorded usage in the background. For each stored version key it loads the usage map and
 * sends it as a UsageReport. On error code 0 it records the upload time and deletes that version's
 * data, so failed versions stay stored for a later run.
 */
package com.valrebex.adwork.easywork.service;

import android.app.IntentService;
import android.content.Intent;

import com.valrebex.adwork.easywork.device.AppSettings;
import com.valrebex.adwork.easywork.database.dao.UsageDao;
import com.valrebex.adwork.easywork.database.model.UsageRecord;
import com.valrebex.adwork.easywork.api.BehaviorApi;
import com.valrebex.adwork.easywork.report.UsageReport;
import com.valrebex.adwork.easywork.response.ServerResponse;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 更新用户信息
 */
public class UserService extends IntentService {

	public UserService() {
		super("");
	}

	public UserService(String name) {
		super(name);
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		UsageDao dao = new UsageDao();
		Set<String> versions = dao.getVersions(this);
		if (versions != null && versions.size() > 0) {
			for (String key : versions) {
				Map<String, List<UsageRecord>> usageData = dao.loadUsage(this, key);
				if (usageData != null && usageData.size() > 0) {
					BehaviorApi behaviorApi = new BehaviorApi();
					ServerResponse response = behaviorApi.sendBehavior(this, new UsageReport(this, usageData, key));
					if (response != null && response.getErrorCode() == 0) {
						// The time is stored only on success, and NetChangeReceiver's three-hour
						// check reads this value.
						AppSettings.getInstance(this).setLastUploadTime(System.currentTimeMillis());
						dao.deleteVersion(this, key);
					}
					try {
						// Waits five seconds after each version it sends, whether or not the send
						// succeeded. Versions with empty usage are skipped with no wait and are
						// not deleted.
						Thread.sleep(5000);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		stopSelf();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}

}
