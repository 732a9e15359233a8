/*
 * Launcher screen that checks the device maker and the floating-window permission each time it
 * resumes, before moving on. On Xiaomi devices, and on Huawei devices at KITKAT or later, it shows
 * a tip and logs an event until the permission is on; on every other device it moves on at once.
 * openNextScreen opens FirstLaunchActivity while AppSettings reports first usage, and otherwise
 * opens SettingActivity with IS_FROM_DESTOP set. In both cases it then finishes this screen.
 */
package com.valrebex.adwork.easywork;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.valrebex.adwork.easywork.database.dao.UsageDao;
import com.valrebex.adwork.easywork.device.AppSettings;
import com.valrebex.adwork.easywork.device.FloatWindowController;

public class MainActivity extends Activity {
	
	Context context;
	UsageDao stats;

	private Button enterButton;

	private LinearLayout tipLayout;

	private void openNextScreen() {
		tipLayout.setVisibility(View.GONE);
		// The first-usage flag stays true until FirstLaunchActivity receives its close broadcast.
		if (AppSettings.getInstance(this).isFirstUsage()) {
			Intent intent = new Intent(this, FirstLaunchActivity.class);
			startActivity(intent);
		} else {
			Intent intent = new Intent(this, SettingActivity.class);
			intent.putExtra("IS_FROM_DESTOP", true);
			startActivity(intent);
		}
		// Finishing removes the launcher from the back stack, so pressing back on the next screen
		// does not return here.
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.launcher);
		
		context = this;
		stats = new UsageDao();

		tipLayout = (LinearLayout) findViewById(R.id.tipLayout);
		enterButton = (Button) findViewById(R.id.enterButton);

		enterButton.setOnClickListener(new FloatWindowClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// on Xiaomi, and on Huawei from API 19, ask for the floating window permission first
		if (FloatWindowController.manufacturer.contains("xiaomi")
				|| FloatWindowController.brand.contains("xiaomi")) {
			if (FloatWindowController.isFloatWindowEnabled(context)) {
				openNextScreen();
			} else {
				// The tip stays visible because the check runs again on every resume, and moves on
				// only once the permission reports enabled. This event uses type code 0.
				tipLayout.setVisibility(View.VISIBLE);
				
				stats.recordUsage(context, "悬浮窗开启引导JM", "", 0);
			}
		} else if (FloatWindowController.manufacturer.contains("huawei")
				|| FloatWindowController.brand.contains("huawei")) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				if (FloatWindowController.isFloatWindowEnabled(context)) {
					openNextScreen();
				} else {
					tipLayout.setVisibility(View.VISIBLE);
					stats.recordUsage(context, "悬浮窗开启引导JM", "", 0);
				}
			} else {
				openNextScreen();
			}
		} else {
			openNextScreen();
		}
	}
}
