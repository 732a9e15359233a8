/*
 * Serves a fixed list of prebuilt views as guide pages; each page is added to the pager when it is
 * instantiated and removed when it is destroyed.
 */
package com.valrebex.adwork.easywork;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class GuidePagerAdapter extends PagerAdapter {
	public List pageViews;
	final FirstLaunchActivity activity;
	public GuidePagerAdapter(FirstLaunchActivity activity,List pageViews) {
		this.activity = activity;
		this.pageViews = pageViews;
	}
	
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager)container).removeView((View)pageViews.get(position));
	}

	@Override
	public int getCount() {
		return pageViews.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager)container).addView((View)pageViews.get(position), 0);
		// The view itself is returned as the page key, which is why isViewFromObject can compare
		// by identity.
		return pageViews.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
