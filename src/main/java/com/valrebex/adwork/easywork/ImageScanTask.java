/*
 * Runnable that scans external-storage JPEG and PNG images ordered by modification date. It builds
 * one folder entry per parent directory, with the first image seen in that folder as its cover.
 * Each entry counts the folder's files accepted by ImageFileFilter. Those counts add up in the
 * activity's imageCount, and the folder with the most images becomes currentDir. When the scan
 * ends it clears scannedDirs and posts message 0x110 to the activity's handler.
 */
package com.valrebex.adwork.easywork;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.valrebex.adwork.easywork.model.FileEntry;

import java.io.File;

class ImageScanTask implements Runnable {
	final SelectImageActivity activity;

	ImageScanTask(SelectImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Uri imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		ContentResolver contentResolver = activity
				.getContentResolver();

		// 只查询jpeg和png的图片
		Cursor cursor = contentResolver.query(imageUri, null,
				MediaStore.Images.Media.MIME_TYPE + "=? or "
						+ MediaStore.Images.Media.MIME_TYPE + "=?",
				new String[] { "image/jpeg", "image/png" },
				MediaStore.Images.Media.DATE_MODIFIED);
		String firstImage = null;
		while (cursor.moveToNext()) {
			// 获取图片的路径
			String path = cursor.getString(cursor
					.getColumnIndex(MediaStore.Images.Media.DATA));

			// 拿到第一张图片的路径
			if (firstImage == null)
				firstImage = path;

			// 获取该图片的父路径名
			File parentFile = new File(path).getParentFile();
			// A path with no parent directory cannot form a folder entry and is skipped.
			if (parentFile == null)
				continue;
			// scannedDirs keeps each directory to one entry even when it holds many images.
			String dirPath = parentFile.getAbsolutePath();

			// 判断是否已经扫描过该路径
			if (activity.scannedDirs.contains(dirPath))
				continue;
			else
				activity.scannedDirs.add(dirPath);

			// 初始化FileEntry
			FileEntry entry = new FileEntry();
			entry.setPath(dirPath);
			entry.setCoverPath(path);

			// 统计该文件夹中的图片数量并累加到imageCount
			String[] images = parentFile.list(new ImageFileFilter(this));
			// A folder that cannot be listed is left out.
			if (images == null)
				continue;
			int picCount = images.length;
			activity.imageCount += picCount;
			entry.setImageCount(picCount);
			activity.folderList.add(entry);

			// 判断哪个文件夹是目前最大的
			if (picCount > activity.maxImageCount) {
				activity.maxImageCount = picCount;
				activity.currentDir = parentFile;
			}
		}
		cursor.close();
		// scannedDirs is only needed during the scan; it is null afterwards, so another run needs
		// it recreated first.
		activity.scannedDirs = null;
		activity.handler.sendEmptyMessage(0x110);
	}
}
