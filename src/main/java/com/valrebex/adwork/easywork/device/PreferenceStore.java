/*
 * Reads and writes single values in the private "DeskConfig" SharedPreferences file, addressing
 * each value by an Android resource id. The preference key is the id's resource entry name, and a
 * read's default is the value of that same resource, so an id must name a resource of the matching
 * type. An id of zero or less, or a null context, makes reads return 0, null or false and makes
 * writes do nothing. Writes use commit, which saves synchronously on the calling thread.
 */
package com.valrebex.adwork.easywork.device;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {

	private SharedPreferences getPrefs(Context context) {
		// Every method uses this one file name, so all ids share a single key space.
		return context == null ? null : context
				.getSharedPreferences("DeskConfig", Context.MODE_PRIVATE);
	}

	private SharedPreferences.Editor getEditor(Context context) {
		SharedPreferences prefs = getPrefs(context);
		return prefs != null ? prefs.edit() : null;
	}

	public int getIntPref(int preferenceId, Context context) {
		int value = 0;
		if (preferenceId <= 0 || context == null) {
			return value;
		}
		SharedPreferences prefs = getPrefs(context);
		// R.integer.area_status_l becomes the key "area_status_l".
		String key = context.getResources().getResourceEntryName(preferenceId);
		// 从xml文件中获取
		value = context.getResources().getInteger(preferenceId);
		if (prefs != null) {
			value = prefs.getInt(key, value);
		}
		return value;
	}

	public void putInt(int preferenceId, int value, Context context) {
		if (preferenceId <= 0 || context == null) {
			return;
		}
		String key = context.getResources().getResourceEntryName(preferenceId);
		SharedPreferences.Editor editor = getEditor(context);
		if (editor != null) {
			editor.putInt(key, value);
			// Each put commits at once, so a value is saved before the method returns.
			editor.commit();
		}
	}

	public void putLong(int preferenceId, long value, Context context) {
		if (preferenceId <= 0 || context == null) {
			return;
		}
		String key = context.getResources().getResourceEntryName(preferenceId);
		SharedPreferences.Editor editor = getEditor(context);
		if (editor != null) {
			editor.putLong(key, value);
			editor.commit();
		}
	}

	public void putString(int preferenceId, String value, Context context) {
		if (preferenceId <= 0 || context == null) {
			return;
		}
		String key = context.getResources().getResourceEntryName(preferenceId);
		SharedPreferences.Editor editor = getEditor(context);
		if (editor != null) {
			editor.putString(key, value);
			editor.commit();
		}
	}

	public void putBoolean(int preferenceId, boolean value, Context context) {
		if (preferenceId <= 0 || context == null) {
			return;
		}
		String key = context.getResources().getResourceEntryName(preferenceId);
		SharedPreferences.Editor editor = getEditor(context);
		if (editor != null) {
			editor.putBoolean(key, value);
			editor.commit();
		}
	}

	public long getLongPref(int preferenceId, Context context) {
		long value = 0;
		if (preferenceId <= 0 || context == null) {
			return value;
		}
		SharedPreferences prefs = getPrefs(context);
		String key = context.getResources().getResourceEntryName(preferenceId);
		// The long default comes from an integer resource, widened to long.
		value = context.getResources().getInteger(preferenceId);
		if (prefs != null) {
			value = prefs.getLong(key, value);
		}
		return value;
	}

	public String getStringPref(int preferenceId, Context context) {
		String value = null;
		if (preferenceId <= 0 || context == null) {
			return value;
		}
		SharedPreferences prefs = getPrefs(context);
		String key = context.getResources().getResourceEntryName(preferenceId);
		// Resources.getString throws if the id is not a string resource.
		value = context.getResources().getString(preferenceId);
		if (prefs != null) {
			value = prefs.getString(key, value);
		}
		return value;
	}

	public boolean getBooleanPref(int preferenceId, Context context) {
		boolean value = false;
		if (preferenceId <= 0 || context == null) {
			return value;
		}
		SharedPreferences prefs = getPrefs(context);
		String key = context.getResources().getResourceEntryName(preferenceId);
		// Resources.getBoolean throws if the id is not a bool resource.
		value = context.getResources().getBoolean(preferenceId);
		if (prefs != null) {
			value = prefs.getBoolean(key, value);
		}
		return value;
	}
}
