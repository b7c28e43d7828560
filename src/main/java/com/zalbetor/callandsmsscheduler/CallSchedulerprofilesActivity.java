/*
 * Lists the call and SMS schedules stored in the scheduler file in the app's files directory, and
 * offers "View Profile" and "Remove Profile" for a tapped entry. onCreate parses the file with
 * ScheduleParser and shows it through ProfileAdapter. It passes the same list and the dialog
 * builder to ProfilesItemClickListener, while ProfilesDialogListener receives this activity to
 * handle the choice. The static selectedProfile is shared across instances, and PIN handling
 * matches the other screens.
 */
package com.zalbetor.callandsmsscheduler;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class CallSchedulerprofilesActivity extends Activity {

	AppContextHolder helper;
	String profileName = "";
	String profileNumber = "";
	String profileDate = "";
	String profileTime = "";
	String profileRepeat = "";
	String profileType = "";
	String profileExtra = "";
	static ScheduleItem selectedProfile = new ScheduleItem();
	AlarmScheduler alarmScheduler = new AlarmScheduler();

	public CallSchedulerprofilesActivity() {
		helper = new AppContextHolder();
	}
	@Override
	public void onBackPressed() {
		// Clearing the flag lets the previous screen resume without a PIN prompt.
		PinState.pinPending=false;
	    finish();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.allsettings);

		final TextView profilesTextView = (TextView) findViewById(R.id.identifier);
		profilesTextView.setText("Profiles");

		final ListView list = (ListView) findViewById(R.id.cc_item_list);
		ScheduleParser parseSchedules = new ScheduleParser();
		
		String filePath = getApplicationContext().getFilesDir().getPath();
		String FILENAME = "/callandsmsscheduler.txt";
		filePath = filePath + FILENAME;
		
		ArrayList  arrayOfSchedules = parseSchedules.parseSchedules(filePath);
		ProfileAdapter profileAdapter = new ProfileAdapter(this,arrayOfSchedules );
		list.setAdapter(profileAdapter);
		
		CharSequence[] items = { "View Profile", "Remove Profile" };

		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setItems(items, new ProfilesDialogListener(
				this));

		list.setOnItemClickListener(new ProfilesItemClickListener(
				this, arrayOfSchedules,builder));
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return true;
	}
	@Override
    public void onResume(){
        super.onResume();
        if(PinState.pinPending) {
        final Intent intent = new Intent(this,
                                         PinnActivity.class);
        startActivity(intent);
        }
        // Set after the check so that only a later resume, not a return via back, brings up the
        // PIN screen.
        PinState.pinPending = true;
    }
}
