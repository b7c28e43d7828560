/*
 * Shows a short "Export failed" toast over ViewBlockedSmsActivity; as a Runnable it can be handed
 * to the UI thread after a background export.
 */
package com.zalbetor.callandsmsscheduler;

import android.widget.Toast;

class ExportFailureRunnable implements Runnable {

	ExportFailureRunnable(ViewBlockedSmsActivity viewBlockedSmsActivity) {
		activity = viewBlockedSmsActivity;
	}

	public void run() {
		Toast toast = Toast.makeText(activity, "Export failed",
				Toast.LENGTH_SHORT);

		toast.show();
	}

	final ViewBlockedSmsActivity activity;
}
