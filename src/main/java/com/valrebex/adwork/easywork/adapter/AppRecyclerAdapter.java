/*
 * RecyclerView adapter that shows app items as an icon plus a name cut to four characters, in a
 * typeface loaded once from assets. Each item view carries its AppItem as tag. AppRecyclerHolder
 * handles taps using this adapter's items, context and handler.
 */
package com.valrebex.adwork.easywork.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.valrebex.adwork.easywork.R;
import com.valrebex.adwork.easywork.model.AppItem;

import java.util.List;

public class AppRecyclerAdapter extends RecyclerView.Adapter {
	// 数据
	List items;
	Handler handler;
	Context context;
	private Typeface typeface;

	public AppRecyclerAdapter(Context context, List items, Handler handler) {
		super();
		this.items = items;
		this.handler = handler;
		this.context = context;
		typeface = Typeface.createFromAsset(context.getAssets(), "HiraginoSans.ttf");
	}

	@Override
	public int getItemCount() {
		// A null list counts as zero items, so the adapter can exist before setItems is called.
		return items != null && items.size() > 0 ? items.size() : 0;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindItem((AppRecyclerHolder) holder, position);
	}

	/** 填充Item数据 */
	public void bindItem(AppRecyclerHolder holder, int position) {
		AppItem item = (AppItem) items.get(position);
		String text = item.name;
		// Longer names keep only their first four characters, so Calculator shows as Calc.
		if(text.length() > 4){
			text = text.substring(0, 4);
		}
		holder.title.setText(text);
		holder.title.setTypeface(typeface);
		holder.icon.setImageDrawable(item.getIcon());
		holder.itemView.setTag(item);
	}

	/**
	 * Swaps the list without notifying; callers must call notifyDataSetChanged themselves.
	 */
	public void setItems(List items) {
		this.items = items;
	}

	/** 创建对应布局的Holder */
	public AppRecyclerHolder createHolder(ViewGroup parent, int type) {
		View rootView = View.inflate(parent.getContext(),
				R.layout.app_gridview_item, null);
		return new AppRecyclerHolder(this, rootView);
	}
}
