/*
 * Binds file-name items from one folder into rows: each row gets placeholder drawables, then the
 * image at folder + "/" + fileName through ViewHolder.loadImage, and is dimmed when that full path
 * is in the static selectedPaths list that every FileAdapter shares.
 */
package com.valrebex.adwork.easywork.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

import com.valrebex.adwork.easywork.R;

import java.util.LinkedList;
import java.util.List;

public class FileAdapter extends SectionBaseAdapter {
	public static List selectedPaths=new LinkedList();
	private String folder;

	public FileAdapter(Context c,List items, int itemLayoutId,String folder) {
		super(c,items, itemLayoutId);
		this.folder=folder;
	}

	@Override
	public void bindItem(ViewHolder holder, Object item) {
		bindFile(holder, (String) item);
	}


	public void bindFile(ViewHolder holder, String fileName) {
		holder.setImageResource(R.id.img, R.drawable.bg_file);
		holder.setImageResource(R.id.extension, R.drawable.bg_ext);
		holder.loadImage(R.id.img, folder+"/"+fileName);
		ImageView img=(ImageView)holder.findView(R.id.img);
		// Clears any filter left on a recycled row first; otherwise an unselected file could keep
		// the dark tint.
		img.setColorFilter(null);
		// Selected files are shown darkened.
		if(selectedPaths.contains(folder+"/"+fileName)){
			img.setColorFilter(Color.parseColor("#77000000"));
		}
	}

}
