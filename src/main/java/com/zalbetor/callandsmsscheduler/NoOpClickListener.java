/*
 * Dialog click listener whose onClick does nothing, for buttons needing no action of their own.
 */
package com.zalbetor.callandsmsscheduler;

import android.content.DialogInterface;

class NoOpClickListener implements
		DialogInterface.OnClickListener {

	NoOpClickListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
	}

	final MainActivity activity;
}
