/*
 * Hosts the schedule form: onCreate hands this activity to listener objects for each checkbox,
 * switch and the save button. The string fields hold form values, and the validators below check
 * them. The activity also writes the default PIN once per process and opens the other screens from
 * the menu. PIN gating runs through PinState.pinPending: onResume shows PinnActivity when the flag
 * is set and then sets it again, so anything that should not trigger the PIN must clear it before
 * the next resume.
 */
package com.zalbetor.callandsmsscheduler;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Switch;

import java.text.SimpleDateFormat;

//the schedule form and the menu of the app's screens
public class MainActivity extends Activity {
	AppContextHolder helper;
	ScheduleParser store = new ScheduleParser();
	boolean busy = false;

	String profileName = "", mobileNumber = "", smsContent = "";
	String everyDayTime = "", weeklyDay = "", weeklyTime = "", monthlyDay = "", monthlyTime = "";
	String customDate = "", customTime = "";
	String everyDay = "", weekly = "", monthly = "", custom = "";
	String notify = "", call = "", sms = "";

	public MainActivity() {
		helper = new AppContextHolder();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		// The static flag means the PIN file check runs once per process, not every time onCreate
		// runs again.
		if (!AppSettings.dataLoaded) {
			// The name starts with a slash because initPinVerifier joins dir and name directly;
			// PinnActivity reads this same path.
			helper.initPinVerifier(getFilesDir().getPath(), "/myservicebeforepinverifier");
			AppSettings.dataLoaded = true;
		}

		CheckBox callBox = (CheckBox) findViewById(R.id.call);
		CheckBox smsBox = (CheckBox) findViewById(R.id.sms);
		CheckBox notifyBox = (CheckBox) findViewById(R.id.notify);
		CheckBox customBox = (CheckBox) findViewById(R.id.custom);
		Switch dailySwitch = (Switch) findViewById(R.id.everyday);
		Switch weeklySwitch = (Switch) findViewById(R.id.weekly);
		Switch monthlySwitch = (Switch) findViewById(R.id.monthly);

		callBox.setOnCheckedChangeListener(new CallToggleListener(this));
		smsBox.setOnCheckedChangeListener(new SmsToggleListener(this));
		notifyBox.setOnCheckedChangeListener(new ToggleSettingListener(this));
		customBox.setOnClickListener(new CustomToggleListener(this, customBox));
		dailySwitch.setOnClickListener(new EveryDayToggleListener(this, dailySwitch));
		weeklySwitch.setOnClickListener(new WeeklyToggleListener(this, weeklySwitch));
		monthlySwitch.setOnClickListener(new MonthlyToggleListener(this, monthlySwitch));

		findViewById(R.id.save).setOnClickListener(new SaveProfileListener(this,
				(EditText) findViewById(R.id.profilename), (EditText) findViewById(R.id.mobilenumber),
				(EditText) findViewById(R.id.smscontent), (EditText) findViewById(R.id.everydaytime),
				(EditText) findViewById(R.id.weeklyday), (EditText) findViewById(R.id.weeklytime),
				(EditText) findViewById(R.id.monthlyday), (EditText) findViewById(R.id.monthlytime),
				(EditText) findViewById(R.id.customdate), (EditText) findViewById(R.id.customtime),
				callBox, smsBox, notifyBox, customBox, dailySwitch, weeklySwitch, monthlySwitch));
	}

	boolean profileExists() {
		return store.hasEntry("profile", profileName);
	}

	boolean isEveryDayTimeValid() {
		return isTimeValid(everyDayTime);
	}

	boolean isWeeklyTimeValid() {
		return isTimeValid(weeklyTime);
	}

	boolean isMonthlyTimeValid() {
		return isTimeValid(monthlyTime);
	}

	boolean isWeeklyDayValid() {
		// Accepts 1 to 7 written with one or two digits, for example "3" or "03".
		return isNumberInRange(weeklyDay, 1, 7);
	}

	boolean isMonthlyDayValid() {
		return isNumberInRange(monthlyDay, 1, 31);
	}

	boolean isCustomValid() {
		try {
			SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
			// Non-lenient parsing rejects impossible dates such as day 31 in month 02 instead of
			// rolling them over; a bad date or time returns false.
			format.setLenient(false);
			format.parse(customDate);
			return isTimeValid(customTime);
		} catch (Exception e) {
			return false;
		}
	}

	//both "MM/dd/yyyy HH:mm:ss": true while then is still ahead of now
	boolean isTimeReached(String now, String then) {
		try {
			SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
			// Compares two Date objects, so equal times give false; a parse failure also gives
			// false.
			return format.parse(then).after(format.parse(now));
		} catch (Exception e) {
			return false;
		}
	}

	//H:M:S with hours 0-23, minutes and seconds 0-59
	private boolean isTimeValid(String time) {
		// Example: "9:05:00" splits into three parts, each in range, so it passes. "24:00:00"
		// fails on the hour, "9:05" fails on the part count, and "" splits to a single empty part.
		String[] parts = time.split(":");
		return parts.length == 3 && isNumberInRange(parts[0], 0, 23) && isNumberInRange(parts[1], 0, 59)
				&& isNumberInRange(parts[2], 0, 59);
	}

	private boolean isNumberInRange(String value, int min, int max) {
		// Only one or two digits pass, so "007", "-1" and " 5" are rejected before parsing and
		// parseInt cannot throw here.
		if (!value.matches("\\d{1,2}"))
			return false;
		int number = Integer.parseInt(value);
		return number >= min && number <= max;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.mainmenu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.profiles:
			return openScreen(CallSchedulerprofilesActivity.class);
		case R.id.calllog:
			return openScreen(CalllogActivity.class);
		case R.id.callrecordings:
			return openScreen(CallRecordingsActivity.class);
		case R.id.blockedsms:
			return openScreen(ViewBlockedSmsActivity.class);
		case R.id.blockblack:
			return openScreen(BlockBlackActivity.class);
		case R.id.blockwhite:
			return openScreen(BlockWhiteActivity.class);
		case R.id.autoansblack:
			return openScreen(AutoAnsBlackActivity.class);
		case R.id.autoanswhite:
			return openScreen(AutoAnsWhiteActivity.class);
		case R.id.information:
			return openScreen(InformationActivity.class);
		case R.id.cleardata:
			// Data is deleted only if Yes is chosen, through ClearDataListener.
			new AlertDialog.Builder(this).setMessage("Delete all schedules and data?")
					.setPositiveButton("Yes", new ClearDataListener(this))
					.setNegativeButton("No", new NoOpClickListener(this)).show();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	//the screen opened from here asks no PIN
	private boolean openScreen(Class<?> screen) {
		PinState.pinPending = false;
		startActivity(new Intent(this, screen));
		return true;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Trace: the first resume sees the initial true and starts PinnActivity. PinnActivity
		// clears the flag on a correct PIN and finishes. The next resume then sees false and skips
		// the PIN, and the assignment below sets the flag to true again.
		if (PinState.pinPending) {
			final Intent intent = new Intent(this, PinnActivity.class);
			startActivity(intent);
		}
		// Set on every resume, so leaving and returning asks again unless a menu choice, a correct
		// PIN or a list change clears the flag first.
		PinState.pinPending = true;
	}
}
