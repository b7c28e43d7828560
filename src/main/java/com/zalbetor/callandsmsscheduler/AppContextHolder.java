/*
 * Sets up process-wide state when the app starts. It stores the application context in a static
 * field, registers a call-state listener, and registers a receiver for sent-SMS results. It can
 * also write a default PIN file.
 */
package com.zalbetor.callandsmsscheduler;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import java.io.File;
import java.io.FileWriter;

//the app's Application: keeps the context for receivers and starts listening for calls
public class AppContextHolder extends Application {

	static Context context;

	@Override
	public void onCreate() {
		super.onCreate();
		// AppUtils instances copy this field when they are constructed, so this line must run
		// before any AppUtils is created.
		context = getApplicationContext();
		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		telephonyManager.listen(new CallStateListener(), PhoneStateListener.LISTEN_CALL_STATE);
		registerReceiver(new ResultCodeReceiver(this), new IntentFilter(AppUtils.SMS_SENT));
	}

	//writes the default PIN when no PIN is stored yet
	void initPinVerifier(String dir, String name) {
		File pinFile = new File(dir + name);
		// An existing PIN file is never overwritten, so a PIN set earlier survives restarts.
		if (pinFile.exists())
			return;
		try {
			FileWriter writer = new FileWriter(pinFile);
			writer.write("12345");
			writer.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
