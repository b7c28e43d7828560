package com.zalbetor.callandsmsscheduler;

import android.content.DialogInterface;

class NoOpClickListener implements
		android.content.DialogInterface.OnClickListener {

	NoOpClickListener(MainActivity mainactivity) {
		activity = mainactivity;
	}

	public void onClick(DialogInterface dialoginterface, int i) {
	}

	final MainActivity activity;
}
