/*
 * Loads and stores schedules kept as XML, where each Content element holds one schedule as child
 * tags. parseSchedules maps known tag names onto a new ScheduleItem per element. saveProfile
 * writes the same tag names back through AppUtils.appendEntry, so the two must keep the same
 * spellings. The rest are small file helpers: a lookup of stored entries, an id generator and
 * recursive deletion.
 */
package com.zalbetor.callandsmsscheduler;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ScheduleParser {
	public ScheduleParser() {
	}
	
	public ArrayList parseSchedules(String filePath){
		 ArrayList<ScheduleItem> result = new  ArrayList<ScheduleItem>();
		try {
			NodeList nodelist;
			NodeList rootNodes;
			Node rootChild;
			Node node;
			ScheduleItem itemRec = new ScheduleItem();
			File xmlFile = new File(filePath);
			DocumentBuilderFactory df = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder builder = df.newDocumentBuilder();
			Document doc = builder.parse(xmlFile);
			// Normalize the tree for standalone files.
			doc.getDocumentElement().normalize();
			// Every Content element at any depth becomes one item, even one with no recognized
			// children, which gives an all-empty ScheduleItem.
			rootNodes = doc.getElementsByTagName("Content");
			for (int i = 0; i < rootNodes.getLength(); i++) {
				rootChild = rootNodes.item(i);
				// Child nodes include whitespace text nodes named "#text"; they match no tag below
				// and are skipped.
				nodelist = rootChild.getChildNodes();
				itemRec = new ScheduleItem();
				for (int j = 0; j < nodelist.getLength(); j++) {
					node = nodelist.item(j);
					String theString = node.getNodeName();
					// getTextContent joins all text under the node, so a tag holding nested
					// elements gives their combined text.
					String theValue = node.getTextContent();
					if (theString.equals("profile")) {
						itemRec.setProfile(theValue);
					} else if (theString.equals("mobile")) {
						itemRec.setMobile(theValue);
					} else if (theString.equals("smscontent")) {
						itemRec.setSmsContent(theValue);
					}
					else if (theString.equals("everydattime")) {
						itemRec.setDailyTime(theValue);
					}
					else if (theString.equals("weeklyday")) {
						itemRec.setWeeklyDay(theValue);
					}
					else if (theString.equals("weeklytime")) {
						itemRec.setWeeklyTime(theValue);
					}
					else if (theString.equals("monthlyday")) {
						itemRec.setMonthlyDay(theValue);
					}
					else if (theString.equals("monthlytime")) {
						itemRec.setMonthlyTime(theValue);
					}
					else if (theString.equals("customdate")) {
						itemRec.setCustomDate(theValue);
					}
					else if (theString.equals("customtime")) {
						itemRec.setCustomTime(theValue);
					}
					else if (theString.equals("everyday")) {
						itemRec.setEveryday(theValue);
					}
					else if (theString.equals("weekly")) {
						itemRec.setWeekly(theValue);
					}
					else if (theString.equals("monthly")) {
						itemRec.setMonthly(theValue);
					}
					else if (theString.equals("custom")) {
						itemRec.setCustom(theValue);
					}
					else if (theString.equals("notify")) {
						itemRec.setNotify(theValue);
					}
					else if (theString.equals("call")) {
						itemRec.setCall(theValue);
					}
					else if (theString.equals("sms")) {
						itemRec.setSms(theValue);
					}
					else if (theString.equals("uniqueid")) {
						itemRec.setUniqueId(theValue);
					}
					
				}
				// If a tag appears twice in one element, the later value wins because each match
				// just calls the setter again.
				result.add(itemRec);
			}
		} catch (Exception e) {
		}
		
		// A missing or malformed file gives an empty list; an error midway returns the items added
		// so far.
		return result;
	}

	//appends one schedule to the file in the form parseSchedules reads
	public boolean saveProfile(String dir, String file, String profile, String mobile, String notify,
			String call, String sms, String smsContent, String everyDay, String everyDayTime, String weekly,
			String weeklyDay, String weeklyTime, String monthly, String monthlyDay, String monthlyTime,
			String custom, String customDate, String customTime, String uniqueId) {
		// Fields are passed as tag/value pairs in the order parseSchedules checks them; the path
		// is dir and file joined with no separator added, so dir must end with one.
		return AppUtils.appendEntry(dir + file, "profile", profile, "mobile", mobile, "smscontent", smsContent,
				"everydattime", everyDayTime, "weeklyday", weeklyDay, "weeklytime", weeklyTime,
				"monthlyday", monthlyDay, "monthlytime", monthlyTime, "customdate", customDate,
				"customtime", customTime, "everyday", everyDay, "weekly", weekly, "monthly", monthly,
				"custom", custom, "notify", notify, "call", call, "sms", sms, "uniqueid", uniqueId);
	}

	//whether a stored schedule has this value under tag
	public boolean hasEntry(String tag, String value) {
		// Always searches callandsmsscheduler.txt in the app's files directory, whatever dir and
		// file were given to saveProfile.
		return AppUtils.hasEntry(AppContextHolder.context.getFilesDir().getPath() + "/callandsmsscheduler.txt",
				tag, value);
	}

	//small enough that the id with a one-digit suffix is still an int request code
	public String generateUniqueId() {
		// nextInt(100000000) gives 0 to 99999999, up to eight digits; with one more digit appended
		// the maximum is 999999999, still below Integer.MAX_VALUE of 2147483647. Ids are random,
		// so two schedules can get the same one.
		return String.valueOf(new Random().nextInt(100000000));
	}

	public boolean deleteFile(File file) {
		// Returns false, without throwing, when the file does not exist or cannot be deleted.
		return file.delete();
	}

	//deletes everything inside dir
	public void deleteContents(File dir) {
		File[] files = dir.listFiles();
		// listFiles returns null for a plain file or an unreadable path, which ends the recursion.
		if (files == null)
			return;
		for (File file : files) {
			// Each subdirectory is emptied before it is deleted, since File.delete fails on a
			// non-empty directory; dir itself is kept.
			deleteContents(file);
			file.delete();
		}
	}
}
