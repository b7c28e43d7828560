/*
 * Acts on the option chosen for the recording selected in CallRecordingsActivity. It finds the
 * myrecords.txt entry whose Date equals dateFilter and takes its File name. It then deletes the
 * recording, decrypts it into the export folder, or decrypts it and mails it on a background
 * thread.
 */
package com.zalbetor.callandsmsscheduler;

import android.content.DialogInterface;

import java.io.File;
import java.io.FileNotFoundException;

//UnLock, Send To Mail or Remove the recording of the kept record
class RecordingsDialogListener implements DialogInterface.OnClickListener {

	RecordingsDialogListener(CallRecordingsActivity callRecordingsActivity) {
		activity = callRecordingsActivity;
	}

	public void onClick(DialogInterface dialog, int which) {
		String records = activity.getFilesDir().getPath() + "/myrecords.txt";
		try {
			// No matching entry makes findEntry return null. The resulting exception, like any
			// decrypt failure, ends in the "Recording not found" toast. When two entries share a
			// date, the first one is used.
			String name = AppUtils.findEntry(AppUtils.readEntries(new File(records)), "Date",
					CallRecordingsActivity.dateFilter).getElementsByTagName("File").item(0).getTextContent();
			File recording = new File(AppSettings.dataFilePath + name);
			if (which == 2) {
				recording.delete();
				AppUtils.removeEntry(records, "File", name);
				PinState.pinPending = false;
				activity.recreate();
				return;
			}
			if (!recording.exists())
				throw new FileNotFoundException(recording.getPath());
			File unlocked = new File(AppSettings.exportDir + name);
			unlocked.getParentFile().mkdirs();
			activity.cipher.decryptFile(recording, unlocked);
			if (which == 0)
				activity.showToast("Unlocked to " + unlocked.getPath());
			else
				new Thread(new SendToMailTask(activity, unlocked)).start();
		} catch (Exception e) {
			activity.showToast("Recording not found");
		}
	}

	final CallRecordingsActivity activity;
}
