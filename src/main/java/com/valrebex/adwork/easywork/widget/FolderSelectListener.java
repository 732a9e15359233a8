/*
 * Callback interface that hands the tapped folder's FileEntry to a listener.
 */
package com.valrebex.adwork.easywork.widget;

import com.valrebex.adwork.easywork.model.FileEntry;

/**
 * Told which folder was tapped in the FolderPopupWindow.
 */
public interface FolderSelectListener {

	void onFolderSelected(FileEntry entry);
}
