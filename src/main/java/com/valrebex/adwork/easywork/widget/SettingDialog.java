/*
 * Sizes and places a Dialog window when the dialog is first created. The two constructors differ
 * only in whether gravity is applied.
 */
package com.valrebex.adwork.easywork.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

/**
 * A Dialog whose window is the given width, placed by the given gravity (Gravity values; without
 * one the window keeps its default place). The size is applied in onCreate, at the first show,
 * because setContentView on a floating theme resets the window to wrap its content.
 */
public class SettingDialog extends Dialog {

	private int width;
	/**
	 * Used only when hasGravity is true; the two-argument constructor leaves it at 0.
	 */
	private int gravity;
	private boolean hasGravity;

	public SettingDialog(Context context, int theme, int width, int gravity) {
		super(context, theme);
		this.width = width;
		this.gravity = gravity;
		this.hasGravity = true;
	}

	public SettingDialog(Context context, int theme, int width) {
		super(context, theme);
		this.width = width;
		this.hasGravity = false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		// Takes pixels or the LayoutParams constants MATCH_PARENT and WRAP_CONTENT; the height is
		// left as the window has it.
		params.width = width;
		if (hasGravity) {
			params.gravity = gravity;
		}
		// Writing the fields alone is not enough; setAttributes hands them back to the window so
		// it lays itself out again.
		window.setAttributes(params);
	}

}
