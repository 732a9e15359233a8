/*
 * Stand-in for Umeng's update SDK (com.umeng.update): the update server is not reachable and the
 * SDK is not served. Describes a published version; version and updateLog keep the real field
 * names, versionCode is what the stand-in compares with the installed app.
 */
package com.umeng.update;

public class UpdateResponse {
	/** versionCode of the published version */
	public int versionCode;
	/** its version name, e.g. "1.2.0" */
	public String version;
	/** its release notes */
	public String updateLog;

	public UpdateResponse(int versionCode, String version, String updateLog) {
		this.versionCode = versionCode;
		this.version = version;
		this.updateLog = updateLog;
	}
}
