/*
 * Displays the stored call log, read from an XML file in the app's files directory, with a menu to
 * exit or to send the log by mail. loadCallLog turns each Content element into a ContactItem with
 * a direction icon, "name[number]", date and duration, and onCreate hands that list to
 * ProfileListAdapter. Unlike the other list screens here, rows have no click handling, so the menu
 * is the only action. PIN handling uses the shared PinState.pinPending flag.
 */
package com.zalbetor.callandsmsscheduler;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class CalllogActivity extends Activity {
	AppContextHolder helper;
	ProfileListAdapter callLogAdapter = null;

	public CalllogActivity() {
		helper = new AppContextHolder();
	}

	@SuppressWarnings("rawtypes")
	private ArrayList loadCallLog() {

		final ArrayList calls = new ArrayList();

		try {
			ContactItem contactItem = new ContactItem();

			File datafile = new File(AppContextHolder.context.getFilesDir()
					.getPath(), "/mycalllog.txt");

			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();
			factory.setIgnoringElementContentWhitespace(true);
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document doc = builder.parse(datafile);

			doc.getDocumentElement().normalize();

			final NodeList nodesList = doc.getElementsByTagName("Content");
			String cdate = "", ctype = "", cnumber = "", cname = "";
			String cduration = "";
			// at most 5000 entries are listed
			for (int s = 0; s < nodesList.getLength()
					&& s != 5000; s++) {

				// The loop exits when s reaches 5000, so at most 5000 entries are shown even if
				// the file holds more.
				final Node firstNode = nodesList.item(s);
				if (firstNode.getNodeType() == Node.ELEMENT_NODE) {

					final Element firstElement = (Element) firstNode;
					contactItem = new ContactItem();

					final NodeList typeList = firstElement.getElementsByTagName("Type");
					ctype = typeList.item(0).getTextContent();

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

					// For example, Name "Home" and Number "1234" produce the title "Home[1234]".
					contactItem.setName(cname + "[" + cnumber + "]");
					
					final NodeList dateList = firstElement.getElementsByTagName("Date");
					cdate = dateList.item(0).getTextContent();

					contactItem.setDate(cdate);

					final NodeList durationList = firstElement.getElementsByTagName("duration");
					cduration = durationList.item(0).getTextContent();

					contactItem.setDuration(cduration);

					calls.add(contactItem);

				}
			}

		} catch (final Exception e) {
		} catch (final Throwable e) {
		}

		return calls;
	}
	
	@Override
	public void onBackPressed() {
		PinState.pinPending=false;
	    finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.calllog);

			final ArrayList contact_array = loadCallLog();
			callLogAdapter = new ProfileListAdapter(this, contact_array);
			final ListView list = (ListView) findViewById(R.id.ListView01);
			list.setAdapter(callLogAdapter);

		} catch (Exception e) {

		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.calllogmenu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.exit:
			// Exit clears the flag just as back does, so the screen underneath does not ask for
			// the PIN.
			PinState.pinPending= false;
			finish();
			return true;
		case R.id.sendtomail:
			// The mail task runs on its own thread instead of the UI thread, so this handler
			// returns at once.
			Thread thread = new Thread(new SendToMailTask(this));
			thread.start();
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
    public void onResume(){
        super.onResume();
        if(PinState.pinPending) {
        final Intent intent = new Intent(this,
                                         PinnActivity.class);
        startActivity(intent);
        }
        // Armed after the check, so a later resume prompts for the PIN unless back or Exit cleared
        // the flag.
        PinState.pinPending = true;
    }
}
