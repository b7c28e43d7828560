/*
 * Static values shared by screens, receivers and the call listener; they last only as long as the
 * process.
 */
package com.zalbetor.callandsmsscheduler;

import android.os.Environment;

//values shared by the screens, the call listener and the receivers
class AppSettings {

	// folders on external storage: the encrypted recordings, and where exports and unlocked files go
	static String dataFilePath = Environment.getExternalStorageDirectory().getPath()
			+ "/callandsmsscheduler/data/";
	static String exportDir = Environment.getExternalStorageDirectory().getPath()
			+ "/callandsmsscheduler/export/";

	/**
	 * Set once MainActivity has written the default PIN for this process.
	 */
	static boolean dataLoaded = false;
	static String outgoingNumber = "";
	static String incomingNumber = "";
	/**
	 * "INCOMING" makes saveCallRecord log incomingNumber; any other value logs outgoingNumber.
	 */
	static String callDirection = "";
}
