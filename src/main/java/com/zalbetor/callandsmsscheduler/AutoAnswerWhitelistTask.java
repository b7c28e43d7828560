/*
 * One-shot timer task scheduled for numbers on the auto-answer whitelist; when it fires it answers
 * only if the shared call state is still ringing.
 */
package com.zalbetor.callandsmsscheduler;

import android.telephony.TelephonyManager;

import java.util.TimerTask;

class AutoAnswerWhitelistTask extends TimerTask {

	AutoAnswerWhitelistTask(CallStateListener callStateListener) {
		listener = callStateListener;
	}

	public void run() {
		if (CallStateListener.callState == TelephonyManager.CALL_STATE_RINGING) {
			listener.pressHeadsetHook();
		}
		// After the check, the task cancels itself whether or not the press was sent.
		cancel();
	}

	final CallStateListener listener;

}
