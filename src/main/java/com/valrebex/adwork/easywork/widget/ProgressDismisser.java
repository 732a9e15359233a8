/*
 * Unregisters the ProgressTask from its activity, then dismisses the dialog only when getWindow()
 * is non-null.
 */
package com.valrebex.adwork.easywork.widget;

class ProgressDismisser implements Runnable {

	final ProgressTask owner;
	
	ProgressDismisser(ProgressTask owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		owner.activity.removeListener(owner);
		if (owner.dialog.getWindow() != null) {
			owner.dialog.dismiss();
		}
	}

}
