/*
 * Stand-in for Umeng's update SDK (com.umeng.update): the update server is not reachable and the
 * SDK is not served. Same name and signature as the real listener.
 */
package com.umeng.update;

public interface UmengUpdateListener {

	/**
	 * The result of UmengUpdateAgent.update: status 0 means a newer version exists (described by
	 * response), 1 means none.
	 */
	void onUpdateReturned(int status, UpdateResponse response);
}
