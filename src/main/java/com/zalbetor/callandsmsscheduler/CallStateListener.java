/*
 * Reacts to telephony state changes by blocking, auto-answering, time-limiting and logging calls,
 * driven by "Yes"/"No" and numeric string settings read through AppUtils. onCallStateChanged is
 * the only entry point. A RINGING event may end the call or schedule an auto-answer task; an
 * OFFHOOK event may start a limit timer, enforce outgoing blocking and turn on the speaker; an
 * IDLE event saves the record and resets state. The static fields carry the previous state between
 * events and are also read or written by the TimerTask classes, which run on callTimer's thread
 * and call back into pressHeadsetHook and endCall.
 */
package com.zalbetor.callandsmsscheduler;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import java.lang.reflect.Method;
import java.util.Timer;
import java.util.concurrent.CountDownLatch;

class CallStateListener extends PhoneStateListener {
	AppUtils utils;
	CountDownLatch endLatch;
	/**
	 * Holds the previous state, not the current one; the OFFHOOK branch uses it to tell incoming
	 * calls (previously RINGING) from outgoing ones, and the timer tasks read and write it.
	 */
	static int callState = TelephonyManager.CALL_STATE_IDLE;
	/**
	 * True from the first OFFHOOK until IDLE; recordCallStart runs only on the transition from
	 * false to true.
	 */
	static boolean callActive = false;
	/**
	 * Set by an allowed RINGING event and cleared by OFFHOOK; IDLE saves a record only when a call
	 * was active and no allowed ring came after the last OFFHOOK.
	 */
	static boolean callHandled = false;
	/**
	 * Created lazily on first use and replaced after every cancel, because a cancelled
	 * java.util.Timer cannot accept new tasks.
	 */
	Timer callTimer;

	CallStateListener() {
		utils = new AppUtils();
		endLatch = new CountDownLatch(1);
	}

