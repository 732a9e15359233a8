/*
 * Shows a one-page first-run guide in a CustomViewPager with a matching page indicator, and
 * records a usage event when created. It closes itself when a "close_first_launch" broadcast
 * reaches it through UpdateUiReceiver and onUpdate. Closing this way clears the first-usage flag,
 * which is the flag MainActivity checks to decide whether the guide appears again. The receiver is
 * registered in onCreate and unregistered in onDestroy, so broadcasts are handled only while the
 * activity exists.
 */
package com.valrebex.adwork.easywork;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.valrebex.adwork.easywork.database.dao.UsageDao;
import com.valrebex.adwork.easywork.device.AppSettings;
import com.valrebex.adwork.easywork.device.DensityUtils;
import com.valrebex.adwork.easywork.receiver.UpdateCallback;
import com.valrebex.adwork.easywork.receiver.UpdateUiReceiver;
import com.valrebex.adwork.easywork.widget.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

public class FirstLaunchActivity extends Activity implements UpdateCallback {

	@SuppressWarnings("rawtypes")
	private List pages;

	private CustomViewPager viewPager;

	private ViewGroup indicatorContainer;

	private AppSettings prefs;

	private int currentPage;

	UsageDao stats = new UsageDao();

	@Override
	public void onUpdate(Intent intent) {
		// Only the close action clears the flag and finishes the activity; any other action
		// delivered here is ignored.
		if (intent.getAction().equals("close_first_launch")) {
			prefs.setFirstUsage(false);
			FirstLaunchActivity.this.finish();
			// The first animation applies to the screen coming into view and the second to this
			// activity as it leaves.
			FirstLaunchActivity.this.overridePendingTransition(R.anim.anim_none, R.anim.slide_out);
		}
	}

	private void initViews() {
		viewPager = (CustomViewPager) findViewById(R.id.guide_viewPager);
		indicatorContainer = (ViewGroup) findViewById(R.id.guide_viewGroup);

		// Only one page is inflated, so the loop below adds exactly one indicator and the adapter
		// gets a one-item list.
		pages = new ArrayList<View>();
		View imageHostView = getLayoutInflater().inflate(R.layout.guide_view3,
				null);
		pages.add(imageHostView);

		// These views are looked up inside the inflated page rather than the activity layout,
		// because the page is not yet attached to any window at this point.
		guideImage = (ImageView) imageHostView.findViewById(R.id.guide_start_bg);

		View startButton = imageHostView.findViewById(R.id.guide_Start_Button);
		startButton.setOnClickListener(new GuideStartClickListener(this));
		
		this.guideLayout = (RelativeLayout) imageHostView.findViewById(R.id.container);
		
		for (int i = 0; i < pages.size(); i++) {
			addIndicator(i);
		}

		GuidePagerAdapter adapter = new GuidePagerAdapter(this, pages);
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(0);

		viewPager.setOnPageChangeListener(new GuidePageChangeListener(this));
		
		enterAnimation = AnimationUtils.loadAnimation(this, R.anim.scale_in);
	}
	
	RelativeLayout guideLayout;
	
	ImageView guideImage;

	@SuppressWarnings("deprecation")
	private void addIndicator(int position) {
		ImageView indicator = new ImageView(FirstLaunchActivity.this);
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0);

		// Both margins are converted from 10 dp to pixels so the spacing looks the same at every
		// screen density; only the top and right sides get a margin.
		param.setMargins(0, DensityUtils.dpToPx(this, 10), DensityUtils.dpToPx(this, 10), 0);
		indicator.setLayoutParams(param);
		indicator.setBackgroundResource(R.drawable.ic_page_indicator);
		// The indicator for page 0, the page shown first, starts disabled; any later indicators
		// stay enabled.
		if (position == 0)
			indicator.setEnabled(false);
		indicatorContainer.addView(indicator);
	}
	
	Animation enterAnimation;

	final void checkPosition(int position) {
		if (position < 0 || position > pages.size() - 1)
			return;
		if (currentPage == position)
			return;
	}

	int pageIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide);

		prefs = AppSettings.getInstance(this);

		// The filter holds only the close action, so this receiver is not given any other
		// broadcast.
		closeFilter = new IntentFilter();
		closeFilter.addAction("close_first_launch");
		updateReceiver = new UpdateUiReceiver(this);
		registerReceiver(updateReceiver, closeFilter);

		initViews();
		
		// Logs the guide-page label with type code 2 and an empty second field.
		stats.recordUsage(getApplicationContext(), "引导页一", "", 2);
	}

	IntentFilter closeFilter;

	UpdateUiReceiver updateReceiver;

	@Override
	protected void onDestroy() {
		if (null != updateReceiver) {
			unregisterReceiver(updateReceiver);
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the guide without clearing the first-usage flag, so the guide is shown
		// again on the next launch; the key event still goes to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
}
