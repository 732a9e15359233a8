/*
 * Builds rows from contact_list_item once and reuses them through the ContactRowHolder kept in the
 * view tag. Headers are found by scanning from the top, so contacts must already be sorted by sort
 * letter. setData swaps both lists without notifying observers, so callers must follow it with
 * notifyDataSetChanged.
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
import com.valrebex.adwork.easywork.model.ContactItem;

import java.util.List;

/**
 * List adapter for contacts, grouped by the first character of getSortLetter(), with a check mark
 * for selected entries.
 */
public class IndexedContactAdapter extends BaseAdapter{
	private List<ContactItem> items;//数据集合
	private List<ContactItem> selectedItems;
	private Context context;
	private Typeface typeface;
	
	private LayoutInflater inflater;//视图容器
	private final Object lock = new Object();
	
	public IndexedContactAdapter(Context mContext, List<ContactItem> items, List<ContactItem> selectedItems){
		this.items = items;
		this.selectedItems = selectedItems;
		this.context = mContext;
		this.inflater = LayoutInflater.from(context);
		typeface = Typeface.createFromAsset(this.context.getAssets(), "HiraginoSans.ttf");
	}

	/**
	 * Like List.get, throws IndexOutOfBoundsException outside 0 to getCount()-1.
	 */
	public ContactItem getItemAt(int index){
		return this.items.get(index);
	}
	
	public void setData(List<ContactItem> items, List<ContactItem> selectedItems){
		this.items = items;
		this.selectedItems = selectedItems;
	}
	
	/**
	 * Matches by phoneNumber, so distinct ContactItem objects with the same value count as
	 * selected.
	 */
	private boolean isSelected(String phoneNumber){
		boolean result = false;
		if(selectedItems !=null && selectedItems.size() > 0){
			for(int index=0; index<selectedItems.size(); index++){
				if(selectedItems.get(index).phoneNumber.equals(phoneNumber)){
					result = true;
					break;
				}
			}
		}
		return result;
	}
	
	/**
	 * The value from getSortLetter() must be non-empty; its first character code is the section.
	 */
	public int getSectionForPosition(int position) {
		return items.get(position).getSortLetter().charAt(0);
	}
	
	/**
	 * Returns the index of the first contact whose uppercased sort letter starts with the section
	 * code, or -1. getView shows a header only where this equals the row's own position, so
	 * letters A, A, B give headers at 0 and 2.
	 */
	public int getPositionForSection(int section) {
		for (int i = 0; i < getCount(); i++) {
			String sortStr = items.get(i).getSortLetter();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, so the adapter can be built before data arrives.
		return (items != null ) ? this.items.size() : 0;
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
		ContactRowHolder holder;
		if (convertView == null) {
			convertView =  inflater.inflate(R.layout.contact_list_item, parent,  false);
			holder = new ContactRowHolder(this);
			holder.titleView = (TextView) convertView.findViewById(R.id.contact_item_title);
			holder.subtitleView = (TextView) convertView.findViewById(R.id.contact_item_subtitle);
			holder.iconView= (ImageView) convertView.findViewById(R.id.contact_item_icon);
			holder.sectionView = (TextView) convertView.findViewById(R.id.app_category);
			holder.checkView = (ImageView) convertView.findViewById(R.id.contact_item_check);
			holder.titleView.setTypeface(typeface);
			holder.subtitleView.setTypeface(typeface);
			holder.sectionView.setTypeface(typeface);
			convertView.setTag(holder);
		} else {
			holder = (ContactRowHolder) convertView.getTag();
		}
		ContactItem item = getItemAt(position);
		if(item != null){
			holder.titleView.setText(item.name);
			holder.subtitleView.setText(item.phoneNumber);
			// The default avatar is shown when no photo is loaded, so a recycled row never keeps
			// another contact's picture.
			holder.iconView.setImageDrawable(item.getIcon() == null ? 
					context.getResources().getDrawable(R.drawable.default_avatar) 
					: item.getIcon());
			holder.checkView.setVisibility(View.VISIBLE);
			// The check image is set on every bind, on or off, because a reused row may carry the
			// previous contact's state.
			if(isSelected(item.phoneNumber)){
				holder.checkView.setImageResource(R.drawable.contact_check_on);
			}else{
				holder.checkView.setImageResource(R.drawable.contact_check_off);
			}
			int section = getSectionForPosition(position);
			if (position == getPositionForSection(section)) {
				holder.sectionView.setVisibility(View.VISIBLE);
				holder.sectionView.setText(item.getSortLetter());
			} else {
				// INVISIBLE, not GONE, keeps the header's space in the layout.
				holder.sectionView.setVisibility(View.INVISIBLE);
			}
		}
		return convertView;
	}
}