	/**
	 * Simulates pressing and releasing a wired-headset button, delivered as media-button
	 * broadcasts that only receivers holding CALL_PRIVILEGED get.
	 */
	void pressHeadsetHook() {

		try {

			Intent headsetPlugIntent = new Intent(
					Intent.ACTION_HEADSET_PLUG);
			headsetPlugIntent.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);
			headsetPlugIntent.putExtra("state", 1);
			headsetPlugIntent.putExtra("name", "Headset");

			Intent downintent = new Intent(Intent.ACTION_MEDIA_BUTTON);
			KeyEvent downEvent = new KeyEvent(KeyEvent.ACTION_DOWN,
					KeyEvent.KEYCODE_HEADSETHOOK);
			downintent.putExtra(Intent.EXTRA_KEY_EVENT, downEvent);
			// The down event is sent before the up event so that receivers see one complete press.
			utils.context.sendOrderedBroadcast(downintent,
					"android.permission.CALL_PRIVILEGED");
			Intent upintent = new Intent(Intent.ACTION_MEDIA_BUTTON);
			KeyEvent upEvent = new KeyEvent(KeyEvent.ACTION_UP,
					KeyEvent.KEYCODE_HEADSETHOOK);
			upintent.putExtra(Intent.EXTRA_KEY_EVENT, upEvent);
			utils.context.sendOrderedBroadcast(upintent,
					"android.permission.CALL_PRIVILEGED");

			headsetPlugIntent.putExtra("state", 0);
			headsetPlugIntent.putExtra("name", "Headset");

		} catch (Exception e) {
			// Failures are only printed, so a failed answer attempt leaves the call ringing
			// without telling the caller.
			e.printStackTrace();
		}
	}

	/**
	 * Ends the current call through TelephonyManager's non-public getITelephony object, reached by
	 * reflection; any failure along the way is printed and ignored.
	 */
	void endCall() {
		try {
			TelephonyManager tm = (TelephonyManager) utils.context
					.getSystemService(Context.TELEPHONY_SERVICE);
			Method method = tm.getClass().getDeclaredMethod("getITelephony");
			// The method is not public, so reflection has to be told to allow access before
			// invoke.
			method.setAccessible(true);
			Object telephonyService;

			telephonyService = method.invoke(tm); // Get the internal
															// ITelephony object
			method = telephonyService.getClass().getDeclaredMethod("endCall"); // Get
																				// "endCall()"
																				// method
			method.invoke(telephonyService); // Invoke endCall()
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onCallStateChanged(int state, String incomingNumber) {
		boolean allowedCaller = false;
		switch (state) {
		case TelephonyManager.CALL_STATE_IDLE: {
			try {
				// A call that went off-hook is logged here unless an allowed ring came in after
				// it, in which case callHandled is true and the save is skipped.
				if (callActive && (!callHandled)) {
					utils.saveCallRecord();
				}
				// The timer cancel and audio reset run only when the last recorded state was
				// OFFHOOK. The limit tasks set callState to IDLE before they end the call, so the
				// IDLE event that follows skips this block.
				if( callState == TelephonyManager.CALL_STATE_OFFHOOK){
					callTimer.cancel();
					// A fresh timer is needed here because the cancelled one would throw on the
					// next schedule call.
					callTimer = new Timer();
					// Releases whatever is waiting for this call to end; a latch of one stays open
					// after its first countDown.
					endLatch.countDown();
					AudioManager audioManager = (AudioManager) utils.context
							.getSystemService(Context.AUDIO_SERVICE);
					audioManager.setMode(AudioManager.MODE_NORMAL);
					audioManager.setSpeakerphoneOn(false);
				}
				
				callState = TelephonyManager.CALL_STATE_IDLE;

				callActive = false;
				callHandled = false;

			} catch (Exception e) {
				e.printStackTrace();
				AppSettings.outgoingNumber = "0";
			}
			break;
		}
		case TelephonyManager.CALL_STATE_OFFHOOK:
			try {
				if (callTimer == null)
					callTimer = new Timer();
				// The limit needs the global switch plus the per-direction switch, and a non-"0"
				// "limitcalltime" in seconds; for example "30" schedules the end-call task 30000
				// ms after pickup.
				if (utils.getSetting("limitcalltimeenabled").equals("Yes")) {
					if (callState == TelephonyManager.CALL_STATE_RINGING) {
						if (utils.getSetting("inlimitcalltimeenabled").equals(
								"Yes")) {
							if (!utils.getSetting("limitcalltime").equals("0")) {
								callTimer.schedule(new IncomingLimitTask(this),
										Integer.parseInt(utils
												.getSetting("limitcalltime")) * 1000);
							}
						}
					} else {
						if (utils.getSetting("outlimitcalltimeenabled").equals(
								"Yes")) {
							if (!utils.getSetting("limitcalltime").equals("0")) {
								callTimer.schedule(new OutgoingLimitTask(this),
										Integer.parseInt(utils
												.getSetting("limitcalltime")) * 1000);
							}
							callState = TelephonyManager.CALL_STATE_OFFHOOK;
						}
					}

				}
				if (!callActive) {
					utils.recordCallStart();
				}

				callActive = true;
				callHandled = false;

				if (callState == TelephonyManager.CALL_STATE_RINGING) {
					AppSettings.callDirection = "INCOMING";
					// Call is incoming
					if (utils.getSetting("enablespeaker").equals("Yes")) {
						try {
							// Waits one second on the callback thread before switching audio to
							// in-call speaker mode.
							Thread.sleep(1000);
						} catch (Exception e) {

						}
						AudioManager audioManager = (AudioManager) utils.context
								.getSystemService(Context.AUDIO_SERVICE);
						audioManager.setMode(AudioManager.MODE_IN_CALL);
						audioManager.setSpeakerphoneOn(true);
					}
				} else {
					// Call is outgoing
					AppSettings.callDirection = "OUTGOING";
					// In block-all mode an outgoing call survives only if its number is listed in
					// blockallcallsblacklistt.txt; otherwise it is ended only if listed in
					// blockallcallswhitelist.txt. The number comes from
					// AppSettings.outgoingNumber, which is set outside this class.
					if (utils.getSetting("blockallcalls").equals("Yes")
							|| utils.getSetting("blockalloutgoing").equals(
									"Yes")) {
						if (utils.isNumberListed(
								utils.context.getFilesDir().getPath(),
								"/" + "blockallcallsblacklistt" + ".txt",
								AppSettings.outgoingNumber) == false) {
							endCall();
						}
					} else {
						if (utils.isNumberListed(
								utils.context.getFilesDir().getPath(),
								"/" + "blockallcallswhitelist" + ".txt",
								AppSettings.outgoingNumber)) {
							endCall();
						}
					}
				}

				callState = TelephonyManager.CALL_STATE_OFFHOOK;
			} catch (Exception e) {
				e.printStackTrace();
				// Any exception in this branch resets the stored outgoing number to "0".
				AppSettings.outgoingNumber = "0";
			}
			break;

		case TelephonyManager.CALL_STATE_RINGING:
			try {
				AppSettings.incomingNumber = incomingNumber;
				// Blocking applies if all calls or all incoming calls are blocked, or if unknown
				// callers are blocked and the contact lookup returns an empty name.
				if (utils.getSetting("blockallcalls").equals("Yes")
						|| utils.getSetting("blockallincoming").equals("Yes")
						|| (utils.getSetting("blockunknown").equals("Yes") && utils
								.lookupContactName(incomingNumber).equals(""))) {
					// In blocking mode, a number listed in blockallcallsblacklistt.txt is let
					// through. A blocked caller is hung up on and, if enabled, sent the auto-reply
					// text.
					if (utils.isNumberListed(
							utils.context.getFilesDir().getPath(),
							"/" + "blockallcallsblacklistt" + ".txt",
							AppSettings.incomingNumber) == false) {
						endCall();
						if (utils.getSetting("autorespondenabled").equals("Yes")) {
							utils.sendAutoReply(incomingNumber, utils
									.getSetting("autorespondtext"));
						}
					} else {
						allowedCaller = true;
					}
				} else {
					// Outside blocking mode the call is ended only when the number is listed in
					// blockallcallswhitelist.txt.
					if (utils.isNumberListed(
							utils.context.getFilesDir().getPath(), "/"
									+ "blockallcallswhitelist" + ".txt",
							incomingNumber)) {
						endCall();
						if (utils.getSetting("autorespondenabled").equals("Yes")) {
							utils.sendAutoReply(incomingNumber, utils
									.getSetting("autorespondtext"));
						}
					} else {
						allowedCaller = true;
					}
				}
				if (allowedCaller) {
					// During an active call a second ringing call does not overwrite OFFHOOK, so
					// the current call stays classed as off-hook.
					if (callActive == false)
						callState = TelephonyManager.CALL_STATE_RINGING;
					
					callHandled = true;
					// With auto-answer on for everyone, or for known contacts, every allowed
					// caller is answered except those in autoanswerblacklist.txt; otherwise only
					// callers in autoanswerwhitelist.txt are.
					if (utils.getSetting("autoanswer").equals("Yes")
							|| (utils.getSetting("autoanscontacts")
									.equals("Yes") && !utils.lookupContactName(
									incomingNumber).equals(""))) {
						if (utils.isNumberListed(
								utils.context.getFilesDir().getPath(),
								"/" + "autoanswerblacklist" + ".txt",
								AppSettings.incomingNumber) == false) {
							try {
								if (callTimer == null)
									callTimer = new Timer();
								// "readdelaytoanswer" is in seconds; for example "5" fires the
								// task after 5000 ms, when it answers only if the phone is still
								// ringing.
								callTimer.schedule(new AutoAnswerBlacklistTask(
										this), Integer.parseInt(utils
										.getSetting("readdelaytoanswer")) * 1000);
							} catch (Exception e) {
								// A missing or non-numeric delay setting only skips the
								// auto-answer; the rest of the ringing handling has already run.
								e.printStackTrace();
							}
						}
					} else {
						if (utils.isNumberListed(
								utils.context.getFilesDir().getPath(), "/"
										+ "autoanswerwhitelist" + ".txt",
								incomingNumber)) {
							try {
								if (callTimer == null)
									callTimer = new Timer();
								callTimer.schedule(new AutoAnswerWhitelistTask(
										this), Integer.parseInt(utils
										.getSetting("readdelaytoanswer")) * 1000);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				AppSettings.outgoingNumber = "0";
			}
			break;

		}

	}
}
