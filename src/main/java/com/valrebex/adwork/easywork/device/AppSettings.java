/*
 * Typed getters and setters for the app's stored settings, all backed by one PreferenceStore whose
 * keys and defaults both come from resource ids. The first getInstance call fixes the Context that
 * every later call uses. Lists are flattened into comma-joined strings on write and split again on
 * read, and contacts are stored as "name,phone" pairs joined by semicolons. When the stored value
 * is empty, a list read returns null, except getWhiteList, which returns an empty list.
 */
package com.valrebex.adwork.easywork.device;

import android.content.Context;
import android.text.TextUtils;

import com.valrebex.adwork.easywork.R;
import com.valrebex.adwork.easywork.model.ContactItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AppSettings {
	// 单例模式，定义一个静态的全局变量
	private static AppSettings instance;
	// 偏好设置类
	private PreferenceStore prefs;
	private Context context;

	// 构造函数，初始化私有成员
	private AppSettings(Context context) {
		this.context = context;
		this.prefs = new PreferenceStore();
	}

	// 单例模式，定义公有的静态获取接口
	public static AppSettings getInstance(Context context) {
		// Later calls ignore their context argument and keep the Context from the first call.
		if (instance == null) {
			instance = new AppSettings(context);
		}
		return instance;
	}

	public String getToken() {
		// The token is read and written under the CHANNEL_STR resource key, and the value in that
		// resource is its default.
		return this.prefs.getStringPref(R.string.CHANNEL_STR, this.context);
	}

	public void setUpdateCheckDay(int day) {
		this.prefs.putInt(R.integer.update_check_time, day, context);
	}

	public void setLastUploadTime(long timestamp) {
		this.prefs.putLong(R.integer.update_behavior_time, timestamp, context);
	}

	public void setToken(String token) {
		this.prefs.putString(R.string.CHANNEL_STR, token, context);
	}

	/**
	 * Joins the items with commas, so [a, b] is stored as "a,b". Items must be Strings. An item
	 * that contains a comma comes back from getWhiteList as several items.
	 */
	public void setWhiteList(List list) {
		StringBuilder sb = new StringBuilder();
		Iterator it = list.iterator();
		while (it.hasNext()) {
			String item = (String) it.next();
			sb.append(item).append(",");
		}
		if (sb != null && sb.length() > 0) {
			// Drops the trailing separator, so "a,b," becomes "a,b". An empty list stores "".
			sb.deleteCharAt(sb.length() - 1);
		}
		this.prefs.putString(R.string.white_list, sb.toString(), context);
	}

	public void setFirstUsage(boolean value) {
		this.prefs.putBoolean(R.bool.first_usage, value, this.context);
	}

	/**
	 * Stored as "name,phone;name,phone". Returns null when nothing is stored. Each contact loads
	 * its photo from its number; an entry without both is skipped.
	 */
	public List loadContacts(Context context) {
		// Reads through the context passed here rather than the stored one, and loads photos with
		// it too.
		String nameAndPhones = this.prefs.getStringPref(R.string.adr_list,
				context);
		if (!TextUtils.isEmpty(nameAndPhones)) {
			List contacts = new ArrayList();
			String[] nameAndPhoneArray = nameAndPhones.split(";");
			for (int i = 0; i < nameAndPhoneArray.length; i++) {
				// "Bob,123" yields name Bob and number 123. Any field after the second is ignored,
				// so "Bob,123,x" loads the same contact.
				String[] nameAndPhone = nameAndPhoneArray[i].split(",");
				// 如果name和phone不为空，继续
				if (nameAndPhone != null && nameAndPhone.length > 1) {
					String name = nameAndPhone[0];
					String number = nameAndPhone[1];
					ContactItem entry = new ContactItem(name, number);
					entry.loadPhoto(context, number, R.drawable.contact_icon_default);
					contacts.add(entry);
				}
			}
			return contacts;
		} else {
			return null;
		}
	}

	public void setLeftAreaPercent(int percent) {
		this.prefs.putInt(R.integer.area_status_l, percent, this.context);
	}

	public void setNames(String names) {
		this.prefs.putString(R.string.app_list, names, this.context);
	}

	public void setAssistantEnabled(boolean value) {
		this.prefs.putBoolean(R.bool.open_status, value, this.context);
	}

	public boolean isFirstUsage() {
		return this.prefs.getBooleanPref(R.bool.first_usage, this.context);
	}

	public void setRightAreaPercent(int value) {
		this.prefs.putInt(R.integer.area_status_r, value, this.context);
	}

	public void setTags(String tags) {
		this.prefs.putString(R.string.sys_list, tags, this.context);
	}

	public void setDesktopOnly(boolean value) {
		this.prefs.putBoolean(R.bool.home_status, value, this.context);
	}

	public boolean isAssistantEnabled() {
		return this.prefs.getBooleanPref(R.bool.open_status, this.context);
	}

	public void setContacts(String nameAndPhones) {
		this.prefs.putString(R.string.adr_list, nameAndPhones, this.context);
	}

	public void setHelpBadgeShown(boolean value) {
		this.prefs.putBoolean(R.bool.help_red_point, value, this.context);
	}

	public boolean isDesktopOnly() {
		return this.prefs.getBooleanPref(R.bool.home_status, this.context);
	}

	public long getLastUploadTime() {
		return this.prefs.getLongPref(R.integer.update_behavior_time, this.context);
	}

	/**
	 * Holds the day of year that UpdateCheckListener records. Until one is stored, the value in
	 * the integer resource is returned.
	 */
	public int getUpdateCheckDay() {
		return this.prefs.getIntPref(R.integer.update_check_time, this.context);
	}

	public int getLeftAreaPercent() {
		return this.prefs.getIntPref(R.integer.area_status_l, this.context);
	}

	public int getRightAreaPercent() {
		return this.prefs.getIntPref(R.integer.area_status_r, this.context);
	}

	/**
	 * Returns null when nothing is stored, unlike getWhiteList.
	 */
	public ArrayList getDefaultWhiteList() {
		// No setter in this class writes white_default, so the value comes from the resource
		// string unless the preference already holds one.
		String names = this.prefs.getStringPref(R.string.white_default, this.context);
		if (!TextUtils.isEmpty(names)) {
			String[] nameArray = names.split(",");
			ArrayList list = new ArrayList();
			for (String name : nameArray) {
				list.add(name);
			}
			return list;
		} else {
			return null;
		}
	}

	public ArrayList getWhiteList() {
		String items = this.prefs.getStringPref(R.string.white_list, this.context);
		ArrayList list = new ArrayList();
		if (!TextUtils.isEmpty(items)) {
			// String.split drops trailing empty strings, so "a,b," reads as [a, b], but "a,,b"
			// keeps an empty middle item.
			String[] itemArray = items.split(",");
			for (String item : itemArray) {
				list.add(item);
			}
			return list;
		} else {
			return list;
		}

	}

	public String[] getNames() {
		String names = this.prefs.getStringPref(R.string.app_list, this.context);
		if (!TextUtils.isEmpty(names)) {
			// The same comma format as the white list. The array is returned directly, with no
			// copy into a list.
			return names.split(",");
		} else {
			return null;
		}
	}

	public String[] getTags() {
		String tags = this.prefs.getStringPref(R.string.sys_list, this.context);
		if (!TextUtils.isEmpty(tags)) {
			return tags.split(",");
		} else {
			return null;
		}
	}

	public boolean isHelpBadgeShown() {
		return this.prefs.getBooleanPref(R.bool.help_red_point, this.context);
	}
}
