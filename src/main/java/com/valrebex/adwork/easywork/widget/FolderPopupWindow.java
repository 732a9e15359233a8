/*
 * Shows the folder list built from the given entries and routes row taps back through a listener
 * set after construction. The window and its adapter share the same folders list, so a tapped
 * position maps to the entry that row displays. Rows are recycled views filled in getView, with
 * each cover loaded by ImageLoader over a placeholder.
 */
package com.valrebex.adwork.easywork.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valrebex.adwork.easywork.R;
import com.valrebex.adwork.easywork.device.ImageLoader;
import com.valrebex.adwork.easywork.device.SortOrder;
import com.valrebex.adwork.easywork.model.FileEntry;

import java.util.List;

/**
 * Popup listing the scanned image folders in the ListView of its content (folder_list_item), one
 * folder_list_row each: the folder's first image, its name and its image count. Tapping a row
 * hands its entry to the FolderSelectListener, which closes the popup. A touch outside or back
 * closes it too.
 */
public class FolderPopupWindow extends PopupWindow {

	private List<FileEntry> folders;
	private FolderSelectListener folderSelectListener;

	public FolderPopupWindow(int width, int height, List<FileEntry> folders, View content) {
		// The last argument makes the window focusable, which lets it receive the back key.
		super(content, width, height, true);
		this.folders = folders;
		// A background is needed for touches outside to reach the popup and close it.
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setTouchable(true);
		setOutsideTouchable(true);

		ListView listView = (ListView) content.findViewById(R.id.folder_list);
		listView.setAdapter(new FolderAdapter(content, folders));
		listView.setOnItemClickListener(new FolderClickListener(this));
	}

	public void setFolderSelectListener(FolderSelectListener folderSelectListener) {
		this.folderSelectListener = folderSelectListener;
	}

	/**
	 * Does nothing without a listener.
	 */
	private static class FolderClickListener implements AdapterView.OnItemClickListener {
		final FolderPopupWindow popup;

		FolderClickListener(FolderPopupWindow popup) {
			this.popup = popup;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if (popup.folderSelectListener != null) {
				// position indexes the same list the adapter draws, so the entry matches the
				// tapped row.
				popup.folderSelectListener.onFolderSelected(popup.folders.get(position));
			}
		}
	}

	/**
	 * The entry's cover path is the path of its first image, shown beside its folder name and its
	 * image count. The image is loaded by ImageLoader, with bg_file until it arrives.
	 */
	private static class FolderAdapter extends BaseAdapter {
		final LayoutInflater inflater;
		final List<FileEntry> folders;

		FolderAdapter(View content, List<FileEntry> folders) {
			this.inflater = LayoutInflater.from(content.getContext());
			this.folders = folders;
		}

		@Override
		public int getCount() {
			return folders.size();
		}

		@Override
		public Object getItem(int position) {
			return folders.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Positions double as ids, since the entries have no stable ids of their own.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are inflated once and reused while scrolling; all three views are refilled
			// below, so nothing from a previous folder stays.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.folder_list_row, parent, false);
			}
			FileEntry entry = folders.get(position);
			ImageView imageView = (ImageView) convertView.findViewById(R.id.folder_row_image);
			TextView nameView = (TextView) convertView.findViewById(R.id.folder_row_name);
			TextView countView = (TextView) convertView.findViewById(R.id.folder_row_count);
			nameView.setText(entry.getFolderName());
			// The count is followed by 张, so 12 shows as 12张.
			countView.setText(entry.getImageCount() + "张");
			// The placeholder is set first so a reused row does not keep the last folder's cover
			// while the new one loads; with no cover path, the placeholder stays.
			imageView.setImageResource(R.drawable.bg_file);
			if (entry.getCoverPath() != null) {
				ImageLoader.getInstance(3, SortOrder.LIFO).displayImage(entry.getCoverPath(), imageView);
			}
			return convertView;
		}
	}

}
