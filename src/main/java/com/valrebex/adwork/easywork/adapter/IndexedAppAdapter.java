/*
 * List adapter for apps that shows each app's icon and name. A badge marks apps whose package name
 * is in the selected list, and a category header appears on the first row of each category. Rows
 * are inflated once and reused through a RowHolder stored as the view tag. getView calls
 * loadAppInfo on the item before reading its icon. Headers come from scanning the list, so items
 * must already be grouped by category.
 */
package com.valrebex.adwork.easywork.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrebex.adwork.easywork.R;
import com.valrebex.adwork.easywork.model.AppItem;

import java.util.List;

public class IndexedAppAdapter extends BaseAdapter {
	private List<AppItem> items;// 数据集合
	private List<AppItem> selectedItems;
	private Context context;
	private Typeface typeface;

	private LayoutInflater inflater;// 视图容器
	private final Object lock = new Object();

	public IndexedAppAdapter(Context mContext, List<AppItem> items,
			List<AppItem> selectedItems) {
		this.items = items;
		this.selectedItems = selectedItems;
		this.context = mContext;
		inflater = LayoutInflater.from(this.context);
		typeface = Typeface.createFromAsset(this.context.getAssets(), "HiraginoSans.ttf");
	}

	public AppItem getItemAt(int index) {
		return this.items.get(index);
	}

	public void setData(List<AppItem> items, List<AppItem> selectedItems) {
		this.items = items;
		this.selectedItems = selectedItems;
	}

	/**
	 * Matches on package name rather than object identity, so a separately loaded AppItem still
	 * counts as selected; a null or empty selection gives false.
	 */
	private boolean isSelected(String packageName) {
		boolean result = false;
		if (selectedItems != null && selectedItems.size() > 0) {
			for (int index = 0; index < selectedItems.size(); index++) {
				if (selectedItems.get(index).packageName.equals(packageName)) {
					result = true;
					break;
				}
			}
		}
		return result;
	}

	public int getSectionForPosition(int position) {
		// Returns the code of the category's first character, e.g. Games gives 71; the category
		// must be non-empty.
		return items.get(position).getCategory().charAt(0);
	}

	public int getPositionForSection(int section) {
		// Linear scan for the first item whose uppercased category starts with the given code, or
		// -1 if there is none.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = items.get(i).getCategory();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public int getCount() {
		return (items != null) ? this.items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RowHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.app_grid_item, parent,  false);
			holder = new RowHolder();
			holder.title = (TextView) convertView.findViewById(R.id.app_name);
			holder.icon = (ImageView) convertView.findViewById(R.id.app_icon);
			holder.subtitle = (TextView) convertView.findViewById(R.id.app_category);
			holder.badge = (ImageView) convertView.findViewById(R.id.badge_image);
			holder.title.setTypeface(typeface);
			holder.subtitle.setTypeface(typeface);
			convertView.setTag(holder);
		} else {
			holder = (RowHolder) convertView.getTag();
		}
		AppItem item = items.get(position);
		item.loadAppInfo(context);
		holder.icon.setImageDrawable(item.getIcon());
		holder.title.setText(item.name);
		if (isSelected(item.packageName)) {
			holder.badge.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE keeps the badge's space in the layout.
			holder.badge.setVisibility(View.INVISIBLE);
		}
		int section = getSectionForPosition(position);
		// Only the first row of a group shows its category: for Games, Games, Tools the header
		// shows at positions 0 and 2.
		if (position == getPositionForSection(section)) {
			holder.subtitle.setVisibility(View.VISIBLE);
			holder.subtitle.setText(item.getCategory());
		} else {
			holder.subtitle.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

}
