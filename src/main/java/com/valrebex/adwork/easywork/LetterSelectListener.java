/*
 * Jumps the contacts list to the letter being touched on the index bar and briefly shows that
 * letter.
 */
package com.valrebex.adwork.easywork;

import android.view.View;

import com.valrebex.adwork.easywork.widget.LetterChangeListener;

class LetterSelectListener implements LetterChangeListener {
	final TransparentActivity activity;

	LetterSelectListener(TransparentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTouchingLetterChanged(String letter) {

		// Letters that have no entry in letterPositions are ignored.
		if (activity.letterPositions.get(letter) != null) {
			int index = (Integer) activity.letterPositions.get(letter);
			activity.contactsListView.setSelection(index);
			activity.letterHintView.setText(activity.sectionLetters[index]);
			activity.letterHintView.setVisibility(View.VISIBLE);
			// The pending hide is cancelled before it is posted again, so continuous touching
			// keeps the hint until 1.5 seconds after the last change.
			activity.uiHandler.removeCallbacks(activity.hideTipTask);
			activity.uiHandler.postDelayed(activity.hideTipTask, 1500);
		}

	}

}
