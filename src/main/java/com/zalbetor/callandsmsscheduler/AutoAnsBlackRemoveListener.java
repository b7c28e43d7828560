/*
 * When the dialog button is pressed, deletes the entry whose Number equals the label stored by the
 * item-click listener. It then rebuilds the activity so the updated list shows.
 */
package com.zalbetor.callandsmsscheduler;

import android.content.DialogInterface;

//removes the chosen number from the list file and shows the list again
class AutoAnsBlackRemoveListener implements DialogInterface.OnClickListener {

	AutoAnsBlackRemoveListener(AutoAnsBlackActivity activity, String filePath) {
		this.activity = activity;
		this.filePath = filePath;
	}

	public void onClick(DialogInterface dialog, int which) {
		AppUtils.removeEntry(filePath, "Number", AutoAnsBlackActivity.label);
		// Cleared before recreate so the rebuild is not treated as a return that needs the PIN.
		PinState.pinPending = false;
		activity.recreate();
	}

	final AutoAnsBlackActivity activity;
	final String filePath;
}
