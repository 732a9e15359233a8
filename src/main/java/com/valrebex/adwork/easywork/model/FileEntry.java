/*
 * Describes a folder of images: its path, a cover image path and an image count. setPath also
 * works out the folder name from the path.
 */
package com.valrebex.adwork.easywork.model;

public class FileEntry {
	private String path;
	private String coverPath;
	private String folderName;
	private int imageCount;

	public String getPath() {
		return path;
	}

	public void setImageCount(int imageCount) {
		this.imageCount = imageCount;
	}

	// The folder name keeps its leading "/".
	public void setPath(String path) {
		this.path = path;
		// A path with no "/" gives -1, and substring(-1) throws StringIndexOutOfBoundsException.
		int index = this.path.lastIndexOf("/");
		// For example, "/sdcard/DCIM" gives index 7 and the folder name "/DCIM".
		this.folderName = this.path.substring(index);
	}

	public String getCoverPath() {
		return coverPath;
	}
	
	public void setCoverPath(String coverPath) {
		this.coverPath = coverPath;
	}

	public String getFolderName() {
		return folderName;
	}

	public int getImageCount() {
		return imageCount;
	}
}
