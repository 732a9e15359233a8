/*
 * Gives every screen one Typeface built from an asset in onCreate. Subclasses that call
 * super.onCreate first can then set it on their text; before that call the field is null.
 */
package com.valrebex.adwork.easywork;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;

/**
 * Base of the app's screens: loads the app font, which subclasses and their adapters set on their
 * TextViews.
 */
public class BaseActivity extends Activity {

	// The font from assets/HiraginoSans.ttf; set in onCreate, so subclasses read it after
	// super.onCreate.
	protected Typeface typeface;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		typeface = Typeface.createFromAsset(getAssets(), "HiraginoSans.ttf");
	}
}
