/*
 * Gathers helpers for contact lookup, preference reads, sending SMS with a sent-result broadcast,
 * file copying and a small XML store. Each data file holds a Data root with one Content element
 * per entry, and each Content has tag/value children. readEntries loads or creates the tree,
 * findEntry locates an entry by a child's text, and appendEntry and removeEntry change the tree
 * and rewrite the whole file through writeEntries. Call timing is kept per instance, so
 * recordCallStart and saveCallRecord must run on the same object.
 */
package com.zalbetor.callandsmsscheduler;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.ContactsContract.PhoneLookup;
import android.telephony.SmsManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

//settings, contacts, SMS, the call log and the app's XML data files
class AppUtils {

	static final String SMS_SENT = "com.zalbetor.callandsmsscheduler.SMS_SENT";

	/**
	 * Captured when the object is created, so AppContextHolder.onCreate must already have run;
	 * before that the static is still null.
	 */
	Context context = AppContextHolder.context;
	long callStart = 0;

	//the contact's display name, "" when there is none
	static String lookupContactName(String number) {
		// Exceptions from the query are swallowed, so a failed lookup also yields ""; only the
		// first matching row is used.
		String name = "";
		try {
			Cursor cursor = AppContextHolder.context.getContentResolver().query(
					Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number)),
					new String[] { PhoneLookup.DISPLAY_NAME }, null, null, null);
			if (cursor != null) {
				if (cursor.moveToFirst())
					name = cursor.getString(0);
				cursor.close();
			}
		} catch (Exception e) {
		}
		return name;
	}

	String getSetting(String name) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString(name, "");
	}

	boolean isNumberListed(String dir, String file, String number) {
		return hasEntry(dir + file, "Number", number);
	}

	void sendAutoReply(String number, String text) {
		// When sending finishes, the SMS_SENT broadcast reaches the ResultCodeReceiver registered
		// in AppContextHolder.
		PendingIntent sentIntent = PendingIntent.getBroadcast(context, 0, new Intent(SMS_SENT), 0);
		SmsManager.getDefault().sendTextMessage(number, null, text, sentIntent, null);
	}

	void recordCallStart() {
		callStart = System.currentTimeMillis();
	}

	//appends the call that just ended to the call log
	void saveCallRecord() {
		// callStart must have been set by recordCallStart on this same instance; otherwise it is
		// still 0.
		String number = "INCOMING".equals(AppSettings.callDirection) ? AppSettings.incomingNumber
				: AppSettings.outgoingNumber;
		String name = lookupContactName(number);
		if (name.equals(""))
			name = "Unknown";
		// Integer division truncates the duration: a call that started 65,900 ms ago is logged as
		// 65.
		appendEntry(context.getFilesDir().getPath() + "/mycalllog.txt", "Type", AppSettings.callDirection,
				"Name", name, "Number", number,
				"Date", new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date(callStart)),
				"duration", String.valueOf((System.currentTimeMillis() - callStart) / 1000));
	}

	boolean copyToExport(File from, File to) {
		try {
			// Creates the export folder if needed; any I/O failure, including a missing source,
			// returns false.
			to.getParentFile().mkdirs();
			InputStream in = new FileInputStream(from);
			OutputStream out = new FileOutputStream(to);
			final byte[] buffer = new byte[1024];
			int count;
			// read returns -1 at end of file, which ends the loop.
			while ((count = in.read(buffer)) >= 0) {
				out.write(buffer, 0, count);
			}
			in.close();
			out.close();
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	//reads a data file; a missing one reads as empty
	static Document readEntries(File file) throws Exception {
		DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
		// A missing file gives a fresh tree with an empty Data root; nothing reaches disk until
		// writeEntries runs.
		if (file.exists())
			return builder.parse(file);
		Document doc = builder.newDocument();
		doc.appendChild(doc.createElement("Data"));
		return doc;
	}

	//the entry under the root that holds an element tag whose text is value, or null
	static Element findEntry(Document doc, String tag, String value) {
		NodeList nodes = doc.getElementsByTagName(tag);
		for (int i = 0; i < nodes.getLength(); i++) {
			Node node = nodes.item(i);
			if (node.getTextContent().equals(value)) {
				// Climbs to the ancestor that is a direct child of the root, which for files built
				// by appendEntry is the Content element; only the first match in document order is
				// returned.
				while (node.getParentNode() != doc.getDocumentElement())
					node = node.getParentNode();
				return (Element) node;
			}
		}
		return null;
	}

	static boolean hasEntry(String path, String tag, String value) {
		try {
			return findEntry(readEntries(new File(path)), tag, value) != null;
		} catch (Exception e) {
			return false;
		}
	}

	//appends one <Content> whose children are given as tag, value pairs
	static boolean appendEntry(String path, String... tagsAndValues) {
		try {
			Document doc = readEntries(new File(path));
			Element entry = doc.createElement("Content");
			// Even indices are tags and odd indices are values, so ("Type", "INCOMING") yields
			// <Content><Type>INCOMING</Type></Content>. An odd-length list throws on the last
			// pair; that is caught and returns false before anything is written.
			for (int i = 0; i < tagsAndValues.length; i += 2) {
				Element child = doc.createElement(tagsAndValues[i]);
				child.setTextContent(tagsAndValues[i + 1]);
				entry.appendChild(child);
			}
			doc.getDocumentElement().appendChild(entry);
			return writeEntries(doc, path);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	//removes the entry that holds an element tag whose text is value
	static boolean removeEntry(String path, String tag, String value) {
		try {
			Document doc = readEntries(new File(path));
			Element entry = findEntry(doc, tag, value);
			// Only the first matching entry is removed; duplicates stay.
			if (entry == null)
				return false;
			doc.getDocumentElement().removeChild(entry);
			return writeEntries(doc, path);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	private static boolean writeEntries(Document doc, String path) throws Exception {
		// Opening the stream truncates the file, so the whole tree is written back each time.
		OutputStream out = new FileOutputStream(path);
		try {
			TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(out));
		} finally {
			out.close();
		}
		return true;
	}
}
