/*
 * Shows saved call recordings read from an XML file in the app's files directory, one row per
 * Content element with a direction icon, "name[number]", date and duration. onCreate prepares the
 * PIN verifier and builds a three-choice dialog (UnLock, Send To Mail, Remove) handled by
 * RecordingsDialogListener. It then loads the records and gives the same list and dialog builder
 * to the item click listener. Resume and back use the shared PinState.pinPending flag like the
 * other screens.
 */
package com.zalbetor.callandsmsscheduler;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class CallRecordingsActivity extends Activity {

	static String typeFilter ="",nameFilter = "",numberFilter = "", dateFilter = "";
	AppContextHolder helper;
	FileCipher cipher = new FileCipher();
	ProfileListAdapter recordAdapter = null;

	public CallRecordingsActivity() {
		helper = new AppContextHolder();
	}

	/**
	 * Returns an empty list when the file is missing or cannot be parsed, because every failure is
	 * caught here. If a Content element lacks any of Type, Name, Number, Date or duration, item(0)
	 * yields null and the loop ends with an exception, so only entries read before it are
	 * returned.
	 */
	private ArrayList loadRecords() {

		ArrayList records = new ArrayList();

		try {
			ContactItem contactItem = new ContactItem();
			File datafile = new File(AppContextHolder.context.getFilesDir()
					.getPath(), "/myrecords.txt");

			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();
			factory.setIgnoringElementContentWhitespace(true);
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document doc = builder.parse(datafile);

			doc.getDocumentElement().normalize();

			final NodeList nodesList = doc.getElementsByTagName("Content");
			String cdate = "", ctype = "", cnumber = "", cname = "", cduration = "";
			// at most 5000 entries are listed
			for (int s = 0; s < nodesList.getLength()
					&& s != 5000; s++) {

				// The s != 5000 bound stops the loop after indices 0 to 4999, so a file with 6000
				// entries shows only the first 5000.
				final Node firstNode = nodesList.item(s);
				if (firstNode.getNodeType() == Node.ELEMENT_NODE) {

					final Element firstElement = (Element) firstNode;
					contactItem = new ContactItem();

					final NodeList typeList = firstElement
							.getElementsByTagName("Type");
					ctype = typeList.item(0).getTextContent();

					// Any other Type value, including an empty one, falls back to the unknown
					// icon; the comparison is case-sensitive, so "outgoing" also gets that icon.
					if ("OUTGOING".equals(ctype)) {
						contactItem.setIcon(R.drawable.xhdpidialed);
					} else if ("INCOMING".equals(ctype)) {
						contactItem.setIcon(R.drawable.xhdpireceived);
					} else if ("MISSED".equals(ctype)) {
						contactItem.setIcon(R.drawable.xhdpimissed);
					} else {
						contactItem.setIcon(R.drawable.xhdpiunknown);
					}

					final NodeList nameList = firstElement.getElementsByTagName("Name");
					cname = nameList.item(0).getTextContent();

					final NodeList numberList = firstElement.getElementsByTagName("Number");
					cnumber = numberList.item(0).getTextContent();

					// The row title joins both fields, for example Name "Home" and Number "1234"
					// give "Home[1234]".
					contactItem.setName(cname + "[" + cnumber + "]");
					
					final NodeList dateList = firstElement.getElementsByTagName("Date");
					cdate = dateList.item(0).getTextContent();

					contactItem.setDate(cdate);

					final NodeList durationList = firstElement.getElementsByTagName("duration");
					cduration = durationList.item(0).getTextContent();

					contactItem.setDuration(cduration);
					
					records.add(contactItem);
				}
			}

		} catch (Exception e) {
		} catch (Throwable e) {
		}
		return records;
	}

	public void showToast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}
	@Override
	public void onBackPressed() {
		PinState.pinPending=false;
	    finish();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Everything, super.onCreate included, sits inside the try, so a failure while building
		// the dialog or the list leaves the screen partly set up and the exception is not passed
		// on.
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.callrec);
			helper.initPinVerifier(getFilesDir().getPath(), "/myservicebeforepinverifier");
			CharSequence[] items = { "UnLock", "Send To Mail", "Remove" };

			final AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Make your selection");
			builder.setItems(items, new RecordingsDialogListener(
					this));

			ArrayList<ContactItem> contact_array = loadRecords();
			recordAdapter = new ProfileListAdapter(this, contact_array);
			final ListView list = (ListView) findViewById(R.id.ListView01);
			list.setAdapter(recordAdapter);

			list.setOnItemClickListener(new RecordingsItemClickListener(this,
					contact_array, builder));
		} catch (Exception e) {
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}
	@Override
    public void onResume(){
        super.onResume();
        if(PinState.pinPending) {
        final Intent intent = new Intent(this,
                                         PinnActivity.class);
        startActivity(intent);
        }
        PinState.pinPending = true;
    }
}
