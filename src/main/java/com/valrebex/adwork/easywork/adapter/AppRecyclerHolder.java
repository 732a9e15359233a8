/*
 * View holder for one app cell. A tap records a usage event, removes that app from the adapter's
 * list, redraws the adapter and sends message 3 to the adapter's handler.
 */
package com.valrebex.adwork.easywork.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrebex.adwork.easywork.R;
import com.valrebex.adwork.easywork.database.dao.UsageDao;

public class AppRecyclerHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
	final AppRecyclerAdapter adapter;

	public ImageView icon;
	public TextView title;

	public AppRecyclerHolder(AppRecyclerAdapter adapter, View rootView) {
		super(rootView);
		this.adapter = adapter;

		icon = (ImageView) rootView.findViewById(R.id.app_icon);
		title = (TextView) rootView.findViewById(R.id.app_name);
		rootView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == itemView) {
			if (adapter.items.contains(adapter.items.get(getAdapterPosition()))) {
				new UsageDao().recordUsage(adapter.context, "已选应用删除AN", "",
						2);
				// Removal is by position from the adapter's shared list, so the tapped entry is
				// removed even if an equal entry exists elsewhere.
				adapter.items.remove(getAdapterPosition());
				adapter.notifyDataSetChanged();
				adapter.handler.sendEmptyMessage(3);
			}
		}
	}
}
