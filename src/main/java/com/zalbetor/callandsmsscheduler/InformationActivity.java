/*
 * Shows a fixed help text describing the app's features and known platform caveats, with the same
 * PIN handling on resume and back as the other screens.
 */
package com.zalbetor.callandsmsscheduler;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

public class InformationActivity extends Activity {
	AppContextHolder helper = null;

	public InformationActivity() {
		helper = new AppContextHolder();
	}
	
	@Override
	public void onBackPressed() {
		PinState.pinPending=false;
	    finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.information);

		final TextView infoTextView = (TextView) findViewById(R.id.textView1);
		// The text is built by joining literals with "\n" separators, so each feature and note
		// starts on its own line in the TextView; changing the help means editing these literals
		// directly.
		infoTextView
		.setText("Call And SMS Scheduler" + "\nFeatures:" + "\n1." + "Schedule any number of calls" + "\n2." + "Schedule any number of sms" + "\n3." + "Schedule everyday,weekly,monthly,or on custom date and time" + "\n4." + "Can get remainder about schedules" +
				"\n5." + "Remove any scheduled calls or sms at any time" +
				"\n6." + "App protected with password" + "(" + "default password is"+ " " +"12345" +" " + "which can be changed from app at any time" + ")" +
				
				"\n" + "In case of dual sims a default sim should be set to initiate a call from app in phone native settings." + 
				"\n" + "In few android versions,If time/date changed manually to future time/date and changed back,app doesnt work well until present time/date reachs to changed time/date." +
				"\n" + "Its looks of bug in android and discussed well in this link: http://stackoverflow.com/questions/21758246/android-action-date-changed-broadcast"
	
				);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning true without adding any items leaves the options menu empty.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Returning true marks any selection as handled without acting on it.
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
        // Re-armed after the check, so a later resume shows the PIN screen unless a back press
        // cleared the flag first.
        PinState.pinPending = true;
    }
}
