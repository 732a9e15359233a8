package com.valrebex.adwork.easywork.model;

public class FileEntry {
	private String path;
	private String name;
	private String fileName;
	private int sortOrder;

	public String getPath() {
		return path;
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	// The file name keeps its leading "/".
	public void setPath(String path) {
		// A path without "/" makes lastIndexOf return -1, and substring(-1) throws. For example,
		// "/sd/a.txt" gives "/a.txt".
		this.path = path;
		int index = this.path.lastIndexOf("/");
		this.fileName = this.path.substring(index);
	}

	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}

	public String getFileName() {
		return fileName;
	}

	public int getSortOrder() {
		return sortOrder;
	}
}
