/*
 * Converts density-independent sizes to pixels using the display density of the given context's
 * resources.
 */
package com.valrebex.adwork.easywork.device;

import android.content.Context;

public class DensityUtils {

	/**
	 * Converts dp to pixels for the screen density, rounded to the nearest pixel. Example: 10dp
	 * at density 1.5 gives 15.
	 */
	public static int dpToPx(Context context, float dp) {
		float density = context.getResources().getDisplayMetrics().density;
		// The +0.5 rounds only positive values, because the cast truncates toward zero; -10dp at
		// density 1.5 gives -14.
		return (int) (dp * density + 0.5f);
	}
}
