/*
 * Exercises scheduling from the main form through to fired alarms. Saving writes
 * callandsmsscheduler.txt and may set an alarm with AlarmManager. The date-change broadcast
 * re-reads that file and sets the alarms due today. A fired alarm's PendingIntent places the call,
 * sends the SMS and posts the reminder notification. Alarms are counted on the shadow
 * AlarmManager, and profiles are read back through main.store.
 */
package com.zalbetor.callandsmsscheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.SmsManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class ScheduleTest extends AppTestBase {

	/**
	 * The last and first second of a day, so a daily time of AHEAD is still due later today and
	 * PAST has always gone by. The one exception is a run started within the last second before
	 * midnight.
	 */
	private static final String AHEAD = "23:59:59", PAST = "00:00:00";

	private void type(MainActivity main, int id, String text) {
		((EditText) main.findViewById(id)).setText(text);
	}

	/** Fills the form for a daily call and SMS with a reminder, and saves it. */
	private void saveDaily(MainActivity main, String profile, String time) {
		type(main, R.id.profilename, profile);
		type(main, R.id.mobilenumber, "5550100");
		type(main, R.id.smscontent, "hello");
		type(main, R.id.everydaytime, time);
		// A click toggles a box, so only unchecked boxes are clicked. Saving twice on the same
		// screen therefore leaves all four options checked.
		for (int option : new int[] { R.id.call, R.id.sms, R.id.notify, R.id.everyday }) {
			CompoundButton box = (CompoundButton) main.findViewById(option);
			if (!box.isChecked())
				box.performClick();
		}
		main.findViewById(R.id.save).performClick();
	}

	private List<ScheduledAlarm> alarms() {
		return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
	}

	private String schedules() throws Exception {
		return file("callandsmsscheduler.txt").exists() ? read(file("callandsmsscheduler.txt")) : "";
	}

	@Test
	public void savedScheduleIsStoredAndAlarmedOnlyWhileStillDueToday() throws Exception {
		MainActivity main = startApp();
		saveDaily(main, "morning", AHEAD);
		assertEquals("Successfully added", ShadowToast.getTextOfLatestToast());
		ScheduleItem item = (ScheduleItem) main.store.parseSchedules(file("callandsmsscheduler.txt").getPath()).get(0);
		assertEquals("morning|5550100|hello|Yes|Yes|Yes|Yes|" + AHEAD, item.getProfile() + "|" + item.getMobile() + "|"
				+ item.getSmsContent() + "|" + item.getCall() + "|" + item.getSms() + "|" + item.getNotify() + "|"
				+ item.getEveryday() + "|" + item.getDailyTime());
		// Only the schedule due later today gets an alarm, and it is set for 23:59:59 local time.
		assertEquals(1, alarms().size());
		Calendar due = Calendar.getInstance();
		due.setTimeInMillis(alarms().get(0).triggerAtTime);
		assertEquals(AHEAD, new SimpleDateFormat("HH:mm:ss").format(due.getTime()));

		// A daily time already past today is still stored but sets no alarm, so the count stays at
		// one.
		saveDaily(main, "night", PAST);
		assertEquals("Successfully added", ShadowToast.getTextOfLatestToast());
		assertTrue(schedules().contains("<profile>night</profile>"));
		assertEquals(1, alarms().size());
	}

	@Test
	public void formRefusesMissingNameBadTimeAndDuplicateProfile() throws Exception {
		MainActivity main = startApp();
		saveDaily(main, "", AHEAD);
		assertEquals("Please Enter a Profile Name", ShadowToast.getTextOfLatestToast());
		saveDaily(main, "bad", "24:00:00");
		assertEquals("Please Enter Valid time of the day in EveryDay", ShadowToast.getTextOfLatestToast());
		// Neither refused form wrote anything, so the file is still missing.
		assertEquals("", schedules());

		saveDaily(main, "once", AHEAD);
		String stored = schedules();
		// Saving the same profile name again is refused, and the stored text stays unchanged.
		saveDaily(main, "once", AHEAD);
		assertEquals("Profile already exists", ShadowToast.getTextOfLatestToast());
		assertEquals(stored, schedules());
	}

	@Test
	public void formChecksFollowTheFormats() {
		MainActivity main = startApp();
		// "9:5:0" passes the daily check, so single-digit fields are accepted. Minute 60 and a
		// time without seconds are refused.
		main.everyDayTime = "9:5:0";
		main.weeklyTime = "23:60:00";
		main.monthlyTime = "12:00";
		assertTrue(main.isEveryDayTimeValid());
		assertFalse(main.isWeeklyTimeValid());
		assertFalse(main.isMonthlyTimeValid());
		// Week day 8 is refused, while month day 31 is accepted.
		main.weeklyDay = "8";
		main.monthlyDay = "31";
		assertFalse(main.isWeeklyDayValid());
		assertTrue(main.isMonthlyDayValid());
		main.customTime = "10:00:00";
		// 31 February is refused as a custom date, while 28 February of the same year passes.
		main.customDate = "31/02/2030";
		assertFalse(main.isCustomValid());
		main.customDate = "28/02/2030";
		assertTrue(main.isCustomValid());
		// The dates are month/day/year. The second time counts as reached when it is not earlier
		// than the first, for example 10:00:01 against 10:00:00.
		assertTrue(main.isTimeReached("01/14/2012 10:00:00", "01/14/2012 10:00:01"));
		assertFalse(main.isTimeReached("01/14/2012 10:00:00", "01/14/2012 09:59:59"));
	}

	@Test
	public void profilesScreenListsViewsAndRemovesSchedules() throws Exception {
		MainActivity main = startApp();
		saveDaily(main, "first", AHEAD);
		saveDaily(main, "second", AHEAD);
		assertEquals(2, alarms().size());

		ActivityController<CallSchedulerprofilesActivity> screen = open(main, R.id.profiles,
				CallSchedulerprofilesActivity.class);
		ListView list = (ListView) screen.get().findViewById(R.id.cc_item_list);
		assertEquals(2, list.getAdapter().getCount());
		// The first dialog entry shows the schedule's details, starting with its number. The
		// second deletes the schedule from the file and cancels its alarm.
		list.performItemClick(null, 0, 0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
				.startsWith("Number: 5550100"));

		list.performItemClick(null, 0, 0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(schedules().contains("<profile>first</profile>"));
		assertTrue(schedules().contains("<profile>second</profile>"));
		assertEquals(1, alarms().size());
		list = (ListView) screen.get().findViewById(R.id.cc_item_list);
		assertEquals(1, list.getAdapter().getCount());
	}

	@Test
	public void dateChangeSetsTheAlarmsDueToday() throws Exception {
		Calendar now = Calendar.getInstance();
		String today = new SimpleDateFormat("dd/MM/yyyy").format(now.getTime());
		// 86400000 ms is 24 hours, which gives tomorrow's date in the same dd/MM/yyyy form.
		String tomorrow = new SimpleDateFormat("dd/MM/yyyy").format(new Date(now.getTimeInMillis() + 86400000L));
		int weekDay = now.get(Calendar.DAY_OF_WEEK), monthDay = now.get(Calendar.DAY_OF_MONTH);
		write(file("callandsmsscheduler.txt"), "<Data>"
				+ entry("11", "<everyday>Yes</everyday><everydattime>" + AHEAD + "</everydattime>")
				+ entry("12", "<weekly>Yes</weekly><weeklyday>" + weekDay + "</weeklyday><weeklytime>" + AHEAD + "</weeklytime>")
				+ entry("13", "<weekly>Yes</weekly><weeklyday>" + (weekDay % 7 + 1) + "</weeklyday><weeklytime>" + AHEAD + "</weeklytime>")
				+ entry("14", "<monthly>Yes</monthly><monthlyday>" + monthDay + "</monthlyday><monthlytime>" + AHEAD + "</monthlytime>")
				+ entry("15", "<custom>Yes</custom><customdate>" + today + "</customdate><customtime>" + AHEAD + "</customtime>")
				+ entry("16", "<custom>Yes</custom><customdate>" + tomorrow + "</customdate><customtime>" + AHEAD + "</customtime>")
				+ entry("17", "<everyday>Yes</everyday><everydattime>" + PAST + "</everydattime>")
				+ "</Data>");
		// Four entries are due today with AHEAD: p11 daily, p12 today's week day, p14 today's
		// month day and p15 today's date. p13 falls on another day, p16 is tomorrow and p17 has a
		// past time.
		app.sendBroadcast(new Intent(Intent.ACTION_DATE_CHANGED));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(4, alarms().size());
	}

	private String entry(String id, String options) {
		return "<Content><profile>p" + id + "</profile><mobile>555" + id + "</mobile><call>No</call><sms>No</sms>"
				+ "<notify>Yes</notify><everyday>No</everyday><weekly>No</weekly><monthly>No</monthly><custom>No</custom>"
				+ options + "<uniqueid>" + id + "</uniqueid></Content>";
	}

	@Test
	public void firedAlarmCallsTextsAndReminds() throws Exception {
		// Both schedules share the id "71". The fired alarm carries the second call's number and
		// text, so a later schedule with the same id overrides the earlier one's values.
		new AlarmScheduler().scheduleAlarm("5550999", 23, 59, 59, true, true, true, "old text", "lunch", "71");
		new AlarmScheduler().scheduleAlarm("5550123", 23, 59, 59, true, true, true, "on my way", "lunch", "71");
		// send() fires the alarm's PendingIntent directly without waiting for the time. Idling the
		// main looper then delivers it.
		alarms().get(0).operation.send();
		shadowOf(Looper.getMainLooper()).idle();

		Intent call = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:5550123", call.getDataString());
		assertEquals("5550123", AppSettings.outgoingNumber);
		assertEquals("on my way", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The reminder notification takes the profile name as its title.
		assertEquals("lunch", shadowOf(notifications).getAllNotifications().get(0).extras.getString("android.title"));
	}
}
