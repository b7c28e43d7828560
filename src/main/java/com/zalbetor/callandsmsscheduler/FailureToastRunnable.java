/*
 * Runnable that shows a short "Sent failed" toast over the activity of the given SendToMailTask;
 * Toast.makeText needs a thread with a Looper, normally the UI thread.
 */
package com.zalbetor.callandsmsscheduler;

import android.widget.Toast;

class FailureToastRunnable implements Runnable {

	FailureToastRunnable(SendToMailTask sendToMailTask) {
		task = sendToMailTask;
	}

	public void run() {
		Toast toast = Toast.makeText(task.activity, "Sent failed",
				Toast.LENGTH_SHORT);

		toast.show();
	}

	final SendToMailTask task;
}
