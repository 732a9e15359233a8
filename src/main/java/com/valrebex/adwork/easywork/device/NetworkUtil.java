/*
 * Two static network helpers: a connectivity check on the active network, and a factory for
 * configured HttpURLConnection objects that the caller then writes to and reads from.
 */
package com.valrebex.adwork.easywork.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetworkUtil {

	/**
	 * Milliseconds, the unit setConnectTimeout and setReadTimeout take.
	 */
	private static final int CONNECT_TIMEOUT = 10000;
	private static final int READ_TIMEOUT = 10000;

	/**
	 * 网络是否可用: the active network exists and is connected.
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing connectivity service is treated as no network rather than as an error.
		if (cm == null)
			return false;
		NetworkInfo info = cm.getActiveNetworkInfo();
		// getActiveNetworkInfo gives null when no network is active, so that case counts as
		// unavailable.
		return info != null && info.isConnected();
	}

	/**
	 * Opens a connection to url with the given method, ready to write a body and read the answer
	 * (10 s timeouts, no caches). Nothing is sent until the caller writes or asks for the
	 * response. The context is not needed to open it.
	 */
	public static HttpURLConnection openConnection(Context context, String url, String method)
			throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setRequestMethod(method);
		conn.setConnectTimeout(CONNECT_TIMEOUT);
		conn.setReadTimeout(READ_TIMEOUT);
		conn.setDoOutput(true);
		conn.setDoInput(true);
		conn.setUseCaches(false);
		return conn;
	}
}
