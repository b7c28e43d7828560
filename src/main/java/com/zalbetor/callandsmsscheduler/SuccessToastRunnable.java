/*
 * Runnable that shows a short "Successfuly sent" toast over the given SendToMailTask's activity;
 * it has to run on a thread with a Looper, such as the UI thread.
 */
package com.zalbetor.callandsmsscheduler;

import android.widget.Toast;

class SuccessToastRunnable implements Runnable {

	SuccessToastRunnable(SendToMailTask sendToMailTask) {
		task = sendToMailTask;
	}

	public void run() {
		Toast toast = Toast.makeText(task.activity, "Successfuly sent",
				Toast.LENGTH_SHORT);

		toast.show();
	}

	final SendToMailTask task;
}
