/*
 * Shows a short toast naming the export folder; as a Runnable it can be handed to the UI thread
 * after a background export.
 */
package com.zalbetor.callandsmsscheduler;

import android.widget.Toast;

class ExportSuccessRunnable implements Runnable {

	ExportSuccessRunnable(ViewBlockedSmsActivity viewBlockedSmsActivity) {
		activity = viewBlockedSmsActivity;
	}

	public void run() {
		Toast toast = Toast.makeText(activity, "Exported to " + AppSettings.exportDir,
				Toast.LENGTH_SHORT);

		toast.show();
	}

	final ViewBlockedSmsActivity activity;
}
