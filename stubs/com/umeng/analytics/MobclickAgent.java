/*
 * Stand-in for Umeng's analytics SDK (com.umeng.analytics.MobclickAgent): the service behind it
 * is not rebuilt and the SDK is not served, so the app's screen and page statistics calls are
 * kept as no-ops. Only the members the app calls.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	/** Would start timing the session of this screen; records nothing. */
	public static void onResume(Context context) {
	}

	/** Would end timing the session of this screen; records nothing. */
	public static void onPause(Context context) {
	}

	/** Would start timing the named page; records nothing. */
	public static void onPageStart(String pageName) {
	}

	/** Would end timing the named page; records nothing. */
	public static void onPageEnd(String pageName) {
	}
}
