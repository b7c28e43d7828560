/*
 * Drives the app's call handling by setting the shadow TelephonyManager's call state, which
 * reaches the app's registered CallStateListener. Behaviour is chosen through default shared
 * preferences and number list files. Results are read from the listener's static state, sent SMS,
 * broadcasts, the call log file and the call log screen with its mail export.
 */
package com.zalbetor.callandsmsscheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.widget.ListView;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class CallTest extends AppTestBase {

	/**
	 * Arguments come in name/value pairs, and commit() writes each one before the call state is
	 * changed. An odd count would index past the end.
	 */
	private void set(String... namesAndValues) {
		for (int i = 0; i < namesAndValues.length; i += 2)
			PreferenceManager.getDefaultSharedPreferences(app).edit()
					.putString(namesAndValues[i], namesAndValues[i + 1]).commit();
	}

	private void phone(int state, String number) {
		// Setting the state on the shadow notifies the listener registered with the telephony
		// service, so the app reacts within this call.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(state, number);
	}

	private String callLog() throws Exception {
		return read(file("mycalllog.txt"));
	}

	@Test
	public void listedCallerIsRefusedAndGetsTheAutoReply() throws Exception {
		set("autorespondenabled", "Yes", "autorespondtext", "busy now");
		// With the caller in this list and auto reply on, the ringing call is ended. The line
		// after checks that callState is back to IDLE, and the auto-reply text goes to the
		// caller's number.
		write(file("blockallcallswhitelist.txt"), "<Data><Number>5550001</Number></Data>");
		phone(TelephonyManager.CALL_STATE_RINGING, "5550001");
		assertEquals(TelephonyManager.CALL_STATE_IDLE, CallStateListener.callState);
		SmsManager sms = SmsManager.getDefault();
		assertEquals("5550001", shadowOf(sms).getLastSentTextMessageParams().getDestinationAddress());
		assertEquals("busy now", shadowOf(sms).getLastSentTextMessageParams().getText());
	}

	@Test
	public void blockAllLetsOnlyItsExceptionsThrough() throws Exception {
		set("blockallcalls", "Yes");
		// Under block all, numbers in this file are the exceptions that may still ring.
		write(file("blockallcallsblacklistt.txt"), "<Data><Number>5550002</Number></Data>");
		phone(TelephonyManager.CALL_STATE_RINGING, "5550003");
		assertEquals(TelephonyManager.CALL_STATE_IDLE, CallStateListener.callState);
		// The phone goes idle between the two calls so the second one starts as a new ring.
		phone(TelephonyManager.CALL_STATE_IDLE, "");
		phone(TelephonyManager.CALL_STATE_RINGING, "5550002");
		assertEquals(TelephonyManager.CALL_STATE_RINGING, CallStateListener.callState);
	}

	@Test
	public void answeredCallerIsAutoAnsweredAndLoggedAsIncoming() throws Exception {
		set("autoanswer", "Yes", "readdelaytoanswer", "1", "limitcalltimeenabled", "Yes", "inlimitcalltimeenabled", "Yes",
				"limitcalltime", "30");
		phone(TelephonyManager.CALL_STATE_RINGING, "5550004");
		assertEquals(TelephonyManager.CALL_STATE_RINGING, CallStateListener.callState);
		// Auto answer fires after the configured delay of "1" on another thread. This waits up to
		// 60 × 50 ms = 3 s for its media button broadcast.
		for (int i = 0; i < 60 && shadowOf(app).getBroadcastIntents().isEmpty(); i++)
			Thread.sleep(50);
		assertEquals(Intent.ACTION_MEDIA_BUTTON, shadowOf(app).getBroadcastIntents().get(0).getAction());

		// Going offhook and then idle ends the call, and that is when the entry is written to
		// mycalllog.txt. An unknown caller is logged with the name Unknown.
		phone(TelephonyManager.CALL_STATE_OFFHOOK, "5550004");
		phone(TelephonyManager.CALL_STATE_IDLE, "");
		assertTrue(callLog().contains("<Type>INCOMING</Type><Name>Unknown</Name><Number>5550004</Number>"));
	}

	@Test
	public void outgoingCallIsLoggedAndEndedAtTheTimeLimit() throws Exception {
		set("limitcalltimeenabled", "Yes", "outlimitcalltimeenabled", "Yes", "limitcalltime", "1");
		// The number is set by hand because no dialing activity runs here. An outgoing call is
		// recognised by going offhook with this field set.
		AppSettings.outgoingNumber = "5550005";
		phone(TelephonyManager.CALL_STATE_OFFHOOK, "");
		assertEquals(TelephonyManager.CALL_STATE_OFFHOOK, CallStateListener.callState);
		CallStateListener listener = (CallStateListener) shadowOf(
				(TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).getListener();
		// The listener counts down endLatch when the one-time limit ends the call. The wait allows
		// 3 s against a limit of "1".
		assertTrue(listener.endLatch.await(3, TimeUnit.SECONDS));
		assertEquals(TelephonyManager.CALL_STATE_IDLE, CallStateListener.callState);

		phone(TelephonyManager.CALL_STATE_IDLE, "");
		assertTrue(callLog().contains("<Type>OUTGOING</Type><Name>Unknown</Name><Number>5550005</Number>"));
	}

	@Test
	public void callLogListsCallsAndSendsThemByMail() throws Exception {
		// Four entries, one of each type, in file order. The type OTHER is expected to get the
		// unknown icon.
		write(file("mycalllog.txt"), "<Data>" + call("OUTGOING", "1") + call("INCOMING", "2") + call("MISSED", "3")
				+ call("OTHER", "4") + "</Data>");
		CalllogActivity log = open(startApp(), R.id.calllog, CalllogActivity.class).get();
		ListView list = (ListView) log.findViewById(R.id.ListView01);
		int[] icons = { R.drawable.xhdpidialed, R.drawable.xhdpireceived, R.drawable.xhdpimissed, R.drawable.xhdpiunknown };
		for (int i = 0; i < icons.length; i++)
			assertEquals(icons[i], ((ContactItem) list.getAdapter().getItem(i)).getIcon());
		// The row name combines the stored name with its number in brackets.
		assertEquals("Ann[5550001]", ((ContactItem) list.getAdapter().getItem(0)).getName());

		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
		// With no active network the task posts the no-internet toast and returns. The original
		// network is kept to put back afterwards.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		shadowOf(log).clickMenuItem(R.id.sendtomail);
		assertEquals("No internet connection", awaitToast());

		// Clearing the toasts makes awaitToast wait for the toast of the second send, not return
		// the first one again.
		org.robolectric.shadows.ShadowToast.reset();
		shadowOf(connectivity).setActiveNetworkInfo(network);
		shadowOf(log).clickMenuItem(R.id.sendtomail);
		assertEquals("Successfuly sent", awaitToast());
		// The started activity is the chooser, and the mail intent rides inside it as
		// EXTRA_INTENT.
		Intent mail = shadowOf(log).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		File attachment = new File(AppSettings.exportDir, "mycalllog.txt");
		assertEquals(Uri.fromFile(attachment), mail.getParcelableExtra(Intent.EXTRA_STREAM));
		// The attachment is a byte-for-byte copy of the call log in the export folder.
		assertEquals(callLog(), read(attachment));
	}

	/**
	 * n must be one digit. It fills the last digit of the number and of the seconds, for example
	 * "3" gives 5550003 and 10:00:03.
	 */
	private String call(String type, String n) {
		return "<Content><Type>" + type + "</Type><Name>Ann</Name><Number>555000" + n + "</Number>"
				+ "<Date>01/02/2026 10:00:0" + n + "</Date><duration>" + n + "</duration></Content>";
	}
}
