/*
 * Acts on an alarm broadcast whose string extras name the number and profile. Each action flag
 * must read exactly "true" to place a call, send the SMS text or post a reminder; any mix runs in
 * that order, and a missing extra counts as false.
 */
package com.zalbetor.callandsmsscheduler;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

//runs a scheduled alarm: calls, texts and reminds as its extras say
public class MyReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String number = intent.getStringExtra("number");
		String profile = intent.getStringExtra("profile");

		if ("true".equals(intent.getStringExtra("call"))) {
			// Stored before dialing so the call log entry for this outgoing call records this
			// number.
			AppSettings.outgoingNumber = number;
			Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
			// An activity started from a receiver's context needs a new task.
			callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(callIntent);
		}

		if ("true".equals(intent.getStringExtra("sms"))) {
			new AppUtils().sendAutoReply(number, intent.getStringExtra("smscontent"));
		}

		if ("true".equals(intent.getStringExtra("notify"))) {
			Notification notification = new Notification.Builder(context)
					.setSmallIcon(android.R.drawable.ic_popup_reminder)
					.setContentTitle(profile)
					.setContentText("Scheduled for " + number)
					.build();
			NotificationManager manager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			// The id comes from profile plus number, so a repeat alarm for the same pair replaces
			// the earlier notification instead of adding another.
			manager.notify((profile + number).hashCode(), notification);
		}
	}
}
