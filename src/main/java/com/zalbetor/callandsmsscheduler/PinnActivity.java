/*
 * Asks for the PIN: onClick compares the typed text with the first line of the PIN file. On a
 * match it clears PinState.pinPending and finishes, uncovering the screen underneath.
 */
package com.zalbetor.callandsmsscheduler;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.FileReader;

//the PIN screen: the stored PIN lets the screen below through
public class PinnActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pin);
		findViewById(R.id.ok).setOnClickListener(this);
	}

	public void onClick(View v) {
		String entered = ((EditText) findViewById(R.id.pin)).getText().toString();
		// An empty entry is refused first, so a missing or unreadable PIN file, which reads as "",
		// never matches. An empty file gives null, which never equals the entry either.
		if (!entered.equals("") && entered.equals(readPin())) {
			PinState.pinPending = false;
			finish();
		} else {
			Toast.makeText(this, "Wrong PIN", Toast.LENGTH_SHORT).show();
		}
	}

	private String readPin() {
		try {
			BufferedReader reader = new BufferedReader(new FileReader(getFilesDir().getPath()
					+ "/myservicebeforepinverifier"));
			String pin = reader.readLine();
			reader.close();
			return pin;
		} catch (Exception e) {
			return "";
		}
	}
}
