/*
 * Constants that pick a drag behaviour; the enum holds no state.
 */
package com.valrebex.adwork.easywork.widget;

/**
 * What a drag on a CropHighlightView does: nothing, move it, or resize it.
 */
public enum ModifyMode {
	None, Move, Grow
}
