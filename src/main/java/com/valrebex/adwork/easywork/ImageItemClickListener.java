/*
 * Handles a tap on a grid image. It copies the chosen file from the activity's current directory
 * into the icon directory, under the activity's phone number plus a .png suffix. It then hands
 * that copy's path to the activity's crop step. Any failure is printed and the crop is skipped.
 */
package com.valrebex.adwork.easywork;

import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.valrebex.adwork.easywork.device.IconStorage;
import com.valrebex.adwork.easywork.widget.ImageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

class ImageItemClickListener implements AdapterView.OnItemClickListener {
	final SelectImageActivity activity;

	ImageItemClickListener(SelectImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		String fileName = (String) activity.gridView
				.getAdapter().getItem(position);
		File sourceFile = new File(activity.currentDir.getAbsolutePath() + "/"
				+ fileName);

		String iconDirPath = IconStorage
				.getIconDirectory(activity.getApplicationContext());
		File iconFile = new File(iconDirPath, activity.phoneNumber + ".png");

		InputStream is = null;
		FileOutputStream os = null;
		try {
			is = activity
					.getContentResolver()
					.openInputStream(Uri.fromFile(sourceFile));
			os = new FileOutputStream(iconFile);
			// Both streams are closed before openCrop so the copied file is complete when cropping
			// reads it. The finally block closes them again quietly on the error path.
			ImageUtils.copyStream(is, os);
			os.close();
			is.close();
			activity.openCrop(iconFile.getPath());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			ImageUtils.closeQuietly(os);
			ImageUtils.closeQuietly(is);
		}
	}
}
