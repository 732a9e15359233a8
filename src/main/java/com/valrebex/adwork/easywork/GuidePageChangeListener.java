/*
 * Keeps FirstLaunchActivity.pageIndex at the guide pager's position during scrolls and passes each
 * selected page to checkPosition.
 */
package com.valrebex.adwork.easywork;

import android.support.v4.view.ViewPager;

public class GuidePageChangeListener implements ViewPager.OnPageChangeListener{

	final FirstLaunchActivity activity;
	public GuidePageChangeListener(FirstLaunchActivity activity){
		this.activity = activity;
	}
	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		
		if(activity.pageIndex == position &&  activity.pageIndex == 2 &&  positionOffset == 0){
		}

		// pageIndex is updated on every scroll callback, so it holds the left page of the current
		// scroll.
		activity.pageIndex = position;

	}

	@Override
	public void onPageSelected(int position) {
		activity.checkPosition(position);
	}

	
}
