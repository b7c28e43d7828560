/*
 * One-shot timer task that presses the headset hook to answer a call when it fires, but only if
 * the shared CallStateListener.callState still reads ringing.
 */
package com.zalbetor.callandsmsscheduler;

import android.telephony.TelephonyManager;

import java.util.TimerTask;

class AutoAnswerBlacklistTask extends TimerTask {
	AutoAnswerBlacklistTask(CallStateListener callStateListener) {
		listener = callStateListener;
	}

	public void run() {
		if (CallStateListener.callState == TelephonyManager.CALL_STATE_RINGING) {
			listener.pressHeadsetHook();
		}
		// Cancelling after the single run stops this task from being run again if it was scheduled
		// with a repeat period.
		cancel();
	}

	final CallStateListener listener;

}
