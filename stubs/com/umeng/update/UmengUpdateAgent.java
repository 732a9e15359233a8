/*
 * Stand-in for Umeng's update SDK (com.umeng.update.UmengUpdateAgent): the update server is not
 * reachable and the SDK is not served. Instead of asking the server, update() compares the
 * installed versionCode with the newest version given through setNewestVersion (none by default,
 * so "no update"). Only the members the app calls, plus setNewestVersion.
 */
package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;

public class UmengUpdateAgent {
	// status values of UmengUpdateListener.onUpdateReturned
	private static final int STATUS_YES = 0;
	private static final int STATUS_NO = 1;

	private static boolean updateAutoPopup = true;
	private static UmengUpdateListener updateListener;
	private static UpdateResponse newestVersion;

	/** Whether update() shows the update dialog itself when a newer version exists (default true). */
	public static void setUpdateAutoPopup(boolean autoPopup) {
		updateAutoPopup = autoPopup;
	}

	public static void setUpdateListener(UmengUpdateListener listener) {
		updateListener = listener;
	}

	/**
	 * Sets the newest published version, which the stand-in's server would report; null for none.
	 */
	public static void setNewestVersion(UpdateResponse response) {
		newestVersion = response;
	}

	/**
	 * Checks for a newer version and reports to the listener at once: status 0 with the newest
	 * version when its versionCode is above the installed one, otherwise status 1 with null.
	 */
	public static void update(Context context) {
		UpdateResponse newest = newestVersion;
		int status = STATUS_NO;
		// Only status 0 or 1 comes back: this stub never checks the network, so it never reports
		// the SDK's no-Wi-Fi (2) or timeout (3) results.
		if (newest != null && newest.versionCode > installedVersionCode(context)) {
			status = STATUS_YES;
		}
		UpdateResponse response = status == STATUS_YES ? newest : null;
		if (status == STATUS_YES && updateAutoPopup) {
			showUpdateDialog(context, response);
		}
		if (updateListener != null) {
			updateListener.onUpdateReturned(status, response);
		}
	}

	/** Shows a plain dialog with the version and the release notes of response. */
	public static void showUpdateDialog(Context context, UpdateResponse response) {
		new AlertDialog.Builder(context)
				.setTitle("发现新版本 " + response.version)
				.setMessage(response.updateLog)
				.setPositiveButton(android.R.string.ok, null)
				.show();
	}

	private static int installedVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}
}
