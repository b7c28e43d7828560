/*
 * Shows the auto-answer whitelist file from the app's files directory as a list, with a single
 * "Remove" choice offered for a tapped number. The numbers are read once by NumberListParser and
 * shared by the adapter and AutoAnsWhiteItemClickListener. AutoAnsWhiteRemoveListener receives the
 * same path, so removal targets the displayed file. The static PinState.pinPending flag links
 * onResume and onBackPressed to control when the PIN screen opens.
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

public class AutoAnsWhiteActivity extends Activity {
	AppContextHolder helper;
	static String label = "";

	public AutoAnsWhiteActivity() {
		helper = new AppContextHolder();
	}

	@Override
	public void onBackPressed() {
		// Clearing the flag here lets the activity underneath resume without opening the PIN
		// screen.
		PinState.pinPending = false;
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.allsettings);

		final TextView profilesTextView = (TextView) findViewById(R.id.identifier);
		profilesTextView.setText("Auto Answer Whitelist");

		final ListView list = (ListView) findViewById(R.id.cc_item_list);
		NumberListParser parseNumbers = new NumberListParser();

		String filePath = getApplicationContext().getFilesDir().getPath();
		String FILENAME = "/autoanswerwhitelist.txt";
		filePath = filePath + FILENAME;

		ArrayList arrayOfNumbers = parseNumbers.parseNumbers(filePath);
		ItemAdapter itemAdapter = new ItemAdapter(this, arrayOfNumbers);
		list.setAdapter(itemAdapter);

		CharSequence[] items = { "Remove" };

		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setItems(items, new AutoAnsWhiteRemoveListener(this, filePath));

		list.setOnItemClickListener(new AutoAnsWhiteItemClickListener(this,
				arrayOfNumbers, builder));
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
	public void onResume() {
		super.onResume();
		if (PinState.pinPending) {
			final Intent intent = new Intent(this, PinnActivity.class);
			startActivity(intent);
		}
		// Set after the check, so a later resume shows the PIN screen unless back was pressed in
		// between.
		PinState.pinPending = true;
	}
}
