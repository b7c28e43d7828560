/*
 * Timer task with the same steps as the incoming limit: on firing it sets the call state idle,
 * ends the call and counts down the latch.
 */
package com.zalbetor.callandsmsscheduler;

import android.telephony.TelephonyManager;

import java.util.TimerTask;

class OutgoingLimitTask extends TimerTask {

	OutgoingLimitTask(CallStateListener callStateListener) {
		listener = callStateListener;
	}

	public void run() {
		CallStateListener.callState = TelephonyManager.CALL_STATE_IDLE;
		listener.endCall();
		listener.endLatch.countDown();
		cancel();
	}

	final CallStateListener listener;
}
