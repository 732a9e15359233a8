/*
 * Judges a file only by the lower-cased ending of its name when a folder is listed; the folder
 * argument is never read.
 */
package com.valrebex.adwork.easywork;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Locale;

/**
 * Accepts the image files the scan looks for: names ending in .jpeg, .jpg or .png, in any case.
 */
class ImageFileFilter implements FilenameFilter {

	/**
	 * The owner (SelectImageActivity or ImageScanTask) is not needed to filter names.
	 */
	ImageFileFilter(Object owner) {
	}

	@Override
	public boolean accept(File dir, String filename) {
		String name = filename.toLowerCase(Locale.US);
		// Example: "IMG.JPG" passes, while "clip.gif" and "a.jpg.bak" do not.
		return name.endsWith(".jpeg") || name.endsWith(".jpg") || name.endsWith(".png");
	}
}
