/*
 * Camera shortcut. It always shows the same icon, and release logs the tap and opens an
 * image-capture activity; prepare does nothing.
 */
package com.valrebex.adwork.easywork.quicksettings;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;

import com.valrebex.adwork.easywork.R;
import com.valrebex.adwork.easywork.database.dao.UsageDao;
import com.valrebex.adwork.easywork.model.IconLoader;
import com.valrebex.adwork.easywork.model.LoadableItem;

class CameraAction implements IconLoader {
	final ToggleFactory host;

	CameraAction(ToggleFactory host) {
		this.host = host;
	}

	@Override
	public void prepare(LoadableItem item) {

	}

	@Override
	public Drawable loadDrawable(LoadableItem item) {
		return this.host.context.getResources().getDrawable(
				R.drawable.ic_camera_on);
	}

	@Override
	public void release(LoadableItem item) {
		new UsageDao().recordUsage(this.host.context,
				"\u5e38\u7528\u529f\u80fd\u7167\u76f8\u673a\u70b9\u51fb", "", 2);
		Intent camera_intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// NEW_TASK lets startActivity work when host.context is not an Activity.
		camera_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Whichever app handles ACTION_IMAGE_CAPTURE opens; no result is read back.
		this.host.context.startActivity(camera_intent);
	}

}
