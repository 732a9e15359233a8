/*
 * RecyclerView adapter that shows contacts as a photo and a name cut to four characters, with
 * cells inflated from app_gridview_item_2. Each item view carries its ContactItem as tag.
 * ContactRecyclerHolder uses this adapter's items, context and handler to delete a contact on tap.
 */
package com.valrebex.adwork.easywork.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.valrebex.adwork.easywork.R;
import com.valrebex.adwork.easywork.model.ContactItem;

import java.util.List;

public class ContactRecyclerAdapter extends RecyclerView.Adapter {
	// 数据
	List items;
	Handler handler;
	Context context;

	public ContactRecyclerAdapter(Context context, List items, Handler handler) {
		super();
		this.context = context;
		this.items = items;
		this.handler = handler;
	}

	@Override
	public int getItemCount() {
		// A null list counts as zero items.
		return items != null && items.size() > 0 ? items.size() : 0;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		return createHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindItem((ContactRecyclerHolder) holder, position);
	}

	public void bindItem(ContactRecyclerHolder holder, int position) {
		ContactItem item = (ContactItem) items.get(position);
		String label = item.name;
		if (label.length() > 4) {
			// Longer names keep only their first four characters.
			label = label.substring(0, 4);
		}
		holder.title.setText(label);
		holder.title.setTypeface(Typeface.createFromAsset(context.getAssets(), "HiraginoSans.ttf"));
		// The default avatar is used when no photo was loaded, so a recycled cell never keeps
		// another contact's picture.
		holder.icon.setImageDrawable(item.getIcon() == null ? context
				.getResources().getDrawable(R.drawable.default_avatar) : item
				.getIcon());
		holder.itemView.setTag(item);
	}

	/**
	 * Swaps the list without notifying observers.
	 */
	public void setItems(List items) {
		this.items = items;
	}

	public ContactRecyclerHolder createHolder(ViewGroup parent,
			int type) {
		View rootView = View.inflate(parent.getContext(),
				R.layout.app_gridview_item_2, null);
		return new ContactRecyclerHolder(this, rootView);
	}

}
