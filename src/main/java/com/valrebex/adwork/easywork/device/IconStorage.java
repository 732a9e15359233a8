/*
 * Locates and reads PNG contact icons stored under a per-package "contacts/icon" directory. The
 * directory is on external storage when it is mounted and under the app's data path otherwise.
 */
package com.valrebex.adwork.easywork.device;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

public class IconStorage {

	public static Bitmap loadIcon(String fileName, Context context) {
		Bitmap icon = null;
		// Returns null for an empty name, for a missing file, or when BitmapFactory cannot decode
		// the file.
		if (!TextUtils.isEmpty(fileName)) {
			String directory = getIconDirectory(context);
			File file = new File(directory, fileName + ".png");
			if (file.exists()) {
				icon = BitmapFactory.decodeFile(file.getPath());
			}
		}
		return icon;
	}

	public static String getIconDirectory(Context context) {
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		String path = context.getPackageName() + "/contacts/icon/";
		if (sdCardExist) {
			// For a package "p" this gives "/sdcard/p/contacts/icon/". getPath later drops the
			// trailing slash.
			path = "/sdcard/" + path;
		} else {
			path = "/data/data/" + path;
		}
		// 创建文件目录，以返回File对象
		File dirFile = new File(path);
		if (!dirFile.exists()) {
			// Creates any missing parent directories on each lookup. The path is returned whether
			// or not mkdirs succeeds.
			dirFile.mkdirs();
		}
		return dirFile.getPath();
	}

}
