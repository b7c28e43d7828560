/*
 * Shows a short toast saying there is no internet connection, using the mail task's activity as
 * its context.
 */
package com.zalbetor.callandsmsscheduler;

import android.widget.Toast;

class NoInternetToastRunnable implements Runnable {

	NoInternetToastRunnable(SendToMailTask sendToMailTask) {
		task = sendToMailTask;
	}

	public void run() {
		Toast toast = Toast.makeText(task.activity,
				"No internet connection", Toast.LENGTH_SHORT);

		toast.show();
	}

	final SendToMailTask task;
}
