/*
 * Runs on its own thread: it checks for an active, connected network, then copies the given file
 * into AppSettings.exportDir unless the file already is that copy. It then opens a mail chooser
 * with the copy attached. Each outcome is reported by posting a toast runnable back to the
 * activity's UI thread, and the task returns right after posting the no-network toast.
 */
package com.zalbetor.callandsmsscheduler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import java.io.File;

//copies a file to the export folder and mails it, on its own thread
class SendToMailTask implements Runnable {

	SendToMailTask(CalllogActivity calllogActivity) {
		// The default attachment is mycalllog.txt in the app's files directory, read through
		// AppContextHolder.context, so that context must be set before this constructor runs.
		this(calllogActivity, new File(AppContextHolder.context.getFilesDir().getPath(), "/mycalllog.txt"));
	}

	SendToMailTask(Activity activity, File file) {
		this.activity = activity;
		this.file = file;
	}

	public void run() {
		ConnectivityManager connectivity = (ConnectivityManager) activity
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = connectivity.getActiveNetworkInfo();
		if (network == null || !network.isConnected()) {
			activity.runOnUiThread(new NoInternetToastRunnable(this));
			return;
		}
		try {
			File attachment = new File(AppSettings.exportDir + file.getName());
			// When the file already lies in the export folder, the copy is skipped, so a file is
			// never copied onto itself. A copy that reports failure is turned into an exception,
			// and the catch shows the failure toast.
			if (!attachment.equals(file) && !new AppUtils().copyToExport(file, attachment))
				throw new Exception("copy to " + attachment + " failed");
			Intent mail = new Intent(Intent.ACTION_SEND);
			mail.setType("message/rfc822");
			mail.putExtra(Intent.EXTRA_SUBJECT, file.getName());
			mail.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(attachment));
			activity.startActivity(Intent.createChooser(mail, "Send mail"));
			activity.runOnUiThread(new SuccessToastRunnable(this));
		} catch (Exception e) {
			e.printStackTrace();
			activity.runOnUiThread(new FailureToastRunnable(this));
		}
	}

	final Activity activity;
	final File file;
}
