/*
 * Screen that lists blocked SMS messages read from the XML file blockedsmsbkp.txt in the app's
 * files directory and shows them through SmsListAdapter. Its menu can copy that file to
 * AppSettings.exportDir or close the screen. It shares the static PinState.pinPending flag with
 * other screens: onResume launches PinnActivity when the flag is set, and leaving via back or exit
 * clears it.
 */
package com.zalbetor.callandsmsscheduler;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ViewBlockedSmsActivity extends Activity {
	AppUtils utils = new AppUtils();
	SmsListAdapter adapter = null;

	private ArrayList loadBlockedSms() {
		ArrayList records = new ArrayList();
		try {
			CallRecord record = new CallRecord();
			// The second argument starts with "/", which File joins onto the files directory path
			// as one child path.
			File blockedSms = new File(utils.context.getFilesDir().getPath(),
					"/" + "blockedsmsbkp" + ".txt");

			DocumentBuilderFactory df = DocumentBuilderFactory.newInstance();
			df.setIgnoringElementContentWhitespace(true); // Skip whitespaces

			DocumentBuilder docbuilder = df.newDocumentBuilder();
			Document doc = docbuilder.parse(blockedSms); // Creates a Doc
															// with the xml
															// file

			// Normalize the tree for standalone files.
			doc.getDocumentElement().normalize();
			NodeList rootNodes = doc.getElementsByTagName("Content");

			for (int s = 0; s < rootNodes.getLength(); s++) {
				// s runs from 0, so the loop stops after at most 5000 records, s from 0 to 4999.
				if (s == 5000)
					break;
				Node rootChild = rootNodes.item(s);
				if (rootChild.getNodeType() == Node.ELEMENT_NODE) {
					Element element = (Element) rootChild;
					record = new CallRecord();
					// Each Content element must have Name, Number, Date and duration children. A
					// missing one makes item(0) null, and the resulting exception ends loading
					// with the records read so far. The caller is shown as Name[Number], for
					// example "Unknown[12345]".
					record.setCaller(element.getElementsByTagName("Name")
							.item(0).getTextContent()
							+ "["
							+ element.getElementsByTagName("Number").item(0)
									.getTextContent() + "]");
					record.setDate(element.getElementsByTagName("Date")
							.item(0).getTextContent());
					record.setDuration(element.getElementsByTagName("duration")
							.item(0).getTextContent());
					records.add(record);
					record = null;
				}
			}
		} catch (Exception e) {

		} catch (Throwable e) {

		}
		// A missing or unreadable file gives an empty list, so the screen shows no rows and no
		// error.
		return records;
	}

	@Override
	public void onBackPressed() {
		// Cleared so the next screen's onResume does not ask for the PIN on this internal
		// navigation.
		PinState.pinPending = false;
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Any failure during setup is swallowed, which can leave the screen blank instead of
		// closing the app.
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.calllog);

			TextView textview = (TextView) findViewById(R.id.textvieww1);
			textview.setText("Blocked Sms");

			adapter = new SmsListAdapter(this, loadBlockedSms());
			ListView lv = (ListView) findViewById(R.id.ListView01);
			lv.setAdapter(adapter);
		} catch (Exception e) {
			
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.smsmenu, menu);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		boolean retval = true;
		switch (item.getItemId()) {
		case R.id.sendtomail:

			// The file is copied under the same name into AppSettings.exportDir; that path is
			// joined directly, so it must end with a separator.
			if (utils.copyToExport(new File(utils.context.getFilesDir()
					.getPath()
					+ "/" + "blockedsmsbkp" + ".txt"), new File(AppSettings.exportDir
					+ "blockedsmsbkp" + ".txt"))) {

				// Menu callbacks already run on the UI thread, so runOnUiThread runs the toast
				// runnable right away.
				runOnUiThread(new ExportSuccessRunnable(this));
			} else {
				runOnUiThread(new ExportFailureRunnable(this));
			}
			break;
		case R.id.exit:
			PinState.pinPending = false;
			finish();
			break;

		default:
			retval = super.onOptionsItemSelected(item);
			break;
		}

		return retval;
	}

	@Override
	public void onResume() {
		super.onResume();
		// A set flag means no in-app navigation cleared it since the last resume, so the PIN
		// screen is shown.
		if (PinState.pinPending) {
			Intent myIntent = new Intent(ViewBlockedSmsActivity.this,
					PinnActivity.class);
			ViewBlockedSmsActivity.this.startActivity(myIntent);
		}
		// Set on every resume, so a later resume is guarded unless back or exit clears the flag
		// first.
		PinState.pinPending = true;
	}
}
