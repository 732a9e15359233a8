/*
 * An installed app shown as an item. The constructor stores only the label and package;
 * loadAppInfo then fills in the launch intent, the icon and a LaunchAction, so perform does
 * nothing useful before it runs.
 */
package com.valrebex.adwork.easywork.model;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

public class AppItem extends Item {
	public String packageName;
	public Intent launchIntent;
	public Drawable icon;
	public String label;
	private String category;

	public AppItem(String label, String packageName) {
		super(label);
		this.label = label;
		this.packageName = packageName;
	}

	@Override
	public Drawable getIcon() {
		return icon;
	}

	public void loadAppInfo(Context context) {
		PackageManager pm = context.getPackageManager();
		// Null when the package has no launchable activity; LaunchAction then does nothing.
		launchIntent = pm.getLaunchIntentForPackage(packageName);
		try {
			icon = pm.getApplicationIcon(packageName);
		} catch (PackageManager.NameNotFoundException e) {
			// If the package is not installed, icon stays null and getIcon returns null.
			e.printStackTrace();
		}
		this.action = new LaunchAction(this, context);
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getCategory() {
		return this.category;
	}

	@Override
	public String toString() {
		return label;
	}
}
