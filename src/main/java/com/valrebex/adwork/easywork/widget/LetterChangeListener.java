/*
 * Callback interface that reports each newly touched LetterView letter.
 */
package com.valrebex.adwork.easywork.widget;

/**
 * Told which index letter the finger is on in a LetterView, each time it changes.
 */
public interface LetterChangeListener {

	void onTouchingLetterChanged(String letter);
}
