/*
 * Works like a ViewPager whose swiping can be switched off. When paging is disabled, both touch
 * hooks return false, so the pager neither intercepts nor consumes gestures and its children still
 * receive them. Paging is enabled by default.
 */
package com.valrebex.adwork.easywork.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomViewPager extends ViewPager {

	private boolean pagingEnabled = true;

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public boolean onInterceptTouchEvent(MotionEvent event) {
		return this.pagingEnabled ? super.onInterceptTouchEvent(event) : false;
	}

	public boolean onTouchEvent(MotionEvent event) {
		return this.pagingEnabled ? super.onTouchEvent(event) : false;
	}

	public void setPagingEnabled(boolean enabled) {
		this.pagingEnabled = enabled;
	}
}
